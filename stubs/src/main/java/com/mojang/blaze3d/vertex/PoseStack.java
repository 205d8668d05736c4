// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Matrix4f;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
	private final Deque<Pose> poses = new ArrayDeque<>();

	public PoseStack() {
		poses.push(new Pose(new Matrix4f()));
	}

	public void m_85836_() {
		poses.push(new Pose(new Matrix4f(poses.peek().pose)));
	}

	public void m_85849_() {
		poses.pop();
	}

	/**
	 * Unlike the game's, this scale changes only the stored scale factors, with no normal matrix.
	 */
	public void m_85841_(float x, float y, float z) {
		poses.peek().pose.scale(x, y, z);
	}

	public Pose m_85850_() {
		return poses.peek();
	}

	public static final class Pose {
		final Matrix4f pose;

		Pose(Matrix4f pose) {
			this.pose = pose;
		}

		public Matrix4f m_85861_() {
			return pose;
		}
	}
}
