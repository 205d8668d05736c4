// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package com.mojang.blaze3d.platform;

public class GlStateManager {
	public enum SourceFactor { ONE, SRC_ALPHA }

	public enum DestFactor { ZERO, ONE_MINUS_SRC_ALPHA }
}
