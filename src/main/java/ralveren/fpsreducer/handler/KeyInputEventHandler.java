/*
 * Handles raw key input in three ways. The open-GUI binding opens the config screen when no screen
 * is shown. The force-idle key drops the frame limit straight to idle. Every other key is stamped
 * as user activity in InputEventHandler, and WakeupEventHandler's next tick check recovers FPS
 * from that stamp.
 */
package ralveren.fpsreducer.handler;

import ralveren.fpsreducer.KeyBindingHelper;
import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.gui.screen.GuiConfigScreen;
import ralveren.fpsreducer.handler.glfw.InputEventHandler;
import ralveren.fpsreducer.util.Logger;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.lwjgl.glfw.GLFW;

public class KeyInputEventHandler {
    private Minecraft mc = Minecraft.m_91087_();

    public static boolean forceIdleKeyPressed = false;

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        if (KeyBindingHelper.openGuiKey.m_90859_()) {
            // 現在開いているGUIがない場合は設定画面を開く
            // すでに何か開いているときはGUIを閉じない
            if (mc.f_91080_ == null) {
                mc.m_91152_(new GuiConfigScreen(null));
            }
        }

        // The force-idle key returns before the activity stamp below, since that stamp would make
        // the next tick check see fresh input and recover FPS right away.
        if (event.getKey() == KeyBindingHelper.forceIdleKey.getKey().m_84873_()) {
            // Repeats keep reapplying idle while the key is held, and releases do nothing.
            if (event.getAction() == GLFW.GLFW_PRESS || event.getAction() == GLFW.GLFW_REPEAT) {
                Logger.debug("forceIdleKey pressed.");
                // When the reducer is disabled the key has no effect and forceIdleKeyPressed is
                // left as it was.
                if (Config.CURRENT.enableFpsReducer) {
                    WakeupEventHandler.INSTANCE.forceReduceFPS(WakeupEventHandler.MODE_IDLE, "forceIdleKey pressed.");
                    forceIdleKeyPressed = true;
                }
            }
            return;
        }

        // キー入力をユーザの操作として記録する
        InputEventHandler.INSTANCE.updateLastEventNanoSec();

        // イベントとして登録しておく
        InputEventHandler.INSTANCE.detectInputEvent();
    }
}
