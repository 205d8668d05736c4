/*
 * Exercises Config against real files in the config directory. TestGame.start deletes the folder
 * and reloads it, so each test begins with freshly written default files. The tests edit those
 * files as text and call Config.load again. They then check which instance CURRENT is, how profile
 * values hold, and that per-instance HUD settings round-trip through writeToConfigData.
 */
package ralveren.fpsreducer.config;

import static org.junit.jupiter.api.Assertions.*;

import ralveren.fpsreducer.TestGame;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigTest {
	private static final Path GLOBAL_FILE = Path.of("config", "fpsreducer.properties");
	private static final Path PLAYER_FILE = Path.of("config", "fpsreducer-player.properties");

	@BeforeEach
	void start() throws Exception {
		TestGame.start();
	}

	@Test
	void missingFilesGiveDefaultsAndAreWritten() throws Exception {
		assertSame(Config.GLOBAL, Config.CURRENT);
		assertFalse(Config.isPlayerConfig());
		assertEquals(1, Config.CURRENT.profile);
		assertEquals(600, Config.CURRENT.waitingTime);
		assertEquals(15, Config.CURRENT.idleFps);
		assertTrue(Config.GLOBAL.noWaitRecovery);
		assertEquals(1, Config.CURRENT.getHudReferencePos());
		assertTrue(Files.readString(GLOBAL_FILE).contains("hudColor=0xFFFFFF"));
		assertTrue(Files.exists(PLAYER_FILE));
	}

	@Test
	void editedFilesAreReadAndSavedValuesComeBack() throws Exception {
		// A properties file keeps the last value of a repeated key, so the appended idleFps=7
		// overrides the 15 already in the file.
		Files.writeString(GLOBAL_FILE, Files.readString(GLOBAL_FILE).replace("allowPlayerConfig=false", "allowPlayerConfig=true")
				.replace("hudColor=0xFFFFFF", "hudColor=0x123456") + "idleFps=7\n");
		// 30 differs from MODEST's 600, so the player config loads with profile 0.
		Files.writeString(PLAYER_FILE, Files.readString(PLAYER_FILE) + "waitingTime=30\n");
		Config.load();
		assertTrue(Config.isPlayerConfig());
		assertEquals(30, Config.CURRENT.waitingTime);
		assertEquals(0, Config.CURRENT.profile, "values off the profile drop it");
		assertEquals(0x123456, Config.GLOBAL.hudColor);

		// The toggle saves the player config first; GLOBAL still holds the idleFps 7 read from its
		// file.
		Config.toggleConfig();
		assertSame(Config.GLOBAL, Config.CURRENT);
		assertEquals(7, Config.CURRENT.idleFps);
		Config.CURRENT.hudScale = 1.5;
		Config.CURRENT.setHudReferencePos(5);
		Config.CURRENT.curHudPos.offsetX = -40;
		Config.CURRENT.writeToConfigData();

		// Reloading replaces both instances, so the asserts below see only what reached the files.
		Config.load();
		assertTrue(Config.isPlayerConfig());
		assertEquals(1.5, Config.GLOBAL.hudScale);
		assertEquals(5, Config.GLOBAL.getHudReferencePos());
		assertEquals(-40, Config.GLOBAL.curHudPos.offsetX);
		assertEquals(1.0, Config.CURRENT.hudScale, "the player config keeps its own values");
	}

	@Test
	void profileSetsItsValuesAndIsDroppedWhenOneChanges() {
		Config config = Config.CURRENT;
		// Profile 3 is the row 60, 5, 30, 60.
		config.setProfile(3);
		config.correctProfile();
		assertEquals(3, config.profile);
		assertArrayEquals(new int[] {60, 5, 30, 60}, new int[] {config.waitingTime, config.idleFps, config.guiScreenFps, config.noActFps});
		config.noActFps = 0;
		config.correctProfile();
		assertEquals(0, config.profile);
	}

	@Test
	void referencePositionSwitchesAndResetRestoresEveryPosition() {
		Config config = Config.CURRENT;
		// Position 1 is edited before switching; the reset must restore it as well, which the last
		// assert checks.
		config.curHudPos.offsetY = 50;
		config.setHudReferencePos(4);
		assertEquals(4, config.getHudReferencePos());
		assertEquals(1, config.curHudPos.alignment, "right side, right aligned");
		config.curHudPos.alignment = 0;
		config.curHudPos.offsetX = -100;

		config.resetHudOffsetsAndAlignments();
		assertEquals(4, config.getHudReferencePos());
		assertEquals(1, config.curHudPos.alignment);
		assertEquals(-2, config.curHudPos.offsetX);
		assertEquals(0, config.curHudPos.offsetY);
		config.setHudReferencePos(1);
		assertEquals(2, config.curHudPos.offsetY);
	}
}
