// Stand-in of Forge 40 for building and running fpsreducer; not Forge's code.
package net.minecraftforge.api.distmarker;

public enum Dist {
	CLIENT, DEDICATED_SERVER
}
