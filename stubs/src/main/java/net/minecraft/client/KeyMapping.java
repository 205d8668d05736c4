// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.Map;

/** A key binding: counts clicks and keeps the down state of its key or mouse button. */
public class KeyMapping {
	private static final Map<Integer, KeyMapping> KEYS = new HashMap<>();
	private static final Map<Integer, KeyMapping> BUTTONS = new HashMap<>();

	private final String name;
	private final InputConstants.Key key;
	private int clickCount;
	private boolean down;

	public KeyMapping(String name, int keyCode, String category) {
		this(name, false, keyCode);
	}

	KeyMapping(String name, boolean mouse, int code) {
		this.name = name;
		this.key = new InputConstants.Key(code);
		(mouse ? BUTTONS : KEYS).put(code, this);
	}

	static void click(boolean mouse, int code) {
		KeyMapping mapping = (mouse ? BUTTONS : KEYS).get(code);
		if (mapping != null) {
			mapping.clickCount++;
		}
	}

	static void set(boolean mouse, int code, boolean down) {
		KeyMapping mapping = (mouse ? BUTTONS : KEYS).get(code);
		if (mapping != null) {
			mapping.down = down;
		}
	}

	public boolean m_90859_() {
		if (clickCount == 0) {
			return false;
		}
		clickCount--;
		return true;
	}

	public boolean m_90857_() {
		return down;
	}

	public InputConstants.Key getKey() {
		return key;
	}

	public String getName() {
		return name;
	}
}
