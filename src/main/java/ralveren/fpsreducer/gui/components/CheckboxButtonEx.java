/*
 * A checkbox whose click is passed to a caller-supplied IPressable and does not toggle the box
 * itself. It is drawn as a stretched slice of the widgets texture, with an "x" when m_93840_ is
 * true and its message to the right. The caller changes the state through setIsChecked, which is
 * the only path here to the inherited m_5691_.
 */
package ralveren.fpsreducer.gui.components;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.gui.GuiUtils;

public class CheckboxButtonEx extends Checkbox {

    protected final IPressable onPress;
    protected static final ResourceLocation BUTTON_TEXTURES = new ResourceLocation("textures/gui/widgets.png");

    public CheckboxButtonEx(int x, int y, int w, int h, Component msg, boolean isChecked, IPressable onPress) {
        super(x, y, w, h, msg, isChecked);
        this.onPress = onPress;
    }

    @Override
    public void m_6303_(PoseStack poseStack, int mouseX, int mouseY, float partial) {
        if (this.f_93624_) {
            Minecraft mc = Minecraft.m_91087_();
            Font fontrenderer = mc.f_91062_;
            // Takes a 200x20 region at texture offset (0, 66) with 2-pixel borders and stretches
            // it over the widget's size.
            GuiUtils.drawContinuousTexturedBox(poseStack, this.f_93617_, this.f_93620_, this.f_93621_, 0, 66, this.f_93618_, this.f_93619_, 200, 20, 2, 2, 2, 2, m_93252_());
            int color = 0xE0E0E0;
            // The label is dimmed from 0xE0E0E0 to 0xA0A0A0 when f_93623_ is false. The "x" mark
            // keeps the bright colour.
            if (!this.f_93623_)
                color = 0xA0A0A0;
            if (this.m_93840_())
                m_93208_(poseStack, fontrenderer, "x", this.f_93620_ + this.f_93618_/2+1, this.f_93621_+1, 0xE0E0E0);
            // The message starts 2 pixels to the right of the box.
            m_93243_(poseStack, fontrenderer, this.m_6035_(), this.f_93620_ + this.f_93618_ + 2, this.f_93621_+2, color);
        }
    }

    @Override
    public void m_5691_() {
        // Overriding this means a click leaves the state unchanged. The IPressable must call
        // setIsChecked if the box should flip.
        onPress.onPress(this);
    }

    /**
     * Calls the inherited m_5691_ only when m_93840_ differs from the requested state, so asking
     * for the current state changes nothing.
     */
    public void setIsChecked(boolean isChecked)
    {
        if(isChecked)
        {
            if(!this.m_93840_())
            {
                super.m_5691_();
            }
        }
        else
        {
            if(this.m_93840_())
            {
                super.m_5691_();
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    public interface IPressable {
        void onPress(CheckboxButtonEx checkbox);
    }
}
