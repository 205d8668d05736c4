/*
 * An image button that can stay pressed. While pressed, it draws its texture from the row at v + 2
 * * hoveredVOffset instead of using the inherited rendering. A press marks it pressed, passes it
 * to the SelectButtons group if one is set, and then runs the inherited press. It also keeps a
 * wrapped tooltip and a hover start time for DelayedTooltip.
 */
package ralveren.fpsreducer.gui.components;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public class TexturedButtonEx extends ImageButton implements DelayedTooltip {

    private final ResourceLocation texture;
    private final int u;
    private final int v;
    private final int hoveredVOffset;
    private final int textureWidth;
    private final int textureHeight;
    /**
     * Starts from the constructor argument. It is changed only through setPressed.
     */
    private boolean pressed;
    /**
     * Stays null unless setSelectButtons is called. While null, pressing touches no other button.
     */
    private SelectButtons selectButtons;
    protected List<FormattedCharSequence> tooltip;
    private long hoverStartTime;

    public TexturedButtonEx(int x, int y, int width, int height, int u, int v, int hoveredVOffset,
                            ResourceLocation texture, int textureWidth, int textureHeight, Button.OnPress pressAction,
                            Button.OnTooltip tooltipSupplier, Component text,
                            boolean pressed) {
        super(x, y, width, height, u, v, hoveredVOffset, texture, textureWidth, textureHeight, pressAction, tooltipSupplier, text);
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.u = u;
        this.v = v;
        this.hoveredVOffset = hoveredVOffset;
        this.texture = texture;
        this.pressed = pressed;
    }

    @Override
    public void m_5691_() {
        // The button is marked pressed before the group is told, and the group gets this button as
        // the one pressed.
        setPressed(true);
        if (selectButtons != null) {
            selectButtons.resetOthers(this);
        }

        // The inherited press runs last, after the group has been updated.
        super.m_5691_();
    }

    @Override
    public void m_6303_(PoseStack matrices, int mouseX, int mouseY, float delta) {
        if(pressed) {
            RenderSystem.m_157427_(GameRenderer::m_172817_);
            // Binds this.texture to slot 0, using the shader supplied by GameRenderer::m_172817_.
            RenderSystem.m_157456_(0, this.texture);
            // Two offsets below v. For example, v = 0 and hoveredVOffset = 20 read row 40.
            int i = this.v + this.hoveredVOffset * 2;
            RenderSystem.m_69482_();
            m_93133_(matrices, this.f_93620_, this.f_93621_, this.u, i, this.f_93618_, this.f_93619_, this.textureWidth, this.textureHeight);
            if (this.m_198029_()) {
                // m_7428_ is called only while m_198029_ is true.
                this.m_7428_(matrices, mouseX, mouseY);
            }
        }
        else
        {
            // An unpressed button is drawn entirely by the inherited code.
            super.m_6303_( matrices, mouseX, mouseY, delta);
        }
    }

    protected void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    protected void setSelectButtons(SelectButtons selBtns) {
        this.selectButtons = selBtns;
    }

    public TexturedButtonEx setTooltip(Component tooltip)
    {
        // Splits the tooltip with the client font at a width of 200. Returns this for chaining.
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

    @Override
    public void clearHoverTime() { hoverStartTime = 0L; }

}
