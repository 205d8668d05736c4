// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

/** A real GLFW window without a GL context; it keeps the framerate limit the game would apply. */
public class Window {
	private final long handle;
	private int framerateLimit;
	private double guiScale = 2.0;

	public Window(int width, int height, String title) {
		if (!GLFW.glfwInit()) {
			throw new IllegalStateException("GLFW could not be initialised (is there a display?)");
		}
		GLFW.glfwDefaultWindowHints();
		GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
		handle = GLFW.glfwCreateWindow(width, height, title, 0, 0);
		if (handle == 0) {
			throw new IllegalStateException("GLFW window could not be created");
		}
	}

	public long m_85439_() {
		return handle;
	}

	public void m_85380_(int limit) {
		framerateLimit = limit;
	}

	public int m_85434_() {
		return framerateLimit;
	}

	public double m_85449_() {
		return guiScale;
	}

	public int m_85445_() {
		int[] w = new int[1], h = new int[1];
		GLFW.glfwGetWindowSize(handle, w, h);
		return (int) Math.ceil(w[0] / guiScale);
	}

	public int m_85446_() {
		int[] w = new int[1], h = new int[1];
		GLFW.glfwGetWindowSize(handle, w, h);
		return (int) Math.ceil(h[0] / guiScale);
	}
}
