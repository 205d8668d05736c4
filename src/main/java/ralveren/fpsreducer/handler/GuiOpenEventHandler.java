/*
 * Tracks, on every screen open or close event, whether any screen, the pause screen or the chat
 * screen is now shown. It keeps this in static flags that WakeupEventHandler reads, and asks it to
 * reapply the frame limit.
 */
package ralveren.fpsreducer.handler;

import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraftforge.client.event.ScreenOpenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class GuiOpenEventHandler {
	public static boolean guiChatOpened;
	public static boolean guiOpened;
	public static boolean guiGameMenuOpened;

	@SubscribeEvent
	public void onGuiOpenEvent(ScreenOpenEvent event) {
		if (event.getScreen() == null) {
			guiOpened = false;
		} else {
			guiOpened = true;
		}

		if (event.getScreen() instanceof PauseScreen) {
			guiGameMenuOpened =  true;
		} else {
			guiGameMenuOpened =  false;
		}

		// This runs after guiOpened and guiGameMenuOpened are set because recovery reads guiOpened
		// to choose the GUI rate, but guiChatOpened still holds the previous screen's value at
		// this point.
		WakeupEventHandler.INSTANCE.forceRecoverFPS(guiOpened ? "GUI open event" : "GUI close event");
		if (event.getScreen() instanceof ChatScreen) {
			guiChatOpened = true;
		} else {
			guiChatOpened = false;
		}
	}
}
