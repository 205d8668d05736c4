// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package net.minecraft.client.multiplayer;

/** The loaded world; its presence is all the mod looks at. */
public class ClientLevel {
}
