// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Widget;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** A screen: its widgets are rendered, and get the mouse and keys the game hands to the screen. */
public class Screen extends GuiComponent implements Widget {
	protected final Component f_96539_;
	protected Minecraft f_96541_;
	public int f_96543_;
	public int f_96544_;
	protected Font f_96547_;
	protected final List<Widget> f_169369_ = new ArrayList<>();
	private final List<AbstractWidget> children = new ArrayList<>();
	private AbstractWidget focused;
	private boolean dragging;

	protected Screen(Component title) {
		f_96539_ = title;
	}

	protected void m_7856_() {}

	public void m_6575_(Minecraft minecraft, int width, int height) {
		f_96541_ = minecraft;
		f_96547_ = minecraft.f_91062_;
		f_96543_ = width;
		f_96544_ = height;
		f_169369_.clear();
		children.clear();
		focused = null;
		// No init events are posted around this call, unlike Forge, which fires them before and
		// after.
		m_7856_();
	}

	public void m_6574_(Minecraft minecraft, int width, int height) {
		m_6575_(minecraft, width, height);
	}

	protected <T extends AbstractWidget> T m_142416_(T widget) {
		f_169369_.add(widget);
		children.add(widget);
		return widget;
	}

	@Override
	public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
		for (Widget widget : new ArrayList<>(f_169369_)) {
			widget.m_6305_(poseStack, mouseX, mouseY, partialTick);
		}
	}

	/** Tooltip lines are drawn beside the mouse, one line every 10 px. */
	public void m_96617_(PoseStack poseStack, List<FormattedCharSequence> lines, int x, int y) {
		// No background box is drawn and lines are not moved back inside the screen near an edge,
		// as the game does.
		for (int i = 0; i < lines.size(); i++) {
			f_96547_.m_92744_(poseStack, lines.get(i), x + 12, y - 12 + i * 10, 0xFFFFFFFF);
		}
	}

	public void m_7333_(PoseStack poseStack) {}

	public boolean m_6375_(double mouseX, double mouseY, int button) {
		for (AbstractWidget child : new ArrayList<>(children)) {
			if (child.m_6375_(mouseX, mouseY, button)) {
				focused = child;
				dragging = button == 0;
				return true;
			}
		}
		return false;
	}

	public boolean m_6348_(double mouseX, double mouseY, int button) {
		dragging = false;
		for (AbstractWidget child : new ArrayList<>(children)) {
			if (child.m_5953_(mouseX, mouseY)) {
				return child.m_6348_(mouseX, mouseY, button);
			}
		}
		return false;
	}

	public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
		return focused != null && dragging && button == 0 && focused.m_7979_(mouseX, mouseY, button, dragX, dragY);
	}

	public void m_94757_(double mouseX, double mouseY) {
		for (AbstractWidget child : children) {
			child.m_94757_(mouseX, mouseY);
		}
	}

	public boolean m_7933_(int key, int scanCode, int modifiers) {
		if (key == 256 && m_6913_()) {
			m_7379_();
			return true;
		}
		// Other keys are not passed to the focused widget, nor does Tab move focus, unlike the
		// game.
		return false;
	}

	public void m_7379_() {
		f_96541_.m_91152_(null);
	}

	public boolean m_7043_() {
		return true;
	}

	public boolean m_6913_() {
		return true;
	}

	public Minecraft getMinecraft() {
		return f_96541_;
	}
}
