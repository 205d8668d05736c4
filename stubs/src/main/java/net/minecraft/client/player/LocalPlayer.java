// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package net.minecraft.client.player;

/** The player: position, rotation and on-ground are plain fields the loop leaves alone. */
public class LocalPlayer {
	public final Input f_108618_ = new Input();
	public double x, y = 64, z;
	public float yRot, xRot;
	public boolean onGround = true;

	public boolean m_20096_() {
		return onGround;
	}

	public double m_20185_() {
		return x;
	}

	public double m_20186_() {
		return y;
	}

	public double m_20189_() {
		return z;
	}

	public float m_146908_() {
		return yRot;
	}

	public float m_146909_() {
		return xRot;
	}
}
