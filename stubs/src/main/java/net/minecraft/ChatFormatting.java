// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package net.minecraft;

public enum ChatFormatting {
	GRAY('7'), AQUA('b'), YELLOW('e'), RED('c'), RESET('r');

	private final char code;

	ChatFormatting(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
