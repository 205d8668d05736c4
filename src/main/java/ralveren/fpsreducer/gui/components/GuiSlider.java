/*
 * A slider that maps the base fraction f_93577_, running from 0 to 1, onto the range minVal to
 * maxVal. It builds its label from the prefix, the value and the suffix, and can replace that text
 * or append to it for chosen values. Moving the slider reaches m_5697_, which calls the apply
 * handler and then corrects the config profile. Releasing it calls the release handler. Tooltip
 * and hover time are kept for DelayedTooltip.
 */
package ralveren.fpsreducer.gui.components;

import ralveren.fpsreducer.config.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class GuiSlider extends AbstractSliderButton implements DelayedTooltip {

    protected String prefix;
    protected String suffix;
    protected double minVal;
    protected double maxVal;
    protected boolean showDec;
    protected boolean showText;
    /**
     * Keys are slider values. A match appends the text in parentheses after the label.
     */
    protected Map<Double, String> additionalText = new HashMap<>();
    /**
     * Keys are slider values. A match replaces the value and suffix, but the prefix is kept.
     */
    protected Map<Double, String> substituteText = new HashMap<>();
    protected ISlider applyValueHandler; // Action when applying value
    protected ISlider releaseHandler; // Action when releasing slider
    protected List<FormattedCharSequence> tooltip;
    private long hoverStartTime;

    private int resolution = 1;

    public GuiSlider(int xIn, int yIn, int widthIn, int heightIn, String prefix, String suffix, double minVal,
                     double maxVal, double curVal, boolean showDec, boolean showText, ISlider applyValueHandler,
                     ISlider releaseHandler) {
        // Passes the start value as a fraction. For example, minVal 0, maxVal 100 and curVal 25
        // give 0.25.
        super(xIn, yIn, widthIn, heightIn, new TextComponent(""), (curVal - minVal) / (maxVal - minVal));
        this.prefix = prefix;
        this.suffix = suffix;
        this.minVal = minVal;
        this.maxVal = maxVal;
        this.showDec = showDec;
        this.showText = showText;
        this.applyValueHandler = applyValueHandler;
        this.releaseHandler = releaseHandler;
        // Builds the first label only after prefix, suffix and the flags are assigned. At the
        // super call they were still unset.
        this.m_5695_();
    }

    public GuiSlider addSubstituteText(double val, String text)
    {
        substituteText.put(val, text);
        // Rebuilds the label so the new text shows at once.
        m_5695_();
        return this;
    }

    public GuiSlider addAdditionalText(double val, String text)
    {
        additionalText.put(val, text);
        m_5695_();
        return this;
    }

    @Override
    protected void m_5695_() {
        String message;
        double dispVal;

        if (showDec) {
            // Truncates to one decimal place. For example, 3.47 becomes 34.7, then 34, then 3.4.
            dispVal = (float)(int)(getValue() *10) / 10.0;
            message = prefix + dispVal + suffix;
        } else {
            // Uses the rounded value, snapped to the resolution, so the label matches getValueInt.
            dispVal = getValueInt();
            message = prefix + (int)(dispVal) + suffix;
        }
        if(showText) {
            for (Map.Entry<Double, String> entry : substituteText.entrySet()) {
                double keyVal = entry.getKey();
                if (!showDec) {
                    // When whole numbers are shown, keys are rounded before comparing. A key of
                    // 2.6 therefore matches a displayed 3.
                    keyVal = Math.round(keyVal);
                }
                // The comparison is exact, so with decimals shown a key must equal the one-decimal
                // truncated value. Only the first match in the map's iteration order is used.
                if (dispVal == keyVal) {
                    message = prefix + entry.getValue();
                    break;
                }
            }
            for (Map.Entry<Double, String> entry : additionalText.entrySet())
            {
                double keyVal = entry.getKey();
                if (!showDec) {
                    keyVal = Math.round(keyVal);
                }
                if (dispVal == keyVal)
                {
                    // This is appended to whatever message is current at this point, including a
                    // substituted one.
                    message = message + " (" + entry.getValue() + ")";
                    break;
                }
            }
            // The label changes only when showText is set. Otherwise it keeps the empty text given
            // in the constructor.
            m_93666_(new TextComponent(message));
        }
    }


    @Override
    public void m_7691_(double posX, double posY) {
        // Base release handling runs first, so the release handler sees the final position.
        super.m_7691_(posX, posY);
        if(releaseHandler != null) {
            releaseHandler.action(this);
        }
    }

    @Override
    protected void m_5697_() {
        if(applyValueHandler != null) {
            applyValueHandler.action(this);
            // The profile is corrected only when an apply handler exists.
            Config.CURRENT.correctProfile();
        }
    }

    public int getValueInt() {
        int val = (int) Math.round(this.f_93577_ * (maxVal - minVal) + minVal);
        // val / resolution is integer division, so the value snaps down. With resolution 5, both
        // 17 and 19 give 15. A resolution of 0 makes this throw ArithmeticException.
        return Math.round(val/resolution)*resolution;
    }

    public double getValue() {
        return (this.f_93577_ * (maxVal - minVal) + minVal);
    }

    /**
     * Returns this for chaining. It does not rebuild the label.
     */
    public GuiSlider setResolution(int resolution) {
        this.resolution = resolution;
        return this;
    }

    public GuiSlider setTooltip(Component tooltip) {
        // Splits the tooltip with the client font at a width of 200.
        this.tooltip = Minecraft.m_91087_().f_91062_.m_92923_(tooltip, 200);
        return this;
    }

    @Override
    public List<FormattedCharSequence> m_141932_() {
        return tooltip;
    }

    @Override
    public void setHoverTime() {
        hoverStartTime = System.currentTimeMillis();
    }

    @Override
    public long getHoverTime() { return hoverStartTime; }

    @Override
    public void clearHoverTime() { hoverStartTime = 0L; }


    /**
     * Interface of updating value (for slider)
     */
    public interface ISlider {
        void action(GuiSlider slider);
    }

}
