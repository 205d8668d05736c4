// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package net.minecraft.client.main;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.ModLoader;

/**
 * Starts the game: the window with the game's input callbacks, then the mods, then the loop. Run it with
 * -Djava.system.class.loader=net.minecraftforge.fml.loading.TransformingClassLoader so that Mixin weaves the mods'
 * mixins. The argument is the number of seconds to run (none or 0: until the window is closed).
 */
public class Main {
	private static Minecraft minecraft;

	public static void main(String[] args) throws Exception {
		start().run(args.length > 0 ? Double.parseDouble(args[0]) : 0);
		System.exit(0);
	}

	/** Creates the game and loads the mods, once a process. */
	public static synchronized Minecraft start() throws Exception {
		if (minecraft == null) {
			minecraft = new Minecraft(854, 480);
			ModLoader.loadMods();
			// the world is joined: as in the game, that closes the title screen the mods were loaded behind
			minecraft.m_91152_(null);
		}
		return minecraft;
	}
}
