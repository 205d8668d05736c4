/*
 * Tests how screens and keys set the rate. Chat opened with T gets guiScreenFps until it closes.
 * Input on an open screen returns from idle to the GUI rate after only an event poll, with no
 * tick. The pause menu idles about 200 ms after opening when reducingInGameMenu is on, even with
 * waitingTime 0. The force-idle key idles at once.
 */
package ralveren.fpsreducer.handler;

import static org.junit.jupiter.api.Assertions.*;
import static ralveren.fpsreducer.handler.WakeupEventHandler.*;
import static ralveren.fpsreducer.handler.WakeupEventHandlerTest.*;

import ralveren.fpsreducer.TestGame;
import ralveren.fpsreducer.config.Config;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import net.minecraft.client.gui.screens.ChatScreen;

import org.junit.jupiter.api.Test;

class ScreenAndKeyTest {

	@Test
	void chatOpenedWithTGetsGuiRateUntilClosed() throws Exception {
		TestGame.start();
		Config.CURRENT.guiScreenFps = 30;
		TestGame.key(KeyEvent.VK_T);
		assertMode(MODE_GUI, 30);
		TestGame.key(KeyEvent.VK_ESCAPE);
		assertMode(MODE_NORMAL, 120);
	}

	@Test
	void clickWheelAndKeyOnAScreenRecoverAtOnce() throws Exception {
		TestGame.start().m_91152_(new ChatScreen(""));
		Config.CURRENT.guiScreenFps = 30;
		Robot robot = TestGame.robot;
		Runnable[] inputs = {
			() -> {
				robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
				robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			},
			() -> robot.mouseWheel(1),
			() -> {
				robot.keyPress(KeyEvent.VK_J);
				robot.keyRelease(KeyEvent.VK_J);
			},
		};
		// Each input is followed by a poll alone, so the event itself must wake; with a screen
		// open it returns to the GUI rate, not the normal one.
		for (Runnable input : inputs) {
			idle();
			input.run();
			poll();
			assertMode(MODE_GUI, 30);
		}
	}

	@Test
	void gameMenuIdlesAfter200msEvenWithoutWaitingTime() throws Exception {
		TestGame.start();
		Config.CURRENT.waitingTime = 0;
		Config.CURRENT.reducingInGameMenu = false;
		TestGame.key(KeyEvent.VK_ESCAPE);
		// With menu reduction off, the menu keeps the normal rate.
		TestGame.run(0.4);
		assertMode(MODE_NORMAL, 120);
		TestGame.key(KeyEvent.VK_ESCAPE);
		Config.CURRENT.reducingInGameMenu = true;
		// Pressed through the robot and polled, so the menu opens without running ticks.
		TestGame.robot.keyPress(KeyEvent.VK_ESCAPE);
		TestGame.robot.keyRelease(KeyEvent.VK_ESCAPE);
		poll();
		// At 50 ms the menu has not idled yet.
		TestGame.run(0.05);
		assertEquals(MODE_NORMAL, INSTANCE.fpsMode);
		TestGame.run(0.3);
		assertMode(MODE_IDLE, 15);
	}

	@Test
	void forceIdleKeyIdlesAtOnceAndDoesNotWakeItself() throws Exception {
		TestGame.start();
		Config.CURRENT.idleFps = 10;
		TestGame.robot.keyPress(KeyEvent.VK_I);
		poll();
		assertMode(MODE_IDLE, 10);
		TestGame.robot.keyRelease(KeyEvent.VK_I);
		TestGame.run(0.3);
		assertMode(MODE_IDLE, 10);
	}
}
