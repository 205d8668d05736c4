package ralveren.fpsreducer.handler.glfw;

import ralveren.fpsreducer.handler.WakeupEventHandler;

import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWCursorPosCallback;
import org.lwjgl.glfw.GLFWMouseButtonCallback;
import org.lwjgl.glfw.GLFWScrollCallback;

/**
 * Singleton holding three GLFW input callbacks. Each one records the event time, flags events that
 * arrive during a cancelable wait, then forwards to the callback it replaced.
 */
public class InputEventHandler {

	public static InputEventHandler INSTANCE = new InputEventHandler();

	public CursorPosEventHandler CURSORPOS = new CursorPosEventHandler();
	public MouseButtonEventHandler MOUSEBUTTON = new MouseButtonEventHandler();
	public ScrollEventHandler SCROLL = new ScrollEventHandler();

	/**
	 * Shared by all three handlers. Each handler also keeps its own copy of the same reading.
	 */
	private long lastEventNanoSec; // Time of latest input event
	/**
	 * Set only by detectInputEvent. It stays true until clearInputEventInIdle is called.
	 */
	private boolean eventInIdle = false;

	private InputEventHandler() {}

	public void addCallbacks() {
		CURSORPOS.addCallback();
		MOUSEBUTTON.addCallback();
		SCROLL.addCallback();
	}

	public class CursorPosEventHandler extends GLFWCursorPosCallback {

		private long lastEventNanoSec; // Time of latest event
		private GLFWCursorPosCallback origCursorPosCallback; // Original cursor pos callback

		public void addCallback() {
			long handle = Minecraft.m_91087_().m_91268_().m_85439_();
			// GLFW returns the callback this one replaces. Run addCallback after the game installs
			// its own callback, because invoke forwards every event to the stored one.
			this.origCursorPosCallback = GLFW.glfwSetCursorPosCallback(handle, this);
		}

		@Override
		public void invoke(long window, double posx, double posy) {

			// Update time of latest input event each of all input events
			this.lastEventNanoSec = updateLastEventNanoSec();

			// Flag the input event if it arrived while waiting in idle
			detectInputEvent();

			// Forward input event to original callback
			this.origCursorPosCallback.invoke(window, posx, posy);
		}

		/**
		 * @return time of latest event
		 */
		public long getLastEventNanoSec() {
			return this.lastEventNanoSec;
		}

	}

	public class MouseButtonEventHandler extends GLFWMouseButtonCallback {

		/**
		 * Counts presses minus releases across all buttons; repeat actions leave it unchanged.
		 * Press left, press right, release left leaves 1, so isButtonPressed is true.
		 */
		private int pressCount; // Mouse button press count
		private long lastEventNanoSec; // Time of latest event
		private GLFWMouseButtonCallback origMouseButtonCallback; // Original mouse button callback

		public void addCallback() {
			long handle = Minecraft.m_91087_().m_91268_().m_85439_();
			this.origMouseButtonCallback = GLFW.glfwSetMouseButtonCallback(handle, this);
		}

		@Override
		public void invoke(long window, int button, int action, int mods) {

			// Update time of latest input event each of all input events
			this.lastEventNanoSec = updateLastEventNanoSec();

			// If key has been pressed
			if (action == GLFW.GLFW_PRESS)
				++this.pressCount;

			// If key has been released
			if (action == GLFW.GLFW_RELEASE)
				--this.pressCount;

			// Flag the input event if it arrived while waiting in idle
			detectInputEvent();

			// Forward input event to original callback
			this.origMouseButtonCallback.invoke(window, button, action, mods);
		}

		/**
		 * @return true if any of mouse buttons is pressing
		 */
		public boolean isButtonPressed() {
			return this.pressCount > 0;
		}

		/**
		 * @return time of latest event
		 */
		public long getLastEventNanoSec() {
			return this.lastEventNanoSec;
		}

	}

	public class ScrollEventHandler extends GLFWScrollCallback {

		private long lastEventNanoSec; // Time of latest event
		private GLFWScrollCallback origScrollCallback; // Original scroll callback

		public void addCallback() {
			long handle = Minecraft.m_91087_().m_91268_().m_85439_();
			this.origScrollCallback = GLFW.glfwSetScrollCallback(handle, this);
		}

		@Override
		public void invoke(long window, double xoffset, double yoffset) {

			// Update time of latest input event each of all input events
			this.lastEventNanoSec = updateLastEventNanoSec();

			// Flag the input event if it arrived while waiting in idle
			detectInputEvent();

			// Forward input event to original callback
			this.origScrollCallback.invoke(window, xoffset, yoffset);
		}

		/**
		 * @return time of latest event
		 */
		public long getLastEventNanoSec() {
			return this.lastEventNanoSec;
		}

	}

	/**
	 * @return time of latest input event
	 */
	public long getLastEventNanoSec() {
		return this.lastEventNanoSec;
	}

	/**
	 * @return time of latest input event
	 */
	public long updateLastEventNanoSec() {
		// A nanoTime reading only means something as a difference from another nanoTime reading.
		// It is not a wall-clock time.
		this.lastEventNanoSec = System.nanoTime();
		return this.lastEventNanoSec;
	}

	public void clearInputEventInIdle() {
		this.eventInIdle = false;
	}

	public boolean isInputEventInIdle() {
		return this.eventInIdle;
	}

	/**
	 * Events outside a cancelable wait leave the flag unchanged. The wait loop in
	 * RenderSystemMixin polls the flag.
	 */
	public void detectInputEvent() {
		if(WakeupEventHandler.INSTANCE.cancelableWaitEvents) {
			this.eventInIdle = true;
		}
	}

}
