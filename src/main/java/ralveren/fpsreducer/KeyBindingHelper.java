/*
 * Holds the mod's two key bindings in static fields. init creates both key bindings and registers
 * them during client setup. Until init runs, openGuiKey and forceIdleKey stay null, and the tests
 * read them only after setup.
 */
package ralveren.fpsreducer;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.ClientRegistry;

import org.lwjgl.glfw.GLFW;

public class KeyBindingHelper {
	public static KeyMapping openGuiKey;
	public static KeyMapping forceIdleKey;

	/**
	 * Creates both key bindings and registers them. Runs once, at client setup.
	 */
	public static void init() {
		openGuiKey = new KeyMapping("key.fpsreducer.openGui", GLFW.GLFW_KEY_O, "key.categories.fpsreducer");
		forceIdleKey = new KeyMapping("key.fpsreducer.forceIdle", GLFW.GLFW_KEY_I, "key.categories.fpsreducer");

		ClientRegistry.registerKeyBinding(openGuiKey);
		ClientRegistry.registerKeyBinding(forceIdleKey);
	}
}
