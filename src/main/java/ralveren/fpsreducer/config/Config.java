/*
 * Keeps two Config instances, GLOBAL and the player config, each mirroring one properties file.
 * load reads both and points CURRENT at one of them according to GLOBAL.allowPlayerConfig;
 * toggleConfig saves the current one and switches. Each instance starts from the profile 1 values
 * and the default HUD positions, then read lays over them whatever keys parse, and
 * writeToConfigData writes every field back. Profiles fill four timing fields from a table, and
 * correctProfile clears the profile once those fields differ from it.
 */
package ralveren.fpsreducer.config;

import ralveren.fpsreducer.gui.HudPos;
import ralveren.fpsreducer.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

/**
 * GLOBAL is read from config/fpsreducer.properties and the player config from
 * config/fpsreducer-player.properties, both under the game directory. CURRENT is the one the
 * per-player settings are read from. The global-only fields exist on both, but only GLOBAL's are
 * read and stored.
 */
public class Config {
	/**
	 * CURRENT is only ever set to GLOBAL or player, so isPlayerConfig can compare by identity.
	 */
	public static Config GLOBAL, CURRENT;
	/**
	 * Private, so other code reaches the player instance only through CURRENT after load or
	 * toggleConfig.
	 */
	private static Config player;

	/**
	 * waitingTime, idleFps, guiScreenFps and noActFps of each profile, indexed by profile. Row 0
	 * (no profile) is empty.
	 */
	private static final int[][] PROFILE_VALUES = {
		{},
		{600, 15, 0, 0},	// MODEST
		{180, 10, 60, 0},	// ECO
		{60, 5, 30, 60},	// COOLING1
		{30, 2, 20, 30},	// COOLING2
	};

	/**
	 * Defaults of the 8 reference positions, indexed by id - 1: the alignment fits the side, and
	 * the offsets point 2 px inward from the anchor (0 along a centred axis).
	 */
	private static final int[] DEFAULT_ALIGNMENT = {0, 2, 1, 1, 1, 2, 0, 0};
	/**
	 * Example: position 5 (index 4) gets alignment 1 and offsets (-2, -2), 2 px left of and above
	 * its anchor.
	 */
	private static final int[] DEFAULT_OFFSET_X = {2, 0, -2, -2, -2, 0, 2, 2};
	private static final int[] DEFAULT_OFFSET_Y = {2, 2, 2, 0, -2, -2, -2, 0};

	// Global only
	public boolean debugLog = false;
	public boolean logInChat = false;
	public boolean noWaitRecovery = true;
	public boolean allowOneFps = false;
	public boolean allowPlayerConfig = false;
	public int cpuUsageThread = 0;
	public int cpuUsageType = 0;
	/**
	 * The colours are 24-bit RGB; toHex masks to the low 24 bits when saving, so any higher bits
	 * set here do not reach the file.
	 */
	public int hudColor = 0xFFFFFF;
	public int hudReductionColor = 0x55FF55;
	public int hudGuiModeColor = 0xFFFF55;
	public int hudNoActModeColor = 0x55FFFF;
	/**
	 * Unlike the numeric and boolean keys, these texts are not trimmed on read, so a trailing
	 * space such as the one after the colon survives a round trip.
	 */
	public String hudPreText = "FPS: ";
	public String hudReductionPreText = "FPS(R): ";
	public String hudGuiModePreText = "FPS(G): ";

	// Per config
	public boolean enableFpsReducer = true;
	/**
	 * The four timing fields have no initializer: setProfile(1) in the constructor gives them the
	 * MODEST row (600, 15, 0, 0).
	 */
	public int waitingTime;
	public int idleFps;
	public boolean reducingInBackground = true;
	public boolean suppressSound = true;
	public int suppressedVolume = 20;
	public int guiScreenFps;
	public int noActFps;
	public boolean ignoreHoldButton = false;
	public int detectMoving = 1;
	public boolean reducingInGameMenu = true;
	public boolean hudEnabled = true;
	public int hudInfo = 1;
	public double hudScale = 1.0;
	public int hudBehindChatBox = 0;
	/**
	 * setProfile stores any number, but only 1..4 change the timing fields; correctProfile turns
	 * every other value into 0.
	 */
	public int profile;
	/**
	 * Points at one element of hudPos rather than a copy, so editing its fields edits the position
	 * that is saved as hudPosN.
	 */
	public HudPos curHudPos;
	/**
	 * Index i holds the position with id i + 1; after the constructor the elements are only
	 * changed in place, never replaced.
	 */
	private HudPos[] hudPos = new HudPos[8];

	/**
	 * The path is relative, so it resolves against the process working directory.
	 */
	private final File file;
	/**
	 * Decides whether read and writeToConfigData handle the global-only keys.
	 */
	private final boolean global;

	/**
	 * The order matters: resetHudOffsetsAndAlignments creates the eight HudPos objects, which must
	 * exist before curHudPos points at hudPos[0] (id 1).
	 */
	private Config(String fileName, boolean global) {
		this.file = new File("config", fileName);
		this.global = global;
		setProfile(1);
		resetHudOffsetsAndAlignments();
		curHudPos = hudPos[0];
	}

	/**
	 * Loads GLOBAL, then the player config. Logger.init must have run, because IO errors are
	 * logged.
	 */
	public static void load() {
		// Each call builds fresh instances, so references kept to earlier GLOBAL or CURRENT
		// objects go stale, and unsaved edits on them are lost.
		GLOBAL = new Config("fpsreducer.properties", true);
		GLOBAL.read();
		player = new Config("fpsreducer-player.properties", false);
		player.read();
		// allowPlayerConfig comes from GLOBAL only, because read skips the global-only keys for
		// the player file.
		CURRENT = GLOBAL.allowPlayerConfig ? player : GLOBAL;
	}

	public static boolean isPlayerConfig() {
		return CURRENT == player;
	}

	/**
	 * Saves the config being left, then switches CURRENT to the other one.
	 */
	public static void toggleConfig() {
		// The config switched to is not re-read from disk and keeps what it holds in memory;
		// allowPlayerConfig is not checked here.
		CURRENT.writeToConfigData();
		CURRENT = isPlayerConfig() ? GLOBAL : player;
	}

	public void setProfile(int profile) {
		this.profile = profile;
		// An out-of-range profile such as 0 is stored without touching the four timing fields,
		// which keep their current values.
		if (profile >= 1 && profile < PROFILE_VALUES.length) {
			int[] values = PROFILE_VALUES[profile];
			waitingTime = values[0];
			idleFps = values[1];
			guiScreenFps = values[2];
			noActFps = values[3];
		}
	}

	/**
	 * Drops the profile to 0 (none) once its values have been changed.
	 */
	public void correctProfile() {
		// A stored profile outside 1..4, for example a hand-edited 9, is also normalised to 0.
		if (profile < 1 || profile >= PROFILE_VALUES.length) {
			profile = 0;
			return;
		}
		int[] values = PROFILE_VALUES[profile];
		// Example: profile 3 with noActFps changed from 60 to 0 fails the last comparison and
		// drops to 0; restoring 60 afterwards does not bring profile 3 back.
		if (waitingTime != values[0] || idleFps != values[1] || guiScreenFps != values[2] || noActFps != values[3]) {
			profile = 0;
		}
	}

	public int getHudReferencePos() {
		// Reads the id of the object curHudPos points at; no separate number is stored.
		return curHudPos.id;
	}

	/**
	 * Ids outside 1..8 are ignored.
	 */
	public void setHudReferencePos(int id) {
		if (id >= 1 && id <= 8) {
			// The index id - 1 matches the layout built in resetHudOffsetsAndAlignments, so id 4
			// selects hudPos[3].
			curHudPos = hudPos[id - 1];
		}
	}

	/**
	 * Puts all 8 positions back to their defaults in place, so curHudPos stays the chosen one.
	 */
	public void resetHudOffsetsAndAlignments() {
		for (int i = 0; i < 8; i++) {
			// Only the call from the constructor finds empty slots and creates objects with ids
			// 1..8; the ids are never changed afterwards.
			if (hudPos[i] == null) {
				hudPos[i] = new HudPos(i + 1, DEFAULT_ALIGNMENT[i], DEFAULT_OFFSET_X[i], DEFAULT_OFFSET_Y[i]);
			} else {
				hudPos[i].alignment = DEFAULT_ALIGNMENT[i];
				hudPos[i].offsetX = DEFAULT_OFFSET_X[i];
				hudPos[i].offsetY = DEFAULT_OFFSET_Y[i];
			}
		}
	}

	/**
	 * A missing file keeps the defaults and is written. Missing or bad keys keep their defaults.
	 */
	private void read() {
		// A new file is written from the constructor defaults; for the player config that excludes
		// the global-only keys.
		if (!file.exists()) {
			writeToConfigData();
			return;
		}
		Properties props = new Properties();
		// Reading as UTF-8 through a Reader, instead of the ISO-8859-1 form that Properties uses
		// for streams, keeps non-Latin characters in the prefix texts.
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			props.load(reader);
		} catch (IOException e) {
			Logger.error("Failed to read " + file + ": " + e);
			// On a read failure nothing is applied and the file is not rewritten, so the file
			// stays as it was and every default remains.
			return;
		}

		if (global) {
			debugLog = getBoolean(props, "debugLog", debugLog);
			logInChat = getBoolean(props, "logInChat", logInChat);
			noWaitRecovery = getBoolean(props, "noWaitRecovery", noWaitRecovery);
			allowOneFps = getBoolean(props, "allowOneFps", allowOneFps);
			allowPlayerConfig = getBoolean(props, "allowPlayerConfig", allowPlayerConfig);
			cpuUsageThread = getInt(props, "cpuUsageThread", cpuUsageThread);
			cpuUsageType = getInt(props, "cpuUsageType", cpuUsageType);
			hudColor = getInt(props, "hudColor", hudColor);
			hudReductionColor = getInt(props, "hudReductionColor", hudReductionColor);
			hudGuiModeColor = getInt(props, "hudGuiModeColor", hudGuiModeColor);
			hudNoActModeColor = getInt(props, "hudNoActModeColor", hudNoActModeColor);
			hudPreText = props.getProperty("hudPreText", hudPreText);
			hudReductionPreText = props.getProperty("hudReductionPreText", hudReductionPreText);
			hudGuiModePreText = props.getProperty("hudGuiModePreText", hudGuiModePreText);
		}

		enableFpsReducer = getBoolean(props, "enableFpsReducer", enableFpsReducer);
		waitingTime = getInt(props, "waitingTime", waitingTime);
		idleFps = getInt(props, "idleFps", idleFps);
		reducingInBackground = getBoolean(props, "reducingInBackground", reducingInBackground);
		suppressSound = getBoolean(props, "suppressSound", suppressSound);
		suppressedVolume = getInt(props, "suppressedVolume", suppressedVolume);
		guiScreenFps = getInt(props, "guiScreenFps", guiScreenFps);
		noActFps = getInt(props, "noActFps", noActFps);
		ignoreHoldButton = getBoolean(props, "ignoreHoldButton", ignoreHoldButton);
		detectMoving = getInt(props, "detectMoving", detectMoving);
		reducingInGameMenu = getBoolean(props, "reducingInGameMenu", reducingInGameMenu);
		hudEnabled = getBoolean(props, "hudEnabled", hudEnabled);
		hudInfo = getInt(props, "hudInfo", hudInfo);
		hudScale = getDouble(props, "hudScale", hudScale);
		hudBehindChatBox = getInt(props, "hudBehindChatBox", hudBehindChatBox);
		// profile is read after the four timing fields so correctProfile compares it against the
		// file's values; setProfile is not called, so the table never overwrites what the file
		// holds.
		profile = getInt(props, "profile", profile);
		// A file edited by hand may hold values that no longer match its profile.
		correctProfile();

		// A position changes only if all three numbers parse, so a malformed entry leaves that
		// position wholly at its defaults instead of half-updated.
		for (HudPos pos : hudPos) {
			String val = props.getProperty("hudPos" + pos.id);
			if (val == null) {
				continue;
			}
			try {
				// With fewer than three parts the index throws, and the RuntimeException catch
				// handles it along with parse errors; extra parts are ignored. Example: "1, -40,
				// 0" gives alignment 1, offsetX -40, offsetY 0.
				String[] parts = val.split(",");
				int alignment = Integer.parseInt(parts[0].trim());
				int offsetX = Integer.parseInt(parts[1].trim());
				int offsetY = Integer.parseInt(parts[2].trim());
				pos.alignment = alignment;
				pos.offsetX = offsetX;
				pos.offsetY = offsetY;
			} catch (RuntimeException e) {
				Logger.warn("Invalid hudPos" + pos.id + " in " + file + ": " + val);
			}
		}
		// Done last, with the current id as the fallback, so a missing or out-of-range
		// hudReferencePos keeps curHudPos at position 1 from the constructor.
		setHudReferencePos(getInt(props, "hudReferencePos", getHudReferencePos()));
	}

	/**
	 * Saves this config to its own file. Only GLOBAL writes the global-only fields.
	 */
	public void writeToConfigData() {
		// Every key is rebuilt from the fields, so keys this class does not know are dropped from
		// the file when it is saved.
		Properties props = new Properties();

		if (global) {
			props.setProperty("debugLog", String.valueOf(debugLog));
			props.setProperty("logInChat", String.valueOf(logInChat));
			props.setProperty("noWaitRecovery", String.valueOf(noWaitRecovery));
			props.setProperty("allowOneFps", String.valueOf(allowOneFps));
			props.setProperty("allowPlayerConfig", String.valueOf(allowPlayerConfig));
			props.setProperty("cpuUsageThread", String.valueOf(cpuUsageThread));
			props.setProperty("cpuUsageType", String.valueOf(cpuUsageType));
			props.setProperty("hudColor", toHex(hudColor));
			props.setProperty("hudReductionColor", toHex(hudReductionColor));
			props.setProperty("hudGuiModeColor", toHex(hudGuiModeColor));
			props.setProperty("hudNoActModeColor", toHex(hudNoActModeColor));
			props.setProperty("hudPreText", hudPreText);
			props.setProperty("hudReductionPreText", hudReductionPreText);
			props.setProperty("hudGuiModePreText", hudGuiModePreText);
		}

		props.setProperty("enableFpsReducer", String.valueOf(enableFpsReducer));
		props.setProperty("waitingTime", String.valueOf(waitingTime));
		props.setProperty("idleFps", String.valueOf(idleFps));
		props.setProperty("reducingInBackground", String.valueOf(reducingInBackground));
		props.setProperty("suppressSound", String.valueOf(suppressSound));
		props.setProperty("suppressedVolume", String.valueOf(suppressedVolume));
		props.setProperty("guiScreenFps", String.valueOf(guiScreenFps));
		props.setProperty("noActFps", String.valueOf(noActFps));
		props.setProperty("ignoreHoldButton", String.valueOf(ignoreHoldButton));
		props.setProperty("detectMoving", String.valueOf(detectMoving));
		props.setProperty("reducingInGameMenu", String.valueOf(reducingInGameMenu));
		props.setProperty("hudEnabled", String.valueOf(hudEnabled));
		props.setProperty("hudInfo", String.valueOf(hudInfo));
		props.setProperty("hudScale", String.valueOf(hudScale));
		props.setProperty("hudBehindChatBox", String.valueOf(hudBehindChatBox));
		props.setProperty("profile", String.valueOf(profile));
		props.setProperty("hudReferencePos", String.valueOf(getHudReferencePos()));
		// hudPosN=alignment,offsetX,offsetY
		for (HudPos pos : hudPos) {
			// Uses the format read parses; by default position 5 is saved as hudPos5=1,-2,-2.
			props.setProperty("hudPos" + pos.id, pos.alignment + "," + pos.offsetX + "," + pos.offsetY);
		}

		try {
			// Creates the config directory if needed; if mkdirs fails, the error surfaces as the
			// IOException from opening the writer.
			file.getAbsoluteFile().getParentFile().mkdirs();
			try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
				props.store(writer, global ? "FPS Reducer global config" : "FPS Reducer player config");
			}
		} catch (IOException e) {
			// Failures are only logged, so callers such as toggleConfig go on as if the save had
			// worked.
			Logger.error("Failed to write " + file + ": " + e);
		}
	}

	private String toHex(int color) {
		// Example: 0x55FF55 gives "0x55FF55", and 0xFF123456 is masked to "0x123456".
		return String.format("0x%06X", color & 0xFFFFFF);
	}

	private boolean getBoolean(Properties props, String key, boolean def) {
		String val = props.getProperty(key);
		// parseBoolean ignores case and returns false for anything but "true", so a typo such as
		// "yes" reads as false rather than as the default.
		return val == null ? def : Boolean.parseBoolean(val.trim());
	}

	/**
	 * Integer.decode also reads hex colours such as 0xFFFFFF.
	 */
	private int getInt(Properties props, String key, int def) {
		String val = props.getProperty(key);
		if (val == null) {
			return def;
		}
		try {
			// decode also reads "#" as hex and a leading 0 as octal, so "010" gives 8.
			return Integer.decode(val.trim());
		} catch (NumberFormatException e) {
			Logger.warn("Invalid " + key + " in " + file + ": " + val);
			return def;
		}
	}

	private double getDouble(Properties props, String key, double def) {
		String val = props.getProperty(key);
		if (val == null) {
			return def;
		}
		try {
			// "1e999" does not throw but gives Infinity, and "NaN" is accepted as well.
			return Double.parseDouble(val.trim());
		} catch (NumberFormatException e) {
			Logger.warn("Invalid " + key + " in " + file + ": " + val);
			return def;
		}
	}

}
