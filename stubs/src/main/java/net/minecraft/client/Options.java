// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.sounds.SoundSource;

import org.lwjgl.glfw.GLFW;

public class Options {
	public int f_92113_ = 120;
	public boolean f_92063_;
	public final KeyMapping f_92095_ = new KeyMapping("key.use", true, GLFW.GLFW_MOUSE_BUTTON_RIGHT);
	public final KeyMapping f_92096_ = new KeyMapping("key.attack", true, GLFW.GLFW_MOUSE_BUTTON_LEFT);
	public final KeyMapping f_92097_ = new KeyMapping("key.pickItem", true, GLFW.GLFW_MOUSE_BUTTON_MIDDLE);
	/** Key bindings added by mods, as the controls screen would list them. */
	public final List<KeyMapping> modKeyMappings = new ArrayList<>();
	private final Map<SoundSource, Float> volumes = new EnumMap<>(SoundSource.class);

	public float m_92147_(SoundSource source) {
		return volumes.getOrDefault(source, 1.0f);
	}

	public void m_92149_(SoundSource source, float volume) {
		volumes.put(source, volume);
	}
}
