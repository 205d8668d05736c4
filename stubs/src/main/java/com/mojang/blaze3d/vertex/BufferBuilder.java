// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Matrix4f;

/** Nothing is uploaded. */
public class BufferBuilder {
	public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {}

	public BufferBuilder m_85982_(Matrix4f matrix, float x, float y, float z) {
		return this;
	}

	public BufferBuilder m_5483_(double x, double y, double z) {
		return this;
	}

	public BufferBuilder m_85950_(float r, float g, float b, float a) {
		return this;
	}

	public void m_5752_() {}

	public void m_85721_() {}
}
