// Stand-in of Forge 40 for building and running fpsreducer; not Forge's code.
package net.minecraftforge.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.ResourceLocation;

/** Texture drawing; nothing is drawn. */
public class GuiUtils {
	public static void drawContinuousTexturedBox(PoseStack poseStack, ResourceLocation texture, int x, int y, int u, int v, int width, int height,
			int textureWidth, int textureHeight, int topBorder, int bottomBorder, int leftBorder, int rightBorder, float zLevel) {}
}
