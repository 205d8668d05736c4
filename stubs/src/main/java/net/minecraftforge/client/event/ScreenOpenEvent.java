// Stand-in of Forge 40 for building and running fpsreducer; not Forge's code.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;

/** Posted before a screen is opened; a null screen closes the open one. */
public class ScreenOpenEvent {
	private final Screen screen;

	public ScreenOpenEvent(Screen screen) {
		this.screen = screen;
	}

	public Screen getScreen() {
		return screen;
	}
}
