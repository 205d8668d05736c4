// Stand-in of Forge 40 for building and running fpsreducer; not Forge's code.
package net.minecraftforge.client;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

public class ClientRegistry {
	/** Lists a mod's key binding among the game's controls. */
	public static void registerKeyBinding(KeyMapping key) {
		Minecraft.m_91087_().f_91066_.modKeyMappings.add(key);
	}
}
