package ralveren.fpsreducer.util;

import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.lang.management.ThreadMXBean;

/**
 * CPU load in percent. A negative value means the JVM cannot tell. perCore true gives the load as
 * a share of one core (up to cores x 100 %), false as a share of the whole machine (0..100 %).
 */
public class ModLib {

	private static long prevThreadCpuTime;
	/**
	 * 0 until the first getThreadCpuUsage call, which only records the starting point.
	 */
	private static long prevWallTime;

	/**
	 * CPU time of the calling thread since the previous call, over the wall time since then.
	 * Meant to be called from one thread only (the render thread).
	 */
	public static double getThreadCpuUsage(boolean perCore) {
		ThreadMXBean threadBean = ManagementFactory.getThreadMXBean();
		if (!threadBean.isCurrentThreadCpuTimeSupported()) {
			return -1.0;
		}
		long cpuTime = threadBean.getCurrentThreadCpuTime();
		long wallTime = System.nanoTime();
		if (cpuTime < 0) {
			// CPU time measurement is disabled.
			return -1.0;
		}

		long prevCpu = prevThreadCpuTime;
		long prevWall = prevWallTime;
		prevThreadCpuTime = cpuTime;
		prevWallTime = wallTime;
		if (prevWall == 0 || wallTime <= prevWall) {
			return -1.0;
		}

		double load = (cpuTime - prevCpu) * 100.0 / (wallTime - prevWall);
		if (!perCore) {
			load /= Runtime.getRuntime().availableProcessors();
		}
		return load;
	}

	/**
	 * CPU load of the whole process, as reported by the JVM.
	 */
	public static double getCpuUsage(boolean perCore) {
		OperatingSystemMXBean osBean = ManagementFactory.getOperatingSystemMXBean();
		if (!(osBean instanceof com.sun.management.OperatingSystemMXBean)) {
			return -1.0;
		}
		double load = ((com.sun.management.OperatingSystemMXBean) osBean).getProcessCpuLoad();
		if (load < 0) {
			return -1.0;
		}
		load *= 100.0;
		if (perCore) {
			load *= Runtime.getRuntime().availableProcessors();
		}
		return load;
	}

}
