/*
 * Checks the idle frame limiter end to end. Forcing idle mode with idleFps 5 makes frames take
 * about 0.2 s each, and a key pressed during the wait cuts that frame short, logs the interruption
 * and returns to normal mode at 120.
 */
package ralveren.fpsreducer;

import static org.junit.jupiter.api.Assertions.*;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.handler.WakeupEventHandler;

import java.awt.event.KeyEvent;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class FrameLimiterTest {

	@Test
	void idleFramesWaitTheIdleFrameTimeAndAKeyEndsTheWait() throws Exception {
		Minecraft mc = TestGame.start();
		// With debug logging sent to chat, the interruption message appears on stdout, where
		// TestGame.stdout captures it.
		Config.GLOBAL.debugLog = true;
		Config.GLOBAL.logInChat = true;
		Config.CURRENT.idleFps = 5;
		WakeupEventHandler.INSTANCE.forceReduceFPS(WakeupEventHandler.MODE_IDLE, "test");
		assertEquals(5, mc.m_91268_().m_85434_());

		// One frame runs first, so timing starts at a frame boundary rather than at the mode
		// switch.
		mc.runFrame();
		long start = System.nanoTime();
		mc.runFrame();
		mc.runFrame();
		// Two frames over 2e9 ns gives seconds per frame: 1 / 5 fps = 0.2 s, within 0.03 s.
		double frame = (System.nanoTime() - start) / 2e9;
		assertEquals(0.2, frame, 0.03);
		assertTrue(WakeupEventHandler.INSTANCE.cancelableWaitEvents);

		// The key comes from another thread after 60 ms, while the main thread is blocked in the
		// frame's wait.
		new Thread(() -> {
			TestGame.robot.delay(60);
			TestGame.robot.keyPress(KeyEvent.VK_J);
			TestGame.robot.keyRelease(KeyEvent.VK_J);
		}).start();
		String out = TestGame.stdout(() -> {
			long t = System.nanoTime();
			mc.runFrame();
			assertTrue((System.nanoTime() - t) / 1e9 < 0.15, "the key ended the wait");
		});
		assertTrue(out.contains("Interrupted WaitEventsTimeout."), out);
		assertEquals(120, mc.m_91268_().m_85434_());
		assertEquals(WakeupEventHandler.MODE_NORMAL, WakeupEventHandler.INSTANCE.fpsMode);
	}
}
