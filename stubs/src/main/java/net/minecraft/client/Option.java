// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package net.minecraft.client;

public class Option {
	public static final ProgressOption f_91670_ = new ProgressOption(260.0);
}
