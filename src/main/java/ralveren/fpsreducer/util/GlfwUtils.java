package ralveren.fpsreducer.util;

import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;

public class GlfwUtils {
	
	/**
	 * Read once at class load and reused for every query.
	 */
	private static long windowHandle = Minecraft.m_91087_().m_91268_().m_85439_();
	
	public static boolean isWindowFocused() {
		// The attribute is GLFW_TRUE or GLFW_FALSE, so anything but GLFW_FALSE means focused.
		return GLFW.glfwGetWindowAttrib(windowHandle, GLFW.GLFW_FOCUSED) != GLFW.GLFW_FALSE;
	}
	
}
