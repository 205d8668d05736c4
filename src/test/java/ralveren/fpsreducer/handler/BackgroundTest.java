/*
 * Tests focus loss. A second GLFW window takes the focus while the mouse stays over the game's
 * window. The reducer should then idle and cut the master volume to suppressedVolume percent. A
 * wheel turn should leave it idle, while a click wakes it and brings the full volume back. The
 * tests also check that reducing in the background and suppressing sound can each be switched off
 * alone. They use the helpers of WakeupEventHandlerTest.
 */
package ralveren.fpsreducer.handler;

import static org.junit.jupiter.api.Assertions.*;
import static ralveren.fpsreducer.handler.WakeupEventHandler.*;
import static ralveren.fpsreducer.handler.WakeupEventHandlerTest.*;

import ralveren.fpsreducer.TestGame;
import ralveren.fpsreducer.config.Config;

import java.awt.event.InputEvent;

import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.sounds.SoundSource;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class BackgroundTest {

	/** Runs the body while a second window has the focus (creating a window focuses it), the
	 * mouse over the game's window. */
	static void unfocused(Runnable body) {
		// Keeps the pointer over the game, so later clicks and wheel turns reach its window.
		TestGame.moveMouse(100, 100);
		GLFW.glfwDefaultWindowHints();
		GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
		long other = GLFW.glfwCreateWindow(40, 40, "other", 0, 0);
		try {
			// This precondition checks that the game window really lost the focus.
			assertFalse(GLFW.glfwGetWindowAttrib(TestGame.mc.m_91268_().m_85439_(), GLFW.GLFW_FOCUSED) != 0);
			body.run();
		} finally {
			GLFW.glfwDestroyWindow(other);
			// In finally, the focus goes back to the game even when the body fails.
			GLFW.glfwFocusWindow(TestGame.mc.m_91268_().m_85439_());
		}
	}

	static void assertVolume(float volume) {
		assertEquals(volume, TestGame.mc.f_91066_.m_92147_(SoundSource.MASTER), 1e-6f);
	}

	static void click() {
		TestGame.robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		TestGame.robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		poll();
	}

	@Test
	void unfocusedWindowIdlesWithLowerVolumeAndWheelDoesNotWake() throws Exception {
		Options options = TestGame.start().f_91066_;
		TestGame.mc.m_91152_(new ChatScreen(""));
		Config.CURRENT.idleFps = 10;
		// 40 % of the 0.5 master volume gives the 0.2 checked below.
		Config.CURRENT.suppressedVolume = 40;
		options.m_92149_(SoundSource.MASTER, 0.5f);
		unfocused(() -> {
			TestGame.run(0.3);
			assertMode(MODE_IDLE, 10);
			assertVolume(0.2f);
			TestGame.robot.mouseWheel(1);
			poll();
			assertMode(MODE_IDLE, 10);
			assertVolume(0.2f);
			// A click wakes the game even in the background and restores the volume; 0.3 s later
			// it idles again.
			click();
			assertMode(MODE_NORMAL, 120);
			assertVolume(0.5f);
			TestGame.run(0.3);
			assertMode(MODE_IDLE, 10);
			assertVolume(0.2f);
		});
		// Once focused again it stays idle, but the volume is back to 0.5.
		TestGame.run(0.3);
		assertMode(MODE_IDLE, 10);
		assertVolume(0.5f);
		// A volume changed while idle must be kept when the game wakes, not replaced by the
		// earlier level.
		options.m_92149_(SoundSource.MASTER, 0.8f);
		click();
		assertMode(MODE_NORMAL, 120);
		assertVolume(0.8f);
		// Resets the volume for later tests.
		options.m_92149_(SoundSource.MASTER, 1f);
	}

	@Test
	void backgroundReductionAndSoundSuppressionWorkApart() throws Exception {
		TestGame.start().m_91152_(new ChatScreen(""));
		TestGame.mc.f_91066_.m_92149_(SoundSource.MASTER, 1f);
		Config.CURRENT.reducingInBackground = false;
		unfocused(() -> {
			TestGame.run(0.3);
			assertMode(MODE_NORMAL, 120);
			// Sound is still suppressed to 20 % of 1, though the rate stays normal.
			assertVolume(0.2f);
			idle();
			TestGame.robot.mouseWheel(1);
			poll();
			assertMode(MODE_NORMAL, 120);
		});
		TestGame.run(0.2);
		assertVolume(1f);
		Config.CURRENT.reducingInBackground = true;
		Config.CURRENT.suppressSound = false;
		unfocused(() -> {
			TestGame.run(0.3);
			// With sound suppression off it idles at the default idle rate of 15 and keeps the
			// full volume.
			assertMode(MODE_IDLE, 15);
			assertVolume(1f);
		});
	}
}
