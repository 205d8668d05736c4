/*
 * Starts the shared test game and checks that client setup finished: both key bindings are
 * registered, and screen-open events reach the registered handlers. A pause screen marks the game
 * menu as open without leaving normal FPS mode, and a null screen clears the open flag.
 */
package ralveren.fpsreducer;

import static org.junit.jupiter.api.Assertions.*;

import ralveren.fpsreducer.handler.GuiOpenEventHandler;
import ralveren.fpsreducer.handler.WakeupEventHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraftforge.client.event.ScreenOpenEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.Test;

class FpsReducerTest {

	@Test
	void clientSetupRegistersKeyBindingsAndHandlers() throws Exception {
		Minecraft mc = TestGame.start();
		assertTrue(FpsReducer.initComplete);
		assertTrue(mc.f_91066_.modKeyMappings.contains(KeyBindingHelper.openGuiKey));
		assertTrue(mc.f_91066_.modKeyMappings.contains(KeyBindingHelper.forceIdleKey));

		MinecraftForge.EVENT_BUS.post(new ScreenOpenEvent(new PauseScreen(true)));
		assertTrue(GuiOpenEventHandler.guiGameMenuOpened);
		assertEquals(WakeupEventHandler.MODE_NORMAL, WakeupEventHandler.INSTANCE.fpsMode);
		MinecraftForge.EVENT_BUS.post(new ScreenOpenEvent(null));
		assertFalse(GuiOpenEventHandler.guiOpened);
	}
}
