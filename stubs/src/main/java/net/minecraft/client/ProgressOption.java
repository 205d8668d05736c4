// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package net.minecraft.client;

public class ProgressOption {
	private final double minValue;
	private final double maxValue;

	public ProgressOption(double minValue, double maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public double m_92235_() {
		return maxValue;
	}
}
