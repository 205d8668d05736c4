/*
 * Lets a widget record when hovering began so its tooltip can wait until 500 milliseconds have
 * passed.
 */
package ralveren.fpsreducer.gui.components;

import net.minecraft.client.gui.components.TooltipAccessor;

public interface DelayedTooltip extends TooltipAccessor {

    int tooltipTimer = 500;

    void setHoverTime();
    long getHoverTime();
    void clearHoverTime();

    default boolean isWaitingPopup(long startTime)
    {
        return startTime != 0 && System.currentTimeMillis() - startTime < tooltipTimer;
    }

}
