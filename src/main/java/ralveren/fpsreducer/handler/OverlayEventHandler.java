/*
 * Measures the frame rate itself by counting text-overlay post renders. Once per second it passes
 * that FPS and a CPU load figure to the Hud and rebuilds its text. The Hud is drawn on every
 * counted frame unless f_92063_ is set.
 */
package ralveren.fpsreducer.handler;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.gui.Hud;
import ralveren.fpsreducer.util.ModLib;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class OverlayEventHandler {
    private Minecraft mc;
    private int fpsCounter = 0;
    private long prevUpdateTime = 0;

    public OverlayEventHandler() {
        mc = Minecraft.m_91087_();
    }

    @SubscribeEvent
    public void onRenderGameOverlay(RenderGameOverlayEvent.Post event) {
        // Only the TEXT element is counted, so a frame adds one to fpsCounter rather than one per
        // overlay element.
        if(event.getType() != RenderGameOverlayEvent.ElementType.TEXT) {
            return;
        }

        if(!Config.CURRENT.hudEnabled) {
            return;
        }

        fpsCounter++;

        // FPSは描画回数から自前で計測する
        long curTime = System.currentTimeMillis();
        long elapsedTime = curTime - prevUpdateTime;
        if (elapsedTime >= 1000) {
            // For example, 58 renders over 1160 ms gives round(58 × 0.862) = 50. Because
            // prevUpdateTime starts at 0, the first call always takes this branch with a huge
            // elapsed time and reports about 0.
            int curFPS = Math.round(fpsCounter * (1000.0f / elapsedTime));
            fpsCounter = 0;
            // A cpuUsageThread of 0 selects ModLib.getThreadCpuUsage and any other value selects
            // getCpuUsage. Both receive whether cpuUsageType is 1.
            double cpuLoad = Config.GLOBAL.cpuUsageThread == 0 ? ModLib.getThreadCpuUsage(Config.GLOBAL.cpuUsageType == 1) : ModLib.getCpuUsage(Config.GLOBAL.cpuUsageType == 1);
            Hud.getInstance().setFPSCPUData(curFPS, cpuLoad);
            Hud.getInstance().updateHudText();

            prevUpdateTime = curTime;
        }

        if(!mc.f_91066_.f_92063_) {
            // The last argument is true only on the frame that just refreshed the figures, because
            // fpsCounter was zeroed above.
            Hud.getInstance().drawHud(event.getMatrixStack(), mc.m_91268_().m_85445_(), mc.m_91268_().m_85446_(), fpsCounter == 0);
        }
    }
}
