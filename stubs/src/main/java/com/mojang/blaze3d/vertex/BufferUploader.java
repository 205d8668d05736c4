// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package com.mojang.blaze3d.vertex;

public class BufferUploader {
	public static void m_85761_(BufferBuilder builder) {}
}
