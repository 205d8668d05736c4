/*
 * A button that runs the inherited press handling and then Config.CURRENT.correctProfile(), and
 * that keeps a tooltip split into lines plus the time hovering began. It implements DelayedTooltip
 * so a caller can hold the tooltip back until the hover has lasted long enough.
 */
package ralveren.fpsreducer.gui.components;

import ralveren.fpsreducer.config.Config;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class ButtonEx extends Button implements DelayedTooltip {

    protected List<FormattedCharSequence> tooltip;
    private long hoverStartTime;

    public ButtonEx(int xIn, int yIn, int widthIn, int heightIn, Component text, Button.OnPress onPress) {
        super(xIn, yIn, widthIn, heightIn, text, onPress);
    }

    @Override
    public void m_5691_()
    {
        super.m_5691_();
        // This runs after the inherited press handling, so any config change made by the press
        // callback is already in place when the profile is corrected.
        Config.CURRENT.correctProfile();
    }

    @Override
    public void m_6303_(PoseStack poseStack, int mouseX, int mouseY, float partial)
    {
        RenderSystem.m_69482_();
        super.m_6303_( poseStack, mouseX, mouseY, partial);
    }

    public ButtonEx setTooltip(Component tooltip)
    {
        // Splits the tooltip into lines with the client font at a width of 200 and keeps those
        // lines. It returns this so calls can be chained.
        this.tooltip = Minecraft.m_91087_().f_91062_.m_92923_(tooltip, 200);
        return this;
    }

    @Override
    public List<FormattedCharSequence> m_141932_()
    {
        return tooltip;
    }

    @Override
    public void setHoverTime()
    {
        hoverStartTime = System.currentTimeMillis();
    }

    @Override
    public long getHoverTime() { return hoverStartTime; }

    /**
     * Zero marks "not hovering", because isWaitingPopup returns false for a start time of 0.
     */
    @Override
    public void clearHoverTime() { hoverStartTime = 0L; }

}
