// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ImageButton extends Button {
	public ImageButton(int x, int y, int width, int height, int u, int v, int yDiffTex, ResourceLocation texture,
			int textureWidth, int textureHeight, OnPress onPress, OnTooltip onTooltip, Component message) {
		super(x, y, width, height, message, onPress, onTooltip);
	}

	/** The image only, then the tooltip while hovered. */
	@Override
	public void m_6303_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
		if (m_198029_()) {
			m_7428_(poseStack, mouseX, mouseY);
		}
	}
}
