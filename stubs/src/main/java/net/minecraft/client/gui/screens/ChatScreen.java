// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.TextComponent;

/** The chat box. */
public class ChatScreen extends Screen {
	public ChatScreen(String initial) {
		super(new TextComponent("Chat"));
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
