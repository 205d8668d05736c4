// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** The chat box: messages are printed on standard output. */
public class ChatComponent {
	public void m_93785_(Component message) {
		System.out.println("[CHAT] " + message.getString());
	}
}
