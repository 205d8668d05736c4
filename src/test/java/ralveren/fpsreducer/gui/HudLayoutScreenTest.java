package ralveren.fpsreducer.gui;

import static org.junit.jupiter.api.Assertions.*;
import static ralveren.fpsreducer.TestGame.*;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.gui.screen.GuiConfigScreen;
import ralveren.fpsreducer.gui.screen.GuiHudPosAdjuster;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import net.minecraft.client.gui.Font;

import org.junit.jupiter.api.Test;

/** The HUD layout screen (427x240): 11 px reference checkboxes at the edges; its buttons at x 58, 22 px apart. */
class HudLayoutScreenTest {
	/**
	 * Top-left corner of the checkbox for reference position id, at index id - 1, clockwise from
	 * the top left; for example, 416 = 427 - 11 and 114 = (240 - 11) / 2 rounded down.
	 */
	static final int[] BOX_X = {0, 208, 416, 416, 416, 208, 0, 0};
	static final int[] BOX_Y = {0, 0, 0, 114, 229, 229, 229, 114};

	/**
	 * Compares the pair as one array, so a failure shows both offsets.
	 */
	static void assertOffset(int x, int y) {
		assertArrayEquals(new int[] {x, y}, new int[] {Config.CURRENT.curHudPos.offsetX, Config.CURRENT.curHudPos.offsetY});
	}

	@Test
	void checkboxesCyclesAndScaleChangeTheHudAndAreSaved() throws Exception {
		start();
		key(KeyEvent.VK_O);
		click(270, 198);
		assertInstanceOf(GuiHudPosAdjuster.class, mc.f_91080_);
		// each box is clicked while the HUD is elsewhere (a click on the HUD drags it)
		for (int id : new int[] {8, 1, 2, 3, 4, 5, 6, 7}) {
			// Aims at the middle of the 11 px box.
			click(BOX_X[id - 1] + 5, BOX_Y[id - 1] + 5);
			assertEquals(id, Config.CURRENT.getHudReferencePos());
			// Exactly one "x" is drawn, at the box corner plus (3, 1), so only the chosen box is
			// ticked.
			assertEquals(List.of(new Font.Drawn("x", BOX_X[id - 1] + 3, BOX_Y[id - 1] + 1, 0xE0E0E0)),
					mc.f_91062_.drawn.stream().filter(d -> d.text().equals("x")).toList());
		}
		// a HUD at the bottom puts the buttons at the top, from y 12
		for (int info : new int[] {2, 3, 4, 5, 6, 1, 2}) {
			// The buttons here are 22 px apart from y 12, so y 22 is the first (info), 44 the
			// second (alignment), 66 the third (scale) and 110 the fifth (done); info runs 2 to 6
			// and wraps to 1.
			click(108, 22);
			assertEquals(info, Config.CURRENT.hudInfo);
		}
		for (int alignment : new int[] {1, 2, 0, 1}) {
			click(108, 44);
			assertEquals(alignment, Config.CURRENT.curHudPos.alignment);
		}
		click(132, 66);
		assertEquals(1.5, Config.CURRENT.hudScale);
		click(108, 110);
		assertInstanceOf(GuiConfigScreen.class, mc.f_91080_);
		// Reloading proves the values were written; 7 is the last box clicked in the first loop.
		Config.load();
		Config c = Config.CURRENT;
		assertEquals(List.of(7, 2, 1, 1.5), List.of(c.getHudReferencePos(), c.hudInfo, c.curHudPos.alignment, c.hudScale));
	}

	@Test
	void dragAndKeysMoveTheHudAndResetPutsItBack() throws Exception {
		start();
		// Opens the adjuster directly, with a null parent.
		mc.m_91152_(new GuiHudPosAdjuster(null));
		moveMouse(60, 5);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// Lets frames handle the press before the mouse moves.
		run(0.1);
		moveMouse(90, 65);
		// The HUD follows the mouse delta: (90 - 60, 65 - 5) = (30, 60), added to (2, 2), gives
		// (32, 62).
		assertArrayEquals(new int[] {32, 62}, new int[] {Hud.getInstance().getPosX(), Hud.getInstance().getPosY()});
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		run(0.1);
		assertOffset(32, 62);
		assertEquals(32, Hud.getInstance().getPosX(), "the drag counts once");
		// D and RIGHT each add 1 to x, and S and DOWN each add 1 to y, giving (34, 64).
		for (int k : new int[] {KeyEvent.VK_D, KeyEvent.VK_RIGHT, KeyEvent.VK_S, KeyEvent.VK_DOWN}) {
			key(k);
		}
		assertOffset(34, 64);
		for (int k : new int[] {KeyEvent.VK_A, KeyEvent.VK_LEFT, KeyEvent.VK_W, KeyEvent.VK_UP, KeyEvent.VK_A}) {
			key(k);
		}
		// The key moves are saved: x 34 - 3 = 31 and y 64 - 2 = 62 after three left and two up
		// presses.
		Config.load();
		assertOffset(31, 62);
		// Clicks the reset button, which puts the saved offset back to (2, 2).
		click(108, 204);
		Config.load();
		assertOffset(2, 2);
	}
}
