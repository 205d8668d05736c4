// Stand-in of Forge 40 for building and running fpsreducer; not Forge's code.
package net.minecraftforge.client.event;

public class InputEvent {
	/** Every key press, repeat and release. */
	public static class KeyInputEvent extends InputEvent {
		private final int key;
		private final int action;

		public KeyInputEvent(int key, int scanCode, int action, int modifiers) {
			this.key = key;
			this.action = action;
		}

		public int getKey() {
			return key;
		}

		public int getAction() {
			return action;
		}
	}
}
