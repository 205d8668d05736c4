// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

import org.lwjgl.glfw.GLFW;

/** No pixels are drawn: the state calls are no-ops, apart from the line width and the frame limiter. */
public class RenderSystem {
	/** glfwGetTime at the end of the last frame wait. */
	private static double f_69383_ = 0.0;
	private static float lineWidth = 1.0f;

	public static void limitDisplayFPS(int fps) {
		double wakeupTime = f_69383_ + 1.0 / fps;
		double now;
		for (now = GLFW.glfwGetTime(); now < wakeupTime; now = GLFW.glfwGetTime()) {
			GLFW.glfwWaitEventsTimeout(wakeupTime - now);
		}
		f_69383_ = now;
	}

	public static void m_69478_() {}

	public static void m_69461_() {}

	public static void m_69472_() {}

	public static void m_69493_() {}

	public static void m_69453_() {}

	public static void m_69482_() {}

	public static void m_69416_(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst, GlStateManager.SourceFactor srcAlpha, GlStateManager.DestFactor dstAlpha) {}

	public static void m_157427_(Supplier<ShaderInstance> shader) {}

	public static void m_157456_(int unit, ResourceLocation texture) {}

	public static float m_157202_() {
		return lineWidth;
	}

	public static void m_69832_(float width) {
		lineWidth = width;
	}
}
