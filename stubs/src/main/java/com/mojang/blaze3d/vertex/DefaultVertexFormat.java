// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
	public static final VertexFormat f_85814_ = new VertexFormat();
	public static final VertexFormat f_85815_ = new VertexFormat();
}
