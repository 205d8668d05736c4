package ralveren.fpsreducer.handler;

import static org.junit.jupiter.api.Assertions.*;
import static ralveren.fpsreducer.handler.WakeupEventHandler.*;

import ralveren.fpsreducer.TestGame;
import ralveren.fpsreducer.config.Config;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class WakeupEventHandlerTest {

	static void assertMode(int mode, int limit) {
		assertEquals(mode, INSTANCE.fpsMode);
		assertEquals(limit, TestGame.mc.m_91268_().m_85434_());
	}

	/** Handles what the X server has for the window, without running a tick. */
	static void poll() {
		// The delay lets the X server deliver the robot's events, so the poll dispatches them to
		// the GLFW callbacks.
		TestGame.robot.delay(100);
		GLFW.glfwPollEvents();
	}

	static void idle() {
		// "test" is the reason that appears in the debug log as "[force reduce] test".
		INSTANCE.forceReduceFPS(MODE_IDLE, "test");
		assertEquals(MODE_IDLE, INSTANCE.fpsMode);
	}

	@Test
	void noInputForWaitingTimeGivesIdleRate() throws Exception {
		TestGame.start();
		// With a 1 s wait, 0.6 s is still normal and 1.4 s is idle.
		Config.CURRENT.waitingTime = 1;
		Config.CURRENT.idleFps = 10;
		TestGame.run(0.6);
		assertMode(MODE_NORMAL, 120);
		TestGame.run(0.8);
		assertMode(MODE_IDLE, 10);
	}

	@Test
	void cursorClickWheelAndKeyInGameWakeUp() throws Exception {
		TestGame.start();
		// the tick's check alone must wake, not the frame limiter
		Config.GLOBAL.noWaitRecovery = false;
		Runnable[] inputs = {
			() -> TestGame.moveMouse(60, 60),
			() -> {
				TestGame.robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
				TestGame.robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			},
			() -> TestGame.robot.mouseWheel(1),
			() -> TestGame.key(KeyEvent.VK_J),
		};
		for (Runnable input : inputs) {
			// Running 0.2 s first shows that nothing wakes the game by itself.
			idle();
			TestGame.run(0.2);
			assertEquals(MODE_IDLE, INSTANCE.fpsMode);
			input.run();
			TestGame.run(0.2);
			assertMode(MODE_NORMAL, 120);
		}
	}

	@Test
	void heldMovementKeyOrMouseButtonKeepsAwakeUnlessButtonIgnored() throws Exception {
		Minecraft mc = TestGame.start();
		TestGame.robot.keyPress(KeyEvent.VK_W);
		// Lets frames record the key as held before the forced idle.
		TestGame.run(0.1);
		// one tick without new events: only the held state can wake
		idle();
		// A single tick with no polling, so no new event can wake the game.
		mc.tick();
		assertEquals(MODE_NORMAL, INSTANCE.fpsMode, "W held");
		TestGame.robot.keyRelease(KeyEvent.VK_W);
		TestGame.robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		TestGame.run(0.1);
		try {
			idle();
			mc.tick();
			assertEquals(MODE_NORMAL, INSTANCE.fpsMode, "button held");
			// With ignoreHoldButton on, a held mouse button no longer keeps the game awake.
			Config.CURRENT.ignoreHoldButton = true;
			idle();
			mc.tick();
			assertEquals(MODE_IDLE, INSTANCE.fpsMode, "button held but ignored");
		} finally {
			TestGame.robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			TestGame.run(0.1);
		}
	}

	@Test
	void movementWakesPerDetectMoving() throws Exception {
		LocalPlayer p = TestGame.start().f_91074_;
		try {
			p.onGround = false;
			Config.CURRENT.detectMoving = 0;
			idle();
			p.x++;
			// checkWakeup is called directly, with no tick or frame.
			checkWakeup();
			assertEquals(MODE_IDLE, INSTANCE.fpsMode, "0: never");
			Config.CURRENT.detectMoving = 1;
			p.onGround = true;
			p.x++;
			checkWakeup();
			assertEquals(MODE_IDLE, INSTANCE.fpsMode, "1: on ground");
			p.onGround = false;
			// With no further move, being in the air is enough to wake in mode 1.
			checkWakeup();
			assertEquals(MODE_NORMAL, INSTANCE.fpsMode, "1: in the air");
			Config.CURRENT.detectMoving = 2;
			p.onGround = true;
			idle();
			p.yRot += 10;
			checkWakeup();
			assertEquals(MODE_NORMAL, INSTANCE.fpsMode, "2: turned on ground");
			idle();
			checkWakeup();
			assertEquals(MODE_IDLE, INSTANCE.fpsMode, "2: still");
		} finally {
			// In finally, the player is put back on the ground for later tests.
			p.onGround = true;
		}
	}

	@Test
	void reductionPicksGuiRateWhenNotAboveIdleRate() throws Exception {
		Minecraft mc = TestGame.start();
		Config.CURRENT.idleFps = 10;
		Config.CURRENT.guiScreenFps = 11;
		mc.m_91152_(new ChatScreen(""));
		assertMode(MODE_GUI, 11);
		idle();
		// The GUI rate of 11 is above the idle rate of 10, so reducing chooses idle.
		assertMode(MODE_IDLE, 10);
		Config.CURRENT.guiScreenFps = 10;
		idle();
		INSTANCE.forceRecoverFPS("test");
		// Recovering first, then reducing again, applies the new GUI rate; at 10 it is not above
		// idle, so the GUI mode wins.
		INSTANCE.forceReduceFPS(MODE_IDLE, "test");
		assertMode(MODE_GUI, 10);
	}

	@Test
	void noActionForHalfASecondGivesNoActRate() throws Exception {
		TestGame.start();
		Config.CURRENT.noActFps = 30;
		// 0.2 s is still normal, and 0.8 s is past the half-second, giving the no-action rate.
		TestGame.run(0.2);
		assertMode(MODE_NORMAL, 120);
		TestGame.run(0.6);
		assertMode(MODE_NOACT, 30);
	}

	@Test
	void noActRateOnlyFromNormalOrAHigherGuiRate() throws Exception {
		Minecraft mc = TestGame.start();
		Config.CURRENT.noActFps = 30;
		idle();
		INSTANCE.forceReduceFPS(MODE_NOACT, "test");
		// From idle, asking for no-action keeps idle at 15.
		assertMode(MODE_IDLE, 15);
		Config.CURRENT.guiScreenFps = 30;
		mc.m_91152_(new ChatScreen(""));
		INSTANCE.forceReduceFPS(MODE_NOACT, "test");
		// A GUI rate of 30 is not above the no-action rate of 30, so the GUI mode stays.
		assertMode(MODE_GUI, 30);
		Config.CURRENT.guiScreenFps = 31;
		INSTANCE.forceRecoverFPS("test");
		INSTANCE.forceReduceFPS(MODE_NOACT, "test");
		assertMode(MODE_NOACT, 30);
	}

	@Test
	void withoutWorldTheRateStaysNormal() throws Exception {
		Minecraft mc = TestGame.start();
		ClientLevel level = mc.f_91073_;
		Config.CURRENT.waitingTime = 1;
		Config.CURRENT.noActFps = 30;
		idle();
		// Without a world, even a forced idle goes back to normal, and 1.3 s passes the 1 s wait;
		// the world is restored in finally.
		mc.f_91073_ = null;
		try {
			TestGame.run(1.3);
			assertMode(MODE_NORMAL, 120);
		} finally {
			mc.f_91073_ = level;
		}
	}

	@Test
	void disabledReducerKeepsNormalRateAndRestartsTheWaitWhenEnabled() throws Exception {
		Minecraft mc = TestGame.start();
		Config.CURRENT.enableFpsReducer = false;
		Config.CURRENT.waitingTime = 1;
		Config.CURRENT.guiScreenFps = 30;
		mc.m_91152_(new ChatScreen(""));
		TestGame.run(1.3);
		assertMode(MODE_NORMAL, 120);
		Config.CURRENT.enableFpsReducer = true;
		TestGame.run(0.3);
		// Enabling restarts the 1 s wait, so 0.3 s later neither idle nor the GUI rate applies
		// yet.
		assertMode(MODE_NORMAL, 120);
	}

	@Test
	void debugLogShowsModeChangesInChatOnlyWhenEnabled() throws Exception {
		Minecraft mc = TestGame.start();
		Config.GLOBAL.logInChat = true;
		Runnable change = () -> {
			idle();
			INSTANCE.forceRecoverFPS("test");
		};
		// With the debug log off, a mode change prints nothing.
		assertEquals("", TestGame.stdout(change));
		Config.GLOBAL.debugLog = true;
		// An option limit of 260 makes the recover message read "Unlimited"; it is set back to 120
		// in finally.
		mc.f_91066_.f_92113_ = 260;
		try {
			String out = TestGame.stdout(change);
			assertTrue(out.contains("[CHAT] §7D: Reducing max FPS: 15 (reason: [force reduce] test)"), out);
			assertTrue(out.contains("[CHAT] §7D: Recovering max FPS: Unlimited (reason: [force recover] test)"), out);
			Config.GLOBAL.logInChat = false;
			assertEquals("", TestGame.stdout(change));
		} finally {
			mc.f_91066_.f_92113_ = 120;
		}
	}
}
