// Stand-in of Forge 40 for building and running fpsreducer; not Forge's code.
package net.minecraftforge.fml.event.lifecycle;

/** Posted on the mod event bus once the mods are constructed. */
public class FMLClientSetupEvent {
}
