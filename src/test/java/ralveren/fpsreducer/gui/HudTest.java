package ralveren.fpsreducer.gui;

import static org.junit.jupiter.api.Assertions.*;
import static ralveren.fpsreducer.TestGame.*;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.handler.WakeupEventHandler;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.event.KeyEvent;
import java.util.List;

import net.minecraft.client.gui.Font;

import org.junit.jupiter.api.Test;

class HudTest {

	/** Draws the HUD once in the given mode on the 427x240 GUI; returns its first line. */
	static Font.Drawn draw(int mode) {
		// Setting fpsMode directly picks the pre-text and colour without running the handler.
		WakeupEventHandler.INSTANCE.fpsMode = mode;
		mc.f_91062_.drawn.clear();
		// The text is rebuilt here, before drawing, so it picks up the settings just changed.
		Hud.getInstance().updateHudText();
		Hud.getInstance().drawHud(new PoseStack(), 427, 240, false);
		return mc.f_91062_.drawn.get(0);
	}

	static List<String> texts() {
		return mc.f_91062_.drawn.stream().map(Font.Drawn::text).toList();
	}

	/** The CPU percentage the overlay shows after running the given seconds. */
	static double cpu(int thread, int type, double seconds) {
		// Global settings choose the measure: thread 0 or 1 and type 0 or 1, as used below.
		Config.GLOBAL.cpuUsageThread = thread;
		Config.GLOBAL.cpuUsageType = type;
		run(seconds);
		String text = drawn("FPS: ").text();
		// Takes the number between "CPU: " and the trailing "%"; for example, "FPS: 120, CPU:
		// 12.5%" gives 12.5.
		return Double.parseDouble(text.substring(text.indexOf("CPU: ") + 5, text.length() - 1));
	}

	@Test
	void overlayRefreshesFpsAndTheCpuMeasureChosenInGlobal() throws Exception {
		start();
		// Keeps another core busy, so a process-wide reading rises while the game thread's own
		// reading stays low.
		Thread spinner = new Thread(() -> {
			while (!Thread.interrupted()) {}
		});
		spinner.start();
		try {
			double thread = cpu(0, 1, 1.1);
			double process = cpu(1, 1, 2.1);
			double processShare = cpu(1, 0, 1.1);
			assertTrue(thread < 40 && process > 70, thread + " / " + process);
			// The whole-machine share should be the process figure divided by the cores; for
			// example, 100 on 4 cores gives about 25, within 20.
			assertEquals(process / Runtime.getRuntime().availableProcessors(), processShare, 20);
		} finally {
			spinner.interrupt();
		}
		// The frame rate shown must be from 60 to 129.
		assertTrue(drawn("FPS: ").text().matches("FPS: (6\\d|[7-9]\\d|1[0-2]\\d), CPU: .*"), drawn("FPS: ").text());
		// With the HUD off, a frame draws no FPS line at all.
		Config.CURRENT.hudEnabled = false;
		run(0.1);
		assertNull(drawn("FPS: "));
	}

	@Test
	void textAndColourFollowHudInfoModeAndTheGlobalSettings() throws Exception {
		start();
		Config.GLOBAL.allowPlayerConfig = true;
		Config.toggleConfig();
		Config g = Config.GLOBAL;
		g.hudPreText = "N ";
		g.hudReductionPreText = "R ";
		g.hudGuiModePreText = "G ";
		g.hudColor = 1;
		g.hudReductionColor = 2;
		g.hudGuiModeColor = 3;
		g.hudNoActModeColor = 4;
		// 3.47 is shown as 3.4, cut off rather than rounded.
		Hud.getInstance().setFPSCPUData(60, 3.47);
		// Per mode 0 to 3: the pre-text and colour expected; modes 1 and 3 share "N " but differ
		// in colour.
		String[] preTexts = {"R ", "N ", "G ", "N "};
		int[] colours = {2, 1, 3, 4};
		for (int mode = 0; mode < 4; mode++) {
			assertEquals(new Font.Drawn(preTexts[mode] + "60, CPU: 3.4%", 2, 2, colours[mode]), draw(mode));
		}
		// Lines expected for hudInfo 2 to 6: FPS and CPU without the pre-text, two lines, FPS
		// only, CPU only, and one empty line.
		String[][] lines = {{"60, 3.4%"}, {"N 60", "CPU: 3.4%"}, {"N 60"}, {"CPU: 3.4%"}, {""}};
		for (int info = 2; info <= 6; info++) {
			Config.CURRENT.hudInfo = info;
			draw(WakeupEventHandler.MODE_NORMAL);
			assertEquals(List.of(lines[info - 2]), texts());
		}
		Config.CURRENT.hudInfo = 5;
		Hud.getInstance().setFPSCPUData(60, 57.9);
		// 57.9 is shown without a decimal, as "57%".
		assertEquals("CPU: 57%", draw(1).text());
		Hud.getInstance().setFPSCPUData(60, -1);
		assertEquals("CPU: n/a", draw(1).text());
	}

	@Test
	void positionFollowsReferencePositionAlignmentAndScale() throws Exception {
		start();
		Hud.getInstance().setFPSCPUData(60, 3.47);
		// anchor x and y of each reference position, and the halves of the text width left of x by alignment
		int[][] anchors = {{2, 2, 0}, {213, 2, 1}, {425, 2, 2}, {425, 116, 2}, {425, 230, 2}, {213, 230, 1}, {2, 230, 0}, {2, 116, 0}};
		for (int id = 1; id <= 8; id++) {
			Config.CURRENT.setHudReferencePos(id);
			int[] a = anchors[id - 1];
			for (int mode = 0; mode < 4; mode++) {
				Font.Drawn d = draw(mode);
				// Each character is 6 px wide here; for example, a 15-character line right-aligned
				// at 425 starts at 425 - 90 = 335.
				int[] expected = {a[0] - d.text().length() * 6 * a[2] / 2, a[1]};
				assertArrayEquals(expected, new int[] {(int) d.x(), (int) d.y()}, "position " + id + ", mode " + mode);
			}
		}
		Config.CURRENT.setHudReferencePos(5);
		Config.CURRENT.hudScale = 2;
		Font.Drawn d = draw(1);
		// At scale 2 the coordinates are in halved units: 425 / 2 gives 212, minus 108 px for the
		// 18-character line.
		assertArrayEquals(new int[] {212 - 108, 111}, new int[] {(int) d.x(), (int) d.y()}, "scaled");
		Config.CURRENT.hudScale = 1;
		Config.CURRENT.setHudReferencePos(3);
		Config.CURRENT.hudInfo = 3;
		// The debug log adds a TPS line under the two lines of hudInfo 3, giving three lines.
		Config.GLOBAL.debugLog = true;
		draw(1);
		List<Font.Drawn> lines = mc.f_91062_.drawn;
		assertEquals(3, lines.size());
		assertTrue(lines.get(2).text().matches("TPS: \\d+"), lines.get(2).text());
		for (int i = 0; i < 3; i++) { // one left edge: that of the widest line in any mode, "FPS(R): 60"
			assertArrayEquals(new float[] {425 - 60, 2 + 9 * i}, new float[] {lines.get(i).x(), lines.get(i).y()});
		}
	}

	@Test
	void ecoBlinksEverySecondInReduction() throws Exception {
		start();
		// hudInfo 6 draws only the "- ECO -" mark, and only while reducing.
		Config.CURRENT.hudInfo = 6;
		Hud.getInstance().updateHudText();
		WakeupEventHandler.INSTANCE.forceReduceFPS(WakeupEventHandler.MODE_IDLE, "test");
		int shown = 0, hidden = 0;
		for (long end = System.nanoTime() + 2_300_000_000L; System.nanoTime() < end;) {
			mc.runFrame();
			if (drawn("- ECO -") != null) {
				shown++;
			} else {
				hidden++;
			}
		}
		// 2.3 s of one-second blinking gives several frames in each state.
		assertTrue(shown > 3 && hidden > 3, shown + " shown, " + hidden + " hidden");
	}

	@Test
	void chatBoxHidesOrLiftsABottomLeftHud() throws Exception {
		start();
		Config.CURRENT.setHudReferencePos(7);
		key(KeyEvent.VK_T);
		// Expected y per hudBehindChatBox value: 0 stays at 230, 1 hides the line (-1 stands for
		// none), 2 lifts it to 217.
		int[] y = {230, -1, 217};
		for (int rule = 0; rule <= 2; rule++) {
			Config.CURRENT.hudBehindChatBox = rule;
			mc.runFrame();
			Font.Drawn d = drawn("FPS: ");
			assertEquals(y[rule], d == null ? -1 : (int) d.y(), "rule " + rule);
		}
		key(KeyEvent.VK_ESCAPE);
		// Closing the chat puts the HUD back at 230.
		assertEquals(230, drawn("FPS: ").y());
	}
}
