/*
 * Base screen that keeps its own list of widgets added through addWidget and draws delayed
 * tooltips for those that implement DelayedTooltip. Each frame after normal rendering, a hovered
 * tooltip widget with lines gets a hover time stamp on the first frame, and its tooltip is drawn
 * once isWaitingPopup reports the wait is over. Leaving the widget clears its stamp, and every
 * call to m_94757_ clears all stamps, which restarts each delay.
 */
package ralveren.fpsreducer.gui.screen;

import ralveren.fpsreducer.gui.components.DelayedTooltip;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class GuiScreenEx extends Screen {
    /**
     * Holds only the widgets added through addWidget; renderTooltipEx and m_94757_ scan this list.
     */
    protected List<AbstractWidget> widgetList = new ArrayList<AbstractWidget>();

    protected GuiScreenEx(Component title) {
        super(title);
    }

    @Override
    public void m_7856_() {
        // Replaced on each build so widgets from an earlier layout are not scanned; subclasses
        // call this first, as GuiHudPosAdjuster does.
        widgetList = new ArrayList<AbstractWidget>();
    }

    /**
     * Records the widget here and also hands it to m_142416_, returning that call's result.
     */
    protected AbstractWidget addWidget(AbstractWidget widget) {
        widgetList.add(widget);
        return this.m_142416_(widget);
    }

    private void renderTooltipEx(PoseStack matrices, int x, int y) {
        for (AbstractWidget widget : widgetList) {
            if (widget instanceof DelayedTooltip) {
                DelayedTooltip tooltip = (DelayedTooltip)widget;
                if (widget.m_5953_(x, y)) {
                    List<FormattedCharSequence> lines = tooltip.m_141932_();
                    if (lines != null) {
                        // A hover time of 0 means the hover has just begun, so this frame only
                        // starts the wait.
                        if (tooltip.getHoverTime() == 0) {
                            tooltip.setHoverTime();
                        } else {
                            if (!tooltip.isWaitingPopup(tooltip.getHoverTime())) {
                                // Drawn every frame once the wait has passed, for as long as the
                                // mouse stays over the widget.
                                super.m_96617_(matrices, lines, x, y);
                            }
                        }
                    }
                } else {
                    // Leaving the widget resets its wait for the next hover.
                    tooltip.clearHoverTime();
                }
            }
        }
    }

    @Override
    public void m_6305_(PoseStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        super.m_6305_(matrixStack, mouseX, mouseY, partialTicks);
        // Runs after super so tooltips are drawn over the widgets.
        this.renderTooltipEx(matrixStack, mouseX, mouseY);
    }

    @Override
    public void m_94757_(double x, double y) {
        super.m_94757_(x, y);
        for (AbstractWidget widget : widgetList) {
            if (widget instanceof DelayedTooltip) {
                ((DelayedTooltip)widget).clearHoverTime();
            }
        }
    }

    /** Used for ON/OFF options button text */
    protected String getStringOnOff(boolean flag) {
        return flag ? I18n.m_118938_("options.on") : I18n.m_118938_("options.off");
    }
}
