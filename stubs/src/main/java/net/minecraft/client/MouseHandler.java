// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package net.minecraft.client;

import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.glfw.GLFW;

/** The game's mouse callbacks: clicks count on the mouse bindings in game, or go to the open screen. */
public class MouseHandler {
	private final Minecraft mc;
	private double xpos;
	private double ypos;
	private int heldButton = -1;

	MouseHandler(Minecraft mc) {
		this.mc = mc;
		long handle = mc.m_91268_().m_85439_();
		GLFW.glfwSetCursorPosCallback(handle, (window, x, y) -> onMove(x, y));
		GLFW.glfwSetMouseButtonCallback(handle, (window, button, action, mods) -> onPress(button, action));
		GLFW.glfwSetScrollCallback(handle, (window, dx, dy) -> onScroll(dy));
	}

	public double guiX() {
		int[] w = new int[1], h = new int[1];
		GLFW.glfwGetWindowSize(mc.m_91268_().m_85439_(), w, h);
		return xpos * mc.m_91268_().m_85445_() / Math.max(1, w[0]);
	}

	public double guiY() {
		int[] w = new int[1], h = new int[1];
		GLFW.glfwGetWindowSize(mc.m_91268_().m_85439_(), w, h);
		return ypos * mc.m_91268_().m_85446_() / Math.max(1, h[0]);
	}

	/**
	 * With no screen open, cursor movement does nothing here, unlike the game, which turns the
	 * player's view.
	 */
	private void onMove(double x, double y) {
		double prevX = guiX(), prevY = guiY();
		xpos = x;
		ypos = y;
		if (mc.f_91080_ != null) {
			double guiX = guiX(), guiY = guiY();
			mc.f_91080_.m_94757_(guiX, guiY);
			if (heldButton >= 0) {
				mc.f_91080_.m_7979_(guiX, guiY, heldButton, guiX - prevX, guiY - prevY);
			}
		}
	}

	private void onPress(int button, int action) {
		boolean press = action == GLFW.GLFW_PRESS;
		heldButton = press ? button : -1;
		if (mc.f_91080_ == null) {
			if (press) {
				KeyMapping.click(true, button);
			}
			KeyMapping.set(true, button, press);
		} else if (press) {
			// The event's result is ignored, so a canceled click still reaches the screen, unlike
			// the game.
			MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseClickedEvent.Pre(mc.f_91080_, guiX(), guiY(), button));
			mc.f_91080_.m_6375_(guiX(), guiY(), button);
		} else {
			KeyMapping.set(true, button, false);
			mc.f_91080_.m_6348_(guiX(), guiY(), button);
		}
	}

	private void onScroll(double delta) {
		if (mc.f_91080_ != null) {
			MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseScrollEvent.Pre(mc.f_91080_, guiX(), guiY(), delta));
		}
	}
}
