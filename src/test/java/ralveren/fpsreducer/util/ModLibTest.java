/*
 * Tests ModLib.getThreadCpuUsage by alternating busy loops and sleeps on the test thread. The
 * first call starts a measuring interval, and each later call is expected to report the interval
 * since the call before. true reads the thread's share, and false divides it by the core count.
 */
package ralveren.fpsreducer.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ModLibTest {

	/**
	 * Burns CPU on the calling thread for the given milliseconds.
	 */
	static void spin(long millis) {
		for (long end = System.nanoTime() + millis * 1_000_000; System.nanoTime() < end;) {
		}
	}

	@Test
	void busyThreadReadsHigherThanIdleAndWholeMachineShareDividesByTheCores() throws Exception {
		// Starts the measuring interval; its result is ignored.
		ModLib.getThreadCpuUsage(true);
		spin(300);
		double busy = ModLib.getThreadCpuUsage(true);
		Thread.sleep(300);
		double idle = ModLib.getThreadCpuUsage(true);
		spin(300);
		double busyShare = ModLib.getThreadCpuUsage(false);
		assertTrue(busy > 60 && idle < 20, busy + " / " + idle);
		int cores = Runtime.getRuntime().availableProcessors();
		assertEquals(busy / cores, busyShare, 30.0 / cores);
	}
}
