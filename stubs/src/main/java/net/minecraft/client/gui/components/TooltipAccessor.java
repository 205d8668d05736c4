// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.util.FormattedCharSequence;

public interface TooltipAccessor {
	List<FormattedCharSequence> m_141932_();
}
