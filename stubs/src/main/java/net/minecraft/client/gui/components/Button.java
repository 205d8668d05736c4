// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;

/**
 * Pressing runs the OnPress action with this button; tooltip requests go to OnTooltip, by default
 * the no-op f_93716_.
 */
public class Button extends AbstractButton {
	public static final OnTooltip f_93716_ = (button, poseStack, mouseX, mouseY) -> {};
	protected final OnPress onPress;
	protected final OnTooltip onTooltip;

	public Button(int x, int y, int width, int height, Component message, OnPress onPress) {
		this(x, y, width, height, message, onPress, f_93716_);
	}

	public Button(int x, int y, int width, int height, Component message, OnPress onPress, OnTooltip onTooltip) {
		super(x, y, width, height, message);
		this.onPress = onPress;
		this.onTooltip = onTooltip;
	}

	@Override
	public void m_5691_() {
		onPress.onPress(this);
	}

	@Override
	public void m_7428_(PoseStack poseStack, int mouseX, int mouseY) {
		onTooltip.onTooltip(this, poseStack, mouseX, mouseY);
	}

	public interface OnPress {
		void onPress(Button button);
	}

	public interface OnTooltip {
		void onTooltip(Button button, PoseStack poseStack, int mouseX, int mouseY);
	}
}
