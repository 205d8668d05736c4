// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

/** A fixed-width font: 6 px a character, 9 px a line. Nothing is drawn; the texts of the current frame are recorded. */
public class Font {
	public final int f_92712_ = 9;
	/** What was drawn since the frame began. */
	public final List<Drawn> drawn = new ArrayList<>();

	public record Drawn(String text, float x, float y, int color) {}

	public int m_92895_(String text) {
		return text.length() * 6;
	}

	public int m_92724_(FormattedCharSequence text) {
		return m_92895_(text.toString());
	}

	public int m_92763_(PoseStack poseStack, Component text, float x, float y, int color) {
		return draw(text.getString(), x, y, color);
	}

	public int m_92744_(PoseStack poseStack, FormattedCharSequence text, float x, float y, int color) {
		return draw(text.toString(), x, y, color);
	}

	public int m_92756_(PoseStack poseStack, String text, float x, float y, int color, boolean bidirectional) {
		return draw(text, x, y, color);
	}

	public boolean m_92718_() {
		return false;
	}

	/** Wraps the text at spaces into lines no wider than maxWidth (a longer single word stays whole). */
	public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
		List<FormattedCharSequence> lines = new ArrayList<>();
		StringBuilder line = new StringBuilder();
		for (String word : text.getString().split(" ")) {
			if (line.length() > 0 && m_92895_(line + " " + word) > maxWidth) {
				lines.add(new FormattedCharSequence(line.toString()));
				line.setLength(0);
			}
			line.append(line.length() > 0 ? " " : "").append(word);
		}
		lines.add(new FormattedCharSequence(line.toString()));
		return lines;
	}

	private int draw(String text, float x, float y, int color) {
		drawn.add(new Drawn(text, x, y, color));
		return (int) x + m_92895_(text);
	}
}
