// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package net.minecraft.client;

public class ProgressOption {
	private final double maxValue;

	public ProgressOption(double maxValue) {
		this.maxValue = maxValue;
	}

	public double m_92235_() {
		return maxValue;
	}
}
