package ralveren.fpsreducer;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.handler.GuiOpenEventHandler;
import ralveren.fpsreducer.handler.WakeupEventHandler;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.main.Main;

import org.lwjgl.glfw.GLFW;

/**
 * The game stand-in with the mod, started once for all tests as the launcher starts it, from an
 * empty config folder. Input goes through the X server (XTest), so it reaches the real window.
 */
public class TestGame {
	public static Minecraft mc;
	public static Robot robot;

	public static Minecraft start() throws Exception {
		if (mc == null) {
			deleteConfig();
			mc = Main.start();
			robot = new Robot();
			robot.setAutoDelay(20);
			GLFW.glfwSetWindowPos(mc.m_91268_().m_85439_(), 0, 0);
			robot.mouseMove(100, 100);
			run(0.5); // the window's first input events come late: let them go before the tests
		}
		reset();
		return mc;
	}

	/** Default config from fresh files, no screen, normal rate, earlier input handled. */
	public static void reset() throws Exception {
		mc.m_91152_(null);
		mc.run(0.1);
		deleteConfig();
		Config.load();
		WakeupEventHandler.INSTANCE.forceRecoverFPS("test reset");
		mc.m_91268_().m_85380_(mc.f_91066_.f_92113_);
		GuiOpenEventHandler.guiGameMenuOpened = false;
	}

	public static void deleteConfig() throws Exception {
		Path dir = Path.of("config");
		if (Files.exists(dir)) {
			try (Stream<Path> files = Files.walk(dir)) {
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}

	/** Runs the loop for the given seconds. */
	public static void run(double seconds) {
		mc.run(seconds);
	}

	/** Presses and releases a key (a java.awt.event.KeyEvent code), then lets the game handle it. */
	public static void key(int keyCode) {
		robot.keyPress(keyCode);
		robot.keyRelease(keyCode);
		run(0.1);
	}

	/** Moves the mouse to a point in GUI coordinates (the GUI scale is 2), then lets the game handle it. */
	public static void moveMouse(int guiX, int guiY) {
		robot.mouseMove(guiX * 2 + 1, guiY * 2 + 1);
		run(0.1);
	}

	/** Left-clicks a point in GUI coordinates. */
	public static void click(int guiX, int guiY) {
		moveMouse(guiX, guiY);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		run(0.1);
	}

	/** What the runnable printed on standard output (the chat box prints there too). */
	public static String stdout(Runnable runnable) {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			runnable.run();
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}

	/** The first text drawn in the last frame that starts with the given one, or null. */
	public static Font.Drawn drawn(String start) {
		return mc.f_91062_.drawn.stream().filter(d -> d.text().startsWith(start)).findFirst().orElse(null);
	}
}
