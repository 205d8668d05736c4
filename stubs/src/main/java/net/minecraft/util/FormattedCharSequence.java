// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package net.minecraft.util;

/** One line of text as the font hands it out after wrapping. */
public class FormattedCharSequence {
	private final String text;

	public FormattedCharSequence(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
