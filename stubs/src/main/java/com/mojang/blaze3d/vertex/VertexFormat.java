// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
	public enum Mode { QUADS, DEBUG_LINES }
}
