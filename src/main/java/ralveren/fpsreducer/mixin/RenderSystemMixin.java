package ralveren.fpsreducer.mixin;

import ralveren.fpsreducer.FpsReducer;
import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.handler.WakeupEventHandler;
import ralveren.fpsreducer.handler.glfw.InputEventHandler;
import ralveren.fpsreducer.util.GlfwUtils;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(RenderSystem.class)
public class RenderSystemMixin {
	
	/**
	 * Used here as the glfwGetTime value at which the last wait ended. The next frame is due 1/fps
	 * seconds after it.
	 */
	@Shadow private static double f_69383_;
	
	//@formatter:off
	// Override frame limiter
	//@formatter:on
	@Inject(
		method = "limitDisplayFPS",
		at = @At(value = "HEAD"),
		cancellable = true
	)
	private static void handleWaitEventsTimeout(int fps, CallbackInfo ci) {
		
		// Returning without cancel lets the vanilla limiter run until init completes.
		if(!FpsReducer.initComplete)
			return;
		
		// At 60 fps the deadline is about 16.7 ms after the previous wake.
		double wakeupTime = f_69383_ + (1.0 / fps);
		double curTime;
		
		for(curTime = GLFW.glfwGetTime(); curTime < wakeupTime; curTime = GLFW.glfwGetTime()) {
			
			// Detect input event during user is operating Minecraft
			if(WakeupEventHandler.INSTANCE.cancelableWaitEvents && InputEventHandler.INSTANCE.isInputEventInIdle()) {
				
				// Allow reducing FPS in background
				if(GlfwUtils.isWindowFocused() || !Config.CURRENT.reducingInBackground) {
					
					// Wait only for one frame to allow clicking
					if(isClickKeyBindPressed() && 20 > fps) {
						// The wait is 1/fps, capped at 0.2 s below 5 fps. At 10 fps it is 0.1 s;
						// at 2 fps it is 0.2 s instead of 0.5 s.
						double wait = (5 > fps) ? 0.2 : (1d / fps);
						GLFW.glfwWaitEventsTimeout(wait);
					}
					
					// Update current time in hacky way including wait time of GLFW.glfwWaitEventsTimeout()
					curTime = GLFW.glfwGetTime();
					
					// Ensure to recover FPS in next frame
					WakeupEventHandler.INSTANCE.cancelableWaitEvents = false;
					WakeupEventHandler.INSTANCE.forceRecoverFPS("Interrupted WaitEventsTimeout.");
					
					// Leaving early stores the current time, so the next deadline counts from now.
					break;
					
				} else {
					// Discard input events in background
					InputEventHandler.INSTANCE.clearInputEventInIdle();
				}
			}
			
			// If no events received and wakeup time has left, keep waiting for events
			GLFW.glfwWaitEventsTimeout(wakeupTime - curTime);
		}
		
		// The next call measures from where this wait actually ended, so a late wake shifts later
		// frames too.
		f_69383_ = curTime;
		ci.cancel();
	}
	
	private static boolean isClickKeyBindPressed() {
		
		boolean clickEvent = false;
		
		try {
			clickEvent = Minecraft.m_91087_().f_91066_.f_92096_.m_90857_()
					|| Minecraft.m_91087_().f_91066_.f_92095_.m_90857_()
					|| Minecraft.m_91087_().f_91066_.f_92097_.m_90857_();
		} catch(Exception e) {
			// Any failure reading the bindings counts as not pressed.
			e.printStackTrace();
		}
		
		return clickEvent;
	}
	
}
