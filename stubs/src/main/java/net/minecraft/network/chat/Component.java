// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
}
