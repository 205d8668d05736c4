// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;

/** Drawing helpers; shapes and textures draw nothing, text goes through the font. */
public class GuiComponent {
	private int blitOffset;

	protected void m_93154_(PoseStack poseStack, int x1, int x2, int y, int color) {}

	protected void m_93222_(PoseStack poseStack, int x, int y1, int y2, int color) {}

	public static void m_93208_(PoseStack poseStack, Font font, String text, int x, int y, int color) {
		font.m_92756_(poseStack, text, x - font.m_92895_(text) / 2, y, color, false);
	}

	public static void m_93243_(PoseStack poseStack, Font font, Component text, int x, int y, int color) {
		font.m_92763_(poseStack, text, x, y, color);
	}

	public static void m_93133_(PoseStack poseStack, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {}

	public int m_93252_() {
		return blitOffset;
	}

	public void m_93250_(int offset) {
		blitOffset = offset;
	}
}
