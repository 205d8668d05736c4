// Stand-in of Forge 40 for building and running fpsreducer; not Forge's code.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;

/** Posted before the open screen gets a click, wheel turn or key. */
public class ScreenEvent {
	private final Screen screen;

	public ScreenEvent(Screen screen) {
		this.screen = screen;
	}

	public Screen getScreen() {
		return screen;
	}

	public static class MouseClickedEvent extends ScreenEvent {
		public MouseClickedEvent(Screen screen) {
			super(screen);
		}

		public static class Pre extends MouseClickedEvent {
			public Pre(Screen screen, double mouseX, double mouseY, int button) {
				super(screen);
			}
		}
	}

	public static class MouseScrollEvent extends ScreenEvent {
		public MouseScrollEvent(Screen screen) {
			super(screen);
		}

		public static class Pre extends MouseScrollEvent {
			public Pre(Screen screen, double mouseX, double mouseY, double delta) {
				super(screen);
			}
		}
	}

	public static class KeyboardKeyPressedEvent extends ScreenEvent {
		public KeyboardKeyPressedEvent(Screen screen) {
			super(screen);
		}

		public static class Pre extends KeyboardKeyPressedEvent {
			public Pre(Screen screen, int key, int scanCode, int modifiers) {
				super(screen);
			}
		}
	}
}
