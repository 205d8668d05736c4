/*
 * Runs the frame-limit state machine through one shared instance. At the start of every client
 * tick it checks window focus, input timestamps, movement flags, held mouse buttons and player
 * motion. Any activity resets the idle timer and recovers the limit, and otherwise
 * checkWaitingTimer lowers it to the no-action, GUI or idle rate. fpsMode holds the current level,
 * so repeated reduce or recover calls at the same level return early. Screen input events and
 * GuiOpenEventHandler call in to wake it, and losing focus can scale master volume down until
 * input or refocus restores it.
 */
package ralveren.fpsreducer.handler;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.handler.glfw.InputEventHandler;
import ralveren.fpsreducer.util.GlfwUtils;
import ralveren.fpsreducer.util.Logger;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Option;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.lwjgl.glfw.GLFW;

public class WakeupEventHandler {
	/**
	 * Built when the class is first used, and that construction also registers the
	 * InputEventHandler callbacks.
	 */
	public static WakeupEventHandler INSTANCE = new WakeupEventHandler();

	private Minecraft mc;
	private long windowHandle;

	/**
	 * This is the upper bound of the max-framerate option, and loggingRecoverFps compares against
	 * it to print Unlimited.
	 */
	private int maxFPS;
	private long idleStartTime;
	/**
	 * Holds the master volume that stopSound saved, and it only matters while soundStopped is
	 * true.
	 */
	private float currentGameSettingVolume;
	private boolean soundStopped = false;

	/**
	 * Holds one of the MODE_ constants below and starts at MODE_NORMAL.
	 */
	public int fpsMode;
	public static final int MODE_IDLE = 0;
	public static final int MODE_NORMAL = 1;
	public static final int MODE_GUI =  2;
	public static final int MODE_NOACT = 3;

	/**
	 * Becomes true only on entering MODE_IDLE with noWaitRecovery on, and is cleared on the next
	 * tick in any other mode.
	 */
	public boolean cancelableWaitEvents;
	/**
	 * Holds the last InputEventHandler timestamp already acted on, so only a newer one counts as
	 * fresh input.
	 */
	private long prevInputEventNanoSec;
	/**
	 * Holds the last seen focus attribute, so focus changes are handled once per transition
	 * instead of every tick.
	 */
	private int prevWindowAttrib = GLFW.GLFW_TRUE;

	// for moving event
	private long prevMovingEventMilliSec;
	private double prevX;
	private double prevY;
	private double prevZ;

	private float prevRotationYaw;
	private float prevRotationPitch;

	public WakeupEventHandler() {
		mc = Minecraft.m_91087_();
		windowHandle = mc.m_91268_().m_85439_();

		// 最大フレームレート設定の上限値 (Unlimited 判定に使う)
		maxFPS = (int) Option.f_91670_.m_92235_();
		Logger.debug("MaxFramerate=", maxFPS);
		fpsMode=MODE_NORMAL;

		InputEventHandler.INSTANCE.addCallbacks();
	}

	@SubscribeEvent
	public void onMouseClicked(ScreenEvent.MouseClickedEvent.Pre event) {
		makeWindowStatusActive();
		// Absorbing the current input stamp keeps the next tick from recovering a second time for
		// this same input.
		prevInputEventNanoSec = InputEventHandler.INSTANCE.getLastEventNanoSec();
		resetWaitingTimer();
		recoverFPS("mouse clicked");
	}
	@SubscribeEvent
	public void onMouseScroll(ScreenEvent.MouseScrollEvent.Pre event) {
		// バックグラウンドでのホイール操作では復帰しない
		if (GlfwUtils.isWindowFocused() || !Config.CURRENT.reducingInBackground)  {
			makeWindowStatusActive();
		} else {
			return;
		}
		prevInputEventNanoSec = InputEventHandler.INSTANCE.getLastEventNanoSec();
		resetWaitingTimer();
		recoverFPS("mouse wheel");
	}

	@SubscribeEvent
	public void onKeyboardKeyPressed (ScreenEvent.KeyboardKeyPressedEvent.Pre event) {
		makeWindowStatusActive();
		prevInputEventNanoSec = InputEventHandler.INSTANCE.getLastEventNanoSec();
		resetWaitingTimer();
		recoverFPS("key pressed event");
	}

	/**
	 * Any screen input is taken as focus regained. Resetting prevWindowAttrib makes the next
	 * unfocused tick register as a transition again, which lets sound be suppressed anew.
	 */
	private void makeWindowStatusActive() {
		if (prevWindowAttrib == GLFW.GLFW_FALSE) {
			Logger.debug("Window has been active. (onInputEvent)");
		}
		prevWindowAttrib = GLFW.GLFW_TRUE;
		recoverSound();
	}

	@SubscribeEvent
	public void onClientTick(TickEvent.ClientTickEvent event) {
		// Checks run once per tick, and the END phase is skipped.
		if (event.phase == TickEvent.Phase.START) {
			checkWakeupEvent();
			calcTps();
		}
	}

	// TPS計測用
	private int tpsCounter = 0;
	private long prevUpdateTime;
	private int curTps;
	private void calcTps() {
		tpsCounter++;

		long curTime = System.currentTimeMillis();
		long elapsedTime = curTime - prevUpdateTime;
		if (elapsedTime >= 1000) {
			// For example, 21 ticks over 1050 ms gives round(21 × 0.952) = 20.
			curTps = Math.round(tpsCounter * (1000.0f / elapsedTime));
			tpsCounter = 0;
			prevUpdateTime = curTime;
		}
	}
	public int getTps() {
		return curTps;
	}

	private void checkWakeupEvent() {
		if (fpsMode != MODE_IDLE) {
			cancelableWaitEvents = false;
		}

		// 無効化されているので通常のFPSを維持
		if (!Config.CURRENT.enableFpsReducer) {
			resetWaitingTimer();
			recoverNormalFPS("FPS Reducer disabled");
			return;
		}

		// Focus is polled only when a setting depends on it.
		if (Config.CURRENT.reducingInBackground || Config.CURRENT.suppressSound) {
			int curWindowAttrib = GLFW.glfwGetWindowAttrib(windowHandle, GLFW.GLFW_FOCUSED);
			if (curWindowAttrib == GLFW.GLFW_FALSE) {
				if (curWindowAttrib != prevWindowAttrib) {
					Logger.debug("Window has been inactive. (onClientTick)");
					// 変化時のみとらえる
					prevWindowAttrib = curWindowAttrib;
					if (Config.CURRENT.suppressSound) {
						stopSound();
					}
				}
				// This runs on every unfocused tick, not only on the transition. Returning here
				// skips all input checks, so activity while unfocused does not recover FPS on this
				// path.
				if (Config.CURRENT.reducingInBackground) {
					reduceFPS(MODE_IDLE, "Window has been inactive.");
					return;
				}
			} else {
				if (curWindowAttrib != prevWindowAttrib) {
					// Input stamped before focus returned is absorbed, so refocusing alone does
					// not count as fresh input.
					prevInputEventNanoSec = InputEventHandler.INSTANCE.getLastEventNanoSec();
					Logger.debug("Window has been active. (onClientTick)");
					// 変化時のみとらえる
					prevWindowAttrib = curWindowAttrib;
					recoverSound();
				}
			}
		}
		// With no world loaded the timer keeps resetting and the limit stays at its recovered
		// level.
		if (mc.f_91073_ == null) {
			resetWaitingTimer();
			recoverFPS("world is null");
			return;
		}

		// 最後に入力イベントが発生した時刻
		long currentInputEventNanoSec = InputEventHandler.INSTANCE.getLastEventNanoSec();
		// The strict greater-than makes each new input stamp trigger recovery only once.
		if (currentInputEventNanoSec > this.prevInputEventNanoSec) {
			this.prevInputEventNanoSec = currentInputEventNanoSec;
			resetWaitingTimer();
			recoverFPS("GLFW input event");
			return;
		}
		
		try {
			// Any of the six f_108618_ flags being set counts as movement input. A
			// NullPointerException here is swallowed, printed only with debugLog, and the later
			// checks still run.
			if (mc.f_91074_.f_108618_.f_108568_ || mc.f_91074_.f_108618_.f_108569_ || mc.f_91074_.f_108618_.f_108571_
					|| mc.f_91074_.f_108618_.f_108570_ || mc.f_91074_.f_108618_.f_108572_
					|| mc.f_91074_.f_108618_.f_108573_) {
				resetWaitingTimer();
				recoverFPS("movement input");
				return;
			}
		} catch(NullPointerException e) {
			if(Config.GLOBAL.debugLog) {
				e.printStackTrace();
			}
		}

		if (!Config.CURRENT.ignoreHoldButton) {
			// マウスボタン1～8のいずれかが押されたままか確認する
			for (int btn=GLFW.GLFW_MOUSE_BUTTON_1; btn<=GLFW.GLFW_MOUSE_BUTTON_LAST; btn++) {
				int state = GLFW.glfwGetMouseButton(windowHandle, btn);
				if (state == GLFW.GLFW_PRESS) {
					resetWaitingTimer();
					recoverFPS("keep mouse button pressed");
					break;
				}
			}
		}

		// Mode 1 checks motion only while m_20096_ is false, mode 2 checks always, and any other
		// value skips motion checks. The || short-circuits, so when position changed the stored
		// yaw and pitch are not refreshed this tick.
		switch (Config.CURRENT.detectMoving) {
			case 1:
				if (mc.f_91074_ != null && !mc.f_91074_.m_20096_() && (checkMovingSimply() || checkRotation())) {
					resetWaitingTimer();
					recoverFPS("detected movement riding/flying");
					return;
				}
				break;
			case 2:
				if (checkMovingSimply() || checkRotation()) {
					resetWaitingTimer();
					recoverFPS("detected movement");
					return;
				}
				break;
		}

		checkWaitingTimer();
	}

	public static void checkWakeup() {
		INSTANCE.checkWakeupEvent();
	}

	// 旧方式の移動判定 (未使用)
	private boolean checkMoving () {
		int interval = 1000;
		long curMovingEventMilliSec = System.currentTimeMillis();

		if (curMovingEventMilliSec - prevMovingEventMilliSec >= interval & mc.f_91074_ != null) {
			double posX = mc.f_91074_.m_20185_();
			double posY = mc.f_91074_.m_20186_();
			double posZ = mc.f_91074_.m_20189_();
			double mx = posX - prevX;
			double my = posY - prevY;
			double mz = posZ - prevZ;
			double movement = mx * mx + my * my + mz * mz;

			Logger.debug("movement:"+Math.sqrt(movement));

			prevX = posX;
			prevY = posY;
			prevZ = posZ;
			prevMovingEventMilliSec = curMovingEventMilliSec;

			double threshold = 0.9;
			return movement >= threshold * threshold;
		}

		return false;
	}

	/**
	 * Any exact change in position since the last call counts, and the new position is stored. The
	 * first call compares against 0, 0, 0.
	 */
	private boolean checkMovingSimply () {
		if (mc.f_91074_ != null) {
			double posX = mc.f_91074_.m_20185_();
			double posY = mc.f_91074_.m_20186_();
			double posZ = mc.f_91074_.m_20189_();

			if ( prevX != posX || prevY != posY || prevZ != posZ) {
				prevX = posX;
				prevY = posY;
				prevZ = posZ;

				return true;
			}
		}

		return false;
	}

	/**
	 * Any exact change in yaw or pitch since the last call counts, and the new angles are stored.
	 */
	private boolean checkRotation() {
		if (mc.f_91074_ != null && (prevRotationYaw != mc.f_91074_.m_146908_() || prevRotationPitch != mc.f_91074_.m_146909_())) {
			prevRotationYaw = mc.f_91074_.m_146908_();
			prevRotationPitch = mc.f_91074_.m_146909_();
			
			return true;
		}

		return false;
	}

	private void resetWaitingTimer() {
		idleStartTime = System.currentTimeMillis();
	}

	private void checkWaitingTimer() {
		// waitingTime is in seconds, and a value of 0 turns off the idle timeout while the
		// no-action rate can still apply.
		int waitingMs = Config.CURRENT.waitingTime * 1000;
		// 最後に操作があった時刻から現在までの間隔
		long idleTime = System.currentTimeMillis() - idleStartTime;
		
		// With the pause screen open and reducingInGameMenu on, idle starts after 200 ms of no
		// activity.
		if (Config.CURRENT.reducingInGameMenu && GuiOpenEventHandler.guiGameMenuOpened) {
			waitingMs = 200;
		}
		
		if ( fpsMode != MODE_IDLE ) {
			// For example, with waitingTime 10 the timeout is 10000 ms. At an idleTime of 600 ms
			// with noActFps 15, MODE_NOACT is chosen, and past 10000 ms MODE_IDLE is chosen.
			if ( waitingMs != 0 && idleTime > waitingMs) {
				// 待ちタイマーがきれたら idleFps
				reduceFPS(MODE_IDLE, "Waiting time has been expired.");
			} else if (
				fpsMode != MODE_NOACT
				&
				Config.CURRENT.noActFps > 0
				&
				idleTime > 500
			) {
				// 0.5秒経ったら noActFps
				reduceFPS(MODE_NOACT, "No action was detected within 200ms.");
			}
		}
	}

	// 可能な限りこのメソッドを通して、Configで設定した値へ変更する
	private void reduceFPS(int mode, String reason) {
		// The GUI rate replaces idle only when a screen is open and guiScreenFps is nonzero and no
		// higher than idleFps. For example, guiScreenFps 10 with idleFps 15 gives MODE_GUI at 10,
		// while 30 with 15 gives idle at 15. Only the idle branch enables cancelable waits and
		// clears pending input.
		switch (mode) {
			case MODE_IDLE:
			case MODE_GUI:
				if (fpsMode == MODE_IDLE) { // すでに idle の場合は何もしない
					break;
				}
				if (GuiOpenEventHandler.guiOpened
					&&
					Config.CURRENT.guiScreenFps != 0
					&&
					Config.CURRENT.guiScreenFps <= Config.CURRENT.idleFps
				) {
					mc.m_91268_().m_85380_(Config.CURRENT.guiScreenFps);
					fpsMode = MODE_GUI;
				} else {
					mc.m_91268_().m_85380_(Config.CURRENT.idleFps);
					fpsMode = MODE_IDLE;
					setCancelableWaitEvents();
					InputEventHandler.INSTANCE.clearInputEventInIdle();
				}
				loggingReduceFps(reason);
				break;
			case MODE_NOACT:
				// noActFps が有効で、mode=normal または (mode=gui かつ guiScreenFps より低い) ときにだけ適用する
				if (Config.CURRENT.noActFps > 0
					&&
					(fpsMode == MODE_NORMAL || fpsMode == MODE_GUI && Config.CURRENT.noActFps < Config.CURRENT.guiScreenFps)
				) {
					// For example, in MODE_GUI with guiScreenFps 30 and noActFps 20 the limit
					// drops to 20. With guiScreenFps 0 the no-action rate never applies in GUI
					// mode.
					mc.m_91268_().m_85380_(Config.CURRENT.noActFps);
					fpsMode = MODE_NOACT;
					loggingReduceFps(reason);
				}
				break;
		}
	}

	// 可能な限りこのメソッドを通して、Configで設定した値へ変更する
	private void recoverFPS(String reason) {
		if ( fpsMode == MODE_NORMAL ) { // すでに通常モードなら何もしない
			return;
		}
		// With a screen open and a nonzero guiScreenFps, recovery stops at the GUI rate instead of
		// the full rate.
		if (GuiOpenEventHandler.guiOpened && Config.CURRENT.guiScreenFps != 0) {
			mc.m_91268_().m_85380_(Config.CURRENT.guiScreenFps);
			fpsMode = MODE_GUI;
		} else {
			// ゲーム設定の最大フレームレートに戻す
			mc.m_91268_().m_85380_(mc.f_91066_.f_92113_);
			fpsMode = MODE_NORMAL;
		}
		loggingRecoverFps(reason);
	}

	/**
	 * Unlike recoverFPS this ignores open screens, so turning the reducer off always restores the
	 * game's own limit.
	 */
	private void recoverNormalFPS(String reason) {
		if ( fpsMode == MODE_NORMAL ) { // すでに通常モードなら何もしない
			return;
		}

		// ゲーム設定の最大フレームレートに戻す
		mc.m_91268_().m_85380_(mc.f_91066_.f_92113_);
		fpsMode = MODE_NORMAL;

		loggingRecoverFps(reason);
	}

	/**
	 * Both log methods share this, so a message repeating the previous reason is suppressed
	 * whether it reduced or recovered.
	 */
	private String prevReason = "";

	private void loggingReduceFps(String reason) {
		if (Config.GLOBAL.debugLog && !prevReason.equals(reason)) {
			prevReason = reason;
			Logger.debug("Reducing max FPS: ", mc.m_91268_().m_85434_(), " (reason: ", reason, ")");
		}
	}

	private void loggingRecoverFps(String reason) {
		if(Config.GLOBAL.debugLog && !prevReason.equals(reason)) {
			prevReason = reason;

			int framerateLimit = mc.m_91268_().m_85434_();
			if (framerateLimit == maxFPS) {
				Logger.debug("Recovering max FPS: Unlimited (reason: ", reason, ")");
			} else {
				Logger.debug("Recovering max FPS: ", framerateLimit, " (reason: ", reason, ")");
			}
		}
	}
	
	/**
	 * 強制アイドルキー押下時に呼ばれる。
	 */
	public void forceReduceFPS(int mode, String reason) {
		reduceFPS(mode, "[force reduce] " + reason);
	}
	/**
	 * GUIの開閉イベントで呼ばれる。
	 */
	public void forceRecoverFPS(String reason) {
		// Forcing MODE_GUI first defeats recoverFPS's early return in MODE_NORMAL, so every screen
		// open or close reapplies the GUI or full limit.
		fpsMode = MODE_GUI;
		resetWaitingTimer();
		recoverFPS("[force recover] " + reason);
	}

	private void stopSound() {
		// The guard stops a second call from saving the already lowered volume over the original.
		if (!soundStopped) {
			// 全体音量を設定された割合まで下げる
			currentGameSettingVolume = mc.f_91066_.m_92147_(SoundSource.MASTER);
			// For example, volume 0.8 with suppressedVolume 25 gives 0.8 × 25 / 100 = 0.2.
			float newVolume =  currentGameSettingVolume * Config.CURRENT.suppressedVolume / 100.0f;
			mc.f_91066_.m_92149_(SoundSource.MASTER, newVolume);

			soundStopped=true;
			Logger.debug("Suppressing master volume: ", (int)(newVolume * 100.0f));
		}
	}

	private void recoverSound() {
		if (soundStopped) {
			// This puts back the volume saved at suppression, so a master volume change made while
			// suppressed is overwritten.
			mc.f_91066_.m_92149_(SoundSource.MASTER, currentGameSettingVolume);
			soundStopped=false;
			Logger.debug("Recovering master volume: ", (int)(currentGameSettingVolume * 100.0f));
		}
	}

	private int getWaitingTimeSecond() {
		return (int) (System.currentTimeMillis() - idleStartTime) / 1000;
	}

	private void setCancelableWaitEvents() {
		// idle 状態に切り替わるとき、設定が有効ならイベントをキャンセル可能にする
		if (Config.GLOBAL.noWaitRecovery) {
			cancelableWaitEvents = true;
		}
	}
}
