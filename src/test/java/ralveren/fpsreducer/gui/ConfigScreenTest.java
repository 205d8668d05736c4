/*
 * Drives the config screens with real mouse and key input through TestGame and checks the effect
 * on Config.CURRENT and on the saved files. Click points are GUI coordinates derived from the
 * layout in the class comment: slide turns a fraction of a slider's travel into a point, and open
 * presses O. Each test starts from fresh default files, changes some controls and, where it
 * matters, reloads with Config.load to confirm what Done or Back wrote. The last test checks
 * SelectButtons alone, without a screen.
 */
package ralveren.fpsreducer.gui;

import static org.junit.jupiter.api.Assertions.*;
import static ralveren.fpsreducer.TestGame.*;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.gui.components.SelectButtons;
import ralveren.fpsreducer.gui.components.TexturedButtonEx;
import ralveren.fpsreducer.gui.screen.GuiConfigAdvanced;
import ralveren.fpsreducer.gui.screen.GuiConfigScreen;

import java.awt.event.KeyEvent;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.network.chat.TextComponent;

import org.junit.jupiter.api.Test;

/** The config screen (427x240): rows of 240 px wide widgets at x 93, y 27 + 23 * row; Done at the right of row 8. */
class ConfigScreenTest {

	static void open() {
		key(KeyEvent.VK_O);
		assertInstanceOf(GuiConfigScreen.class, mc.f_91080_);
	}

	/** Clicks the slider of the row at a fraction of its travel (4 px in from each edge). */
	static void slide(int row, double fraction) {
		// x = 97 + 232 * fraction, so 0.5 gives 213, the middle of the row from 93 to 333; y lies
		// 10 px below the row top at 27 + 23 * row.
		click((int) (97 + 232 * fraction), 37 + 23 * row);
	}

	@Test
	void openKeyOpensTheConfigScreenOnlyWithoutAnotherScreen() throws Exception {
		start();
		// T opens the chat, so the O typed next goes into the chat and does not open the config
		// screen.
		key(KeyEvent.VK_T);
		key(KeyEvent.VK_O);
		assertInstanceOf(ChatScreen.class, mc.f_91080_);
		key(KeyEvent.VK_ESCAPE);
		open();
		mc.runFrame();
		assertTrue(mc.f_91062_.drawn.size() > 10);
		// A raw key such as "options.x" among the drawn texts would mean a missing translation.
		for (Font.Drawn text : mc.f_91062_.drawn) {
			assertFalse(text.text().matches(".*(fpsreducer|options)\\..*"), "translated: " + text.text());
		}
	}

	@Test
	void controlsChangeTheConfigAndDoneSavesIt() throws Exception {
		start();
		open();
		// Row 0 turns the reducer off, and row 3 (y 106) turns reducingInBackground off.
		click(150, 37);
		slide(2, 0.14);
		click(150, 106);
		slide(4, 0.5);
		Config c = Config.CURRENT;
		assertEquals(List.of(false, 10, false, 50, true, 0),
				List.of(c.enableFpsReducer, c.idleFps, c.reducingInBackground, c.suppressedVolume, c.suppressSound, c.profile));
		// At full travel the volume slider shows OFF, which is saved as suppressSound false with
		// suppressedVolume 100.
		slide(4, 1);
		assertNotNull(drawn("Volume in Background: OFF"));
		slide(5, 0.508);
		// 0.508 of the travel maps to about 137, stored as 130 because the slider moves in steps
		// of 10.
		assertEquals(130, c.guiScreenFps, "137 in steps of 10");
		slide(5, 1);
		assertNotNull(drawn("FPS in Menus: OFF"));
		// Gives noActFps 80, as the reload confirms.
		slide(6, 0.3);
		// Row 7: the left half turns the HUD off, after which the right half opens nothing.
		click(150, 198);
		click(270, 198);
		assertInstanceOf(GuiConfigScreen.class, mc.f_91080_, "HUD layout is disabled with the HUD off");
		// Done at the right of row 8 closes the screen and saves.
		click(270, 221);
		assertNull(mc.f_91080_);
		Config.load();
		c = Config.CURRENT;
		assertEquals(List.of(false, 10, false, 100, false, 0, 80, false, 0),
				List.of(c.enableFpsReducer, c.idleFps, c.reducingInBackground, c.suppressedVolume, c.suppressSound,
						c.guiScreenFps, c.noActFps, c.hudEnabled, c.profile));
	}

	@Test
	void waitingTimeSliderMapsEachSegmentToSecondsAndTopToOff() throws Exception {
		start();
		// 210 s set before opening shows as 03:30.
		Config.CURRENT.waitingTime = 210;
		open();
		assertNotNull(drawn("Waiting Time: 03:30"));
		int[][] positionSeconds = {{5, 5}, {15, 35}, {25, 210}, {31, 480}, {40, 2700}, {44, 0}};
		for (int[] ps : positionSeconds) {
			// The slider has 44 positions, position p at fraction (p - 1) / 43; position 25 gives
			// 210 s, and the last one, 44, gives 0 s, shown as OFF.
			slide(1, (ps[0] - 1) / 43.0);
			assertEquals(ps[1], Config.CURRENT.waitingTime, "position " + ps[0]);
		}
		assertNotNull(drawn("Waiting Time: OFF"));
		key(KeyEvent.VK_ESCAPE);
		open();
		assertNotNull(drawn("Waiting Time: OFF"), "0 s starts at the top");
	}

	@Test
	void profileButtonsSetTheirValuesUntilOneIsChanged() throws Exception {
		start();
		open();
		// The reducer is turned off first, so the asserts show that a profile button turns it back
		// on.
		click(150, 37);
		int[][] values = {{600, 15, 0, 0}, {180, 10, 60, 0}, {60, 5, 30, 60}, {30, 2, 20, 30}};
		for (int p = 4; p >= 1; p--) {
			// Profile buttons sit 20 px apart at y 10, button p at x 20p - 10; counting down from
			// 4 ends on profile 1.
			click(20 * p - 10, 10);
			Config c = Config.CURRENT;
			assertArrayEquals(values[p - 1], new int[] {c.waitingTime, c.idleFps, c.guiScreenFps, c.noActFps});
			assertEquals(p, c.profile);
			assertTrue(c.enableFpsReducer);
		}
		// reducingInBackground is not a profile field, so toggling it keeps profile 1, while
		// moving idleFps drops it.
		click(150, 106);
		assertEquals(1, Config.CURRENT.profile, "values unchanged");
		slide(2, 0.5);
		assertEquals(0, Config.CURRENT.profile);
	}

	@Test
	void switchButtonSavesTheGlobalConfigAndEditsThePlayerConfig() throws Exception {
		start();
		open();
		click(380, 10);
		assertFalse(Config.isPlayerConfig(), "disabled without allowPlayerConfig");
		key(KeyEvent.VK_ESCAPE);
		// Set in memory only, so the screen opened next sees it.
		Config.GLOBAL.allowPlayerConfig = true;
		open();
		// The reducer is turned off in the global config before switching; the switch saves it, so
		// after reload GLOBAL.enableFpsReducer is false, while the player config still shows ON.
		click(150, 37);
		click(380, 10);
		assertTrue(Config.isPlayerConfig());
		assertNotNull(drawn("Player Config"));
		assertNotNull(drawn("FPS Reducer: ON"));
		// reducingInBackground is turned off in the player config only, then Done saves it.
		click(150, 106);
		click(270, 221);
		Config.load();
		assertTrue(Config.isPlayerConfig());
		assertFalse(Config.CURRENT.reducingInBackground);
		assertTrue(Config.GLOBAL.reducingInBackground);
		assertFalse(Config.GLOBAL.enableFpsReducer);
	}

	@Test
	void advancedScreenCyclesAndTogglesItsOptionsAndBackSavesThem() throws Exception {
		start();
		open();
		click(150, 221);
		assertInstanceOf(GuiConfigAdvanced.class, mc.f_91080_);
		for (int expected : new int[] {2, 0, 1, 2}) {
			// Each click cycles Wake on Movement from 1 to 2, 0, 1 and 2.
			click(213, 91);
			assertEquals(expected, Config.CURRENT.detectMoving);
		}
		assertNotNull(drawn("Wake on Movement: Always"));
		// These clicks toggle ignoreHoldButton and reducingInGameMenu, then Back at y 163 returns
		// to the main screen and saves.
		click(213, 115);
		click(213, 139);
		click(213, 163);
		assertInstanceOf(GuiConfigScreen.class, mc.f_91080_);
		Config.load();
		assertEquals(2, Config.CURRENT.detectMoving);
		assertTrue(Config.CURRENT.ignoreHoldButton);
		assertFalse(Config.CURRENT.reducingInGameMenu);
	}

	@Test
	void tooltipShowsAfterHalfASecondOfHoverAndLeavingRestartsTheWait() throws Exception {
		start();
		open();
		// Hovering row 2 (idleFps): after 0.3 s there is still no tooltip; after another 0.5 s it
		// shows at y 71. Leaving for row 3 and coming back restarts the count.
		moveMouse(150, 83);
		run(0.2);
		assertNull(drawn("Frame rate while idle."));
		run(0.5);
		assertEquals(71, drawn("Frame rate while idle.").y());
		moveMouse(150, 106);
		moveMouse(150, 83);
		run(0.2);
		assertNull(drawn("Frame rate while idle."));
	}

	static class Shown extends TexturedButtonEx {
		/**
		 * Records the state SelectButtons last set, so the test can read it.
		 */
		boolean pressed;

		Shown() {
			super(0, 0, 20, 20, 0, 0, 20, GuiConfigScreen.PROFILES_BTN_TEXTURE, 80, 80, b -> {}, Button.f_93716_, TextComponent.f_131282_, false);
		}

		@Override
		protected void setPressed(boolean pressed) {
			super.setPressed(pressed);
			this.pressed = pressed;
		}
	}

	@Test
	void pressedSelectButtonClearsTheOthers() {
		Shown a = new Shown(), b = new Shown(), c = new Shown();
		SelectButtons group = new SelectButtons();
		group.add(a);
		group.add(b);
		group.add(c);
		a.m_5691_();
		b.m_5691_();
		// Only b, the last one pressed, stays pressed, so the group cleared a.
		assertEquals(List.of(false, true, false), List.of(a.pressed, b.pressed, c.pressed));
		group.resetAll();
		assertFalse(b.pressed);
	}
}
