/*
 * A time slider whose whole positions 1 to 44 map piecewise-linearly onto seconds. Position 44
 * means off, which is 0 seconds. The segments are: 1–10 gives 1–10 s, 11–20 gives 15–60 s, 21–28
 * gives 90–300 s, 29–33 gives 360–600 s, and 34–43 gives 900–3600 s in 300-second steps. The
 * constructor turns curSec into a position with time2Val. The label shows mm:ss, or the translated
 * "options.off" text.
 */
package ralveren.fpsreducer.gui.components;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.TextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class GuiSliderFlexTime extends GuiSlider
{
    private static final int MAXVAL;
    private static final int[] minSec = {1, 15, 90, 360, 15*60};
    private static final int[] maxSec = {10, 60, 300, 600, 65*60};
    private static final int[] minVal = {1, 11, 21, 29, 34};
    /**
     * MAXVAL is assigned inside the last array element, so it is 44 before any constructor reads
     * it.
     */
    private static final int[] maxVal = {10, 20, 28, 33, MAXVAL = 44};

    public GuiSliderFlexTime(int xIn, int yIn, int widthIn, int heightIn, String prefix, int curSec,
                             ISlider applyValueHandler, ISlider releaseHandler){

        // showDec is false, so positions are whole numbers. The suffix is not used because m_5695_
        // is overridden here.
        super(xIn, yIn, widthIn, heightIn, prefix, null, 1.0, MAXVAL, time2Val(curSec),
                false, true, applyValueHandler, releaseHandler);

    }

    @Override
    protected void m_5695_() {
        String message;
        if(showText) {
            int time = getTimeSec();
            if(time == 0)
                message = prefix + I18n.m_118938_("options.off");
            else
                message = String.format("%s%02d:%02d", prefix, time/60, time%60);
        }
        else
            message = "";
        m_93666_(new TextComponent(message));
    }

    public int getTimeSec()
    {
        return val2Time(getValueInt());
    }

    private int val2Time(double val)
    {
        if(val == MAXVAL)
            return 0;

        int idx = 0;
        // Picks the first segment whose upper bound is at least val. Position 15 falls in segment
        // 1 and gives 15 + (15 - 11) * 45 / 9 = 35 seconds.
        for(int i = 0; i < maxVal.length; i++)
        {
            if(val <= maxVal[i])
            {
                idx = i;
                break;
            }
        }

        double time = minSec[idx] + (val-minVal[idx])*((double)(maxSec[idx]-minSec[idx])/(maxVal[idx]-minVal[idx]));
        return (int) Math.round(time);
    }

    private static double time2Val(int sec)
    {
        // 0 seconds puts the slider at MAXVAL, which val2Time reads back as 0.
        if(sec == 0)
            return MAXVAL;

        int idx = 0;
        for(int i = 0; i < maxSec.length; i++)
        {
            if(sec <= maxSec[i])
            {
                idx = i;
                break;
            }
        }

        // For example, 120 seconds falls in segment 2 and gives (120 - 90) / 210 * 7 + 21 = 22.
        // val2Time(22) returns 120.
        return (double)(sec - minSec[idx])/(maxSec[idx]-minSec[idx])*(maxVal[idx]-minVal[idx]) + minVal[idx];
    }
}
