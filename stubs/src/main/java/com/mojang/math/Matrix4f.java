// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package com.mojang.math;

/** Only the diagonal scale is kept: the stand-in draws nothing. */
public class Matrix4f {
	public float scaleX = 1, scaleY = 1, scaleZ = 1;

	public Matrix4f() {}

	public Matrix4f(Matrix4f other) {
		scaleX = other.scaleX;
		scaleY = other.scaleY;
		scaleZ = other.scaleZ;
	}

	public void scale(float x, float y, float z) {
		scaleX *= x;
		scaleY *= y;
		scaleZ *= z;
	}
}
