// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.TextComponent;

/** The game menu. */
public class PauseScreen extends Screen {
	public PauseScreen(boolean showMenu) {
		super(new TextComponent("Game Menu"));
	}
}
