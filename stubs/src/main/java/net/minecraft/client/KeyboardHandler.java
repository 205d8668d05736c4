// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package net.minecraft.client;

import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.glfw.GLFW;

/** The game's key callback: key bindings and ESC/T in game, keyPressed on the open screen, then Forge's key event. */
public class KeyboardHandler {
	private final Minecraft mc;

	KeyboardHandler(Minecraft mc) {
		this.mc = mc;
		GLFW.glfwSetKeyCallback(mc.m_91268_().m_85439_(), (window, key, scancode, action, mods) -> onKey(key, scancode, action, mods));
	}

	private void onKey(int key, int scancode, int action, int mods) {
		boolean press = action != GLFW.GLFW_RELEASE;
		if (mc.f_91080_ != null) {
			if (press) {
				MinecraftForge.EVENT_BUS.post(new ScreenEvent.KeyboardKeyPressedEvent.Pre(mc.f_91080_, key, scancode, mods));
				mc.f_91080_.m_7933_(key, scancode, mods);
			} else {
				KeyMapping.set(false, key, false);
			}
		} else {
			if (action == GLFW.GLFW_PRESS) {
				KeyMapping.click(false, key);
				if (key == GLFW.GLFW_KEY_ESCAPE) {
					mc.m_91152_(new PauseScreen(true));
				} else if (key == GLFW.GLFW_KEY_T) {
					mc.m_91152_(new ChatScreen(""));
				}
			}
			KeyMapping.set(false, key, press);
		}
		MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent(key, scancode, action, mods));
	}
}
