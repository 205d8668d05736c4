/*
 * Draws text lines added with addLine, one row every 10 pixels down from (x, y). Each line is
 * either left-aligned at x or centred on x + width / 2, in a single fixed colour. Nothing is drawn
 * while visible is false.
 */
package ralveren.fpsreducer.gui.components;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.util.FormattedCharSequence;

public class GuiLabelEx extends GuiComponent {

    protected int width;
    protected int height;
    public int x;
    public int y;
    /**
     * Lines are stored in the order they are added, and that order sets their row.
     */
    private final List<FormattedCharSequence> labels;
    public int id;
    private boolean centered;
    public boolean visible = true;
    private final int textColor;
    private final Font fontRenderer;

    public GuiLabelEx(Font fontRendererObj, int id, int x, int y, int width, int height, int textColor) {
        this.fontRenderer = fontRendererObj;
        this.id = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.labels = Lists.newArrayList();
        this.centered = false;
        this.textColor = textColor;
    }

    public void addLine(FormattedCharSequence line) {
        labels.add(line);
    }

    /**
     * Returns this so it can be chained right after the constructor.
     */
    public GuiLabelEx setCentered() {
        this.centered = true;
        return this;
    }

    public void drawLabel(PoseStack poseStack, Minecraft mc, int mouseX, int mouseY) {
        if (this.visible) {
            RenderSystem.m_69478_();
            // Blends colour by source alpha over one minus source alpha. With factors ONE and ZERO
            // for alpha, the drawn alpha is the source alpha.
            RenderSystem.m_69416_(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
            for (int row = 0; row < labels.size(); row++) {
                if(centered) {
                    int posX = this.x + width / 2;
                    int posY = this.y + (row * 10);
                    // Shifts left by half the line's rendered width. For example, x = 10, width =
                    // 200 and a 50-pixel line give posX = 110, so drawing starts at 85.
                    fontRenderer.m_92744_(poseStack, labels.get(row), posX-fontRenderer.m_92724_(labels.get(row))/2, posY, this.textColor);
                }
                else {
                    int posX = this.x;
                    // Row 3 is drawn at y + 30, no matter how many lines are stored.
                    int posY = this.y + (row * 10);
                    fontRenderer.m_92744_(poseStack, labels.get(row), posX, posY, this.textColor);
                }
            }
        }
    }

}
