/*
 * Lets the player place an HUD box on screen and keeps Config.CURRENT.curHudPos and the Hud
 * singleton in step with each change. Eight corner and edge checkboxes pick the reference point,
 * and a column of controls cycles the info mode and alignment, sets the scale, resets offsets or
 * returns to the parent screen. Mouse dragging and WASD or arrow keys change the offsets, and
 * nearly every change is followed by writeToConfigData. A drag works in three steps: the press
 * records the start point, each move gives Hud a temporary drag offset, and the release adds the
 * total movement to the saved offsets. The control column sits in the upper or lower half, away
 * from the HUD, and render rebuilds the screen when the HUD crosses the middle.
 */
package ralveren.fpsreducer.gui.screen;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.gui.Hud;
import ralveren.fpsreducer.gui.components.ButtonEx;
import ralveren.fpsreducer.gui.components.CheckboxButtonEx;
import ralveren.fpsreducer.gui.components.GuiLabelEx;
import ralveren.fpsreducer.gui.components.GuiSlider;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.Widget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.util.FormattedCharSequence;

import org.lwjgl.glfw.GLFW;

public class GuiHudPosAdjuster extends GuiScreenEx {
    private Minecraft mc = Minecraft.m_91087_();
    /**
     * Screen shown again when Done or Escape is pressed.
     */
    private Screen parentScreen;

    /**
     * Mouse position at the last press, used as the origin of both the live drag offset and the
     * committed one.
     */
    private double clickedPosX;
    private double clickedPosY;
    /**
     * True only between a press that landed on the HUD text and the next release.
     */
    private boolean dragging;

    /**
     * Layout chosen at the last build; render compares it each frame with getButtonsPos() to know
     * when to rebuild.
     */
    private int buttonsPos;
    private static final int BTNPOS_UPPER = 0;
    private static final int BTNPOS_LOWER = 1;

    /**
     * Side of each reference checkbox. Corner boxes sit flush with the edges, and middle boxes are
     * centred, e.g. with f_96543_ = 320 the top middle box is at x = (320 - 11) / 2 = 154.
     */
    private final int boxWidth = 11;

    /**
     * Ids start at 10 so actionPerformed can tell these controls apart from checkbox ids 1 to 8.
     */
    private static final int BTN_HUDINFO = 10;
    private static final int BTN_ALIGN = 11;
    private static final int BTN_RESET = 12;
    private static final int BTN_DONE = 13;

    /**
     * Filled by placeButtons and emptied by m_6574_ before each rebuild, so only one description
     * label exists at a time.
     */
    protected List<GuiLabelEx> labelList = Lists.newArrayList();

    public GuiHudPosAdjuster(Screen parent) {
        super(new TranslatableComponent("fpsreducer.config.hudposadjuster.screen.title"));
        parentScreen =  parent;
    }

    @Override
    public void m_7856_() {
        super.m_7856_();

        TextComponent msg = new TextComponent("");

        // Reference position checkboxes, ids 1..8 clockwise from the top left corner
        addWidget(new CheckboxButtonEx(0, 0, boxWidth, boxWidth, msg, isSelected(1), (b) -> actionPerformed(b, 1)));
        addWidget(new CheckboxButtonEx((f_96543_-boxWidth) / 2, 0, boxWidth, boxWidth, msg, isSelected(2), (b) -> actionPerformed(b, 2)));
        addWidget(new CheckboxButtonEx(f_96543_-boxWidth, 0, boxWidth, boxWidth, msg, isSelected(3), (b) -> actionPerformed(b, 3)));
        addWidget(new CheckboxButtonEx(f_96543_-boxWidth, (f_96544_-boxWidth) / 2, boxWidth, boxWidth, msg, isSelected(4), (b) -> actionPerformed(b, 4)));
        addWidget(new CheckboxButtonEx(f_96543_-boxWidth, f_96544_-boxWidth, boxWidth, boxWidth, msg, isSelected(5), (b) -> actionPerformed(b, 5)));
        addWidget(new CheckboxButtonEx((f_96543_-boxWidth) / 2, f_96544_-boxWidth, boxWidth, boxWidth, msg, isSelected(6), (b) -> actionPerformed(b, 6)));
        addWidget(new CheckboxButtonEx(0, f_96544_-boxWidth, boxWidth, boxWidth, msg, isSelected(7), (b) -> actionPerformed(b, 7)));
        addWidget(new CheckboxButtonEx(0, (f_96544_-boxWidth) / 2, boxWidth, boxWidth, msg, isSelected(8), (b) -> actionPerformed(b, 8)));

        // Stored before placing so that render can detect a later change in the HUD's half.
        buttonsPos = getButtonsPos();
        placeButtons(buttonsPos);
    }

    /**
     * Passes the sizes from m_91268_() to m_6574_, which empties labelList before the superclass
     * rebuilds the screen with the new control values.
     */
    private void reinitGui() {
        m_6574_(this.mc, this.mc.m_91268_().m_85445_(), this.mc.m_91268_().m_85446_());
    }

    /**
     * Lays out a 102-pixel grid column of five 20-pixel controls with a wrapped description to its
     * right. The scale slider's callback cuts the value to one decimal, e.g. 1.37 becomes
     * (int)13.7 / 10.0 = 1.3.
     */
    private void placeButtons(int pos) {
        int space = 10;
        int btnWidth = 100;
        int btnHeight = 20;
        int gridWidth = btnWidth + 2;
        int gridHeight = btnHeight + 2;

        int entireWidth = 310;
        // With these numbers the description gets 310 - (102 + 10) = 198 pixels.
        int labelWidth = entireWidth - (gridWidth + space);

        int ox, oy;

        // Both layouts centre the 310-pixel block. For example, with f_96544_ = 240 the lower
        // layout starts at y = 128, and its fifth row starts at 128 + 4 * 22 = 216 and ends at
        // 236.
        switch (pos) {
        case BTNPOS_LOWER:
            ox = (f_96543_ - entireWidth) / 2; // center
            oy = f_96544_ / 2 + 8;
            break;
        case BTNPOS_UPPER:
        default:
            ox = (f_96543_ - entireWidth) / 2; // center
            oy = 12;
        }

        // Splits the translated description into lines no wider than labelWidth.
        List<FormattedCharSequence> desc = this.f_96547_.m_92923_(new TextComponent(I18n.m_118938_("fpsreducer.config.hudPosAdj.description")), labelWidth);
        GuiLabelEx guiLabel = new GuiLabelEx(this.f_96547_, 20, ox + gridWidth + space, oy + 1, labelWidth, 10, -1);
        for (FormattedCharSequence line : desc) {
            guiLabel.addLine(line);
        }
        labelList.add(guiLabel);

        // Display hud info button
        addWidget(new ButtonEx(ox, oy, btnWidth, btnHeight,
                new TranslatableComponent("fpsreducer.config.hudPosAdj.hudInfo." + Config.CURRENT.hudInfo), (b) -> actionPerformed(b, BTN_HUDINFO)));

        // Align box button
        ButtonEx btnAlign = new ButtonEx(ox, oy + gridHeight, btnWidth, btnHeight,
                new TranslatableComponent("fpsreducer.config.hudPosAdj.alignment." + Config.CURRENT.curHudPos.alignment), (b) -> actionPerformed(b, BTN_ALIGN));
        // f_93623_ on the align button follows hudInfo being nonzero. Cycling hudInfo upward from
        // 0 never returns to 0.
        btnAlign.f_93623_ = Config.CURRENT.hudInfo != 0;
        addWidget(btnAlign);

        // Scale slider
        addWidget(new GuiSlider(ox, oy + gridHeight * 2, btnWidth, btnHeight,
                I18n.m_118938_("fpsreducer.config.menu.hudScale") + ": ", "", 0.1f, 2.0,
                Config.CURRENT.hudScale, true, true, (s) -> Config.CURRENT.hudScale = (int)(s.getValue() * 10) / 10.0, null));

        // Reset button

        addWidget(new ButtonEx(ox, oy + gridHeight * 3, btnWidth, btnHeight,
                new TranslatableComponent("fpsreducer.config.hudPosAdj.reset"), (b) -> actionPerformed(b, BTN_RESET)));

        // Done button

        addWidget(new ButtonEx(ox, oy + gridHeight * 4, btnWidth, btnHeight,
                new TranslatableComponent("fpsreducer.config.menu.returnToGame"), (b) -> actionPerformed(b, BTN_DONE)));
    }

    /**
     * The HUD's y is compared with half of f_96544_. A HUD strictly below the middle puts the
     * controls in the upper layout, and otherwise they go in the lower one.
     */
    private int getButtonsPos() {
        if (Hud.getInstance().getPosY() > f_96544_ / 2) {
            return BTNPOS_UPPER;
        }
        return BTNPOS_LOWER;
    }

    private boolean isSelected(int pos) {
        return Config.CURRENT.curHudPos.id == pos;
    }

    /**
     * Checkbox callbacks pass ids 1 to 8 and the buttons pass 10 to 13. The button can only be
     * cast to CheckboxButtonEx in the first branch because only checkboxes send those ids.
     * Checkbox ids then reach the switch's default case.
     */
    private void actionPerformed(AbstractButton button, int id) {
        if (id >= 1 && id <= 8) { // Ref pos of the box
            for(Widget checkBox : this.f_169369_) {
                if (checkBox instanceof CheckboxButtonEx) {
                    ((CheckboxButtonEx)checkBox).setIsChecked(false);
                }
            }
            ((CheckboxButtonEx)button).setIsChecked(true);

            // Update hud box pos
            Config.CURRENT.setHudReferencePos(id);
            // Hud must recompute its offset for the new reference point before the config is saved
            // and the screen is rebuilt.
            Hud.getInstance().updateAlignOffset();
            Config.CURRENT.writeToConfigData();

            // Update buttons pos
            reinitGui();
        }

        switch (id) {
        case BTN_HUDINFO:
            // Cycles through 1 to 6, e.g. 3 becomes 4 and 6 wraps to 1.
            if (Config.CURRENT.hudInfo >= 6) {
                Config.CURRENT.hudInfo = 1;
            } else {
                Config.CURRENT.hudInfo++;
            }
            Hud.getInstance().updateHudText();
            Config.CURRENT.writeToConfigData();
            // Rebuilding relabels this button from the new hudInfo and updates the align button's
            // f_93623_ flag.
            reinitGui();
            break;
        case BTN_ALIGN:
            // Cycles through 0, 1 and 2, then wraps back to 0.
            if (Config.CURRENT.curHudPos.alignment >= 2) {
                Config.CURRENT.curHudPos.alignment = 0;
            } else {
                Config.CURRENT.curHudPos.alignment++;
            }
            Hud.getInstance().updateAlignOffset();
            Config.CURRENT.writeToConfigData();
            reinitGui();
            break;
        case BTN_RESET:
            // After the reset, Hud recomputes its offset and the rebuilt screen shows the reset
            // alignment label.
            Config.CURRENT.resetHudOffsetsAndAlignments();
            Hud.getInstance().updateAlignOffset();
            Config.CURRENT.writeToConfigData();
            reinitGui();
            break;
        case BTN_DONE:
            Config.CURRENT.writeToConfigData();
            // Saves once more before returning so that the slider's scale, which is not saved in
            // its callback, is stored.
            this.mc.m_91152_(this.parentScreen);
            break;
        default:
            break;
        }
    }

    // OVERRIDE
    @Override
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTicks) {
        // The value from m_93252_ is kept so m_93250_ can put it back after the background is
        // drawn at -20.
        int curZLevel = m_93252_();

        // Draw default background
        m_93250_(-20);
        m_7333_(poseStack);
        m_93250_(curZLevel);

        // The box position is updated before the line and the box are drawn, so both use this
        // frame's position. The box is drawn last so it sits above the widgets and labels.
        Hud.getInstance().updateBoxPosition(this.f_96543_, this.f_96544_);

        Hud.getInstance().drawLineToHudBox(poseStack, this.f_96543_, this.f_96544_);

        super.m_6305_(poseStack, mouseX, mouseY, partialTicks);

        renderLabels(poseStack, mouseX, mouseY);

        Hud.getInstance().drawHudBox(poseStack, this.f_96543_, this.f_96544_, mouseX, mouseY, dragging);

        // A drag or key move can take the HUD across the middle, and the rebuild then moves the
        // controls to the other half.
        if (buttonsPos != getButtonsPos()) {
            reinitGui();
        }
    }

    private void renderLabels(PoseStack poseStack, int mouseX, int mouseY) {
        for (int i = 0; i < labelList.size(); i++) {
            labelList.get(i).drawLabel(poseStack, mc, mouseX, mouseY);
        }
    }

    private void printBoxOffset(PoseStack matrixStack, int pos) {
        String hudCoord = "X=" + Hud.getInstance().getBoxPosX() + ", Y=" + Hud.getInstance().getBoxPosY();
        this.f_96547_.m_92756_(matrixStack, hudCoord, 20.0f, 20.0f, 0xFFFFFFFF, this.f_96547_.m_92718_());
    }

    // OVERRIDE
    /**
     * Called when the mouse is clicked.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int mouseButton) {
        // Check mouse cursor is on Hud text, or not
        dragging = Hud.getInstance().isMouseOver();
        // The press position is recorded even when it misses the HUD, but only a drag started on
        // the HUD uses it.
        clickedPosX = mouseX;
        clickedPosY = mouseY;

        if (!dragging) {
            // A press on the HUD is consumed here and does not reach the widgets.
            return super.m_6375_(mouseX, mouseY, mouseButton);
        }
        return true;
    }

    // OVERRIDE
    @Override
    public boolean m_6348_(double mouseX, double mouseY, int state) {
        // Called when a mouse button is released.

        if (dragging) {
            // Adds the whole movement since the press, e.g. offsetX 5 with a press at 100 and a
            // release at 130 gives 35. The drag offset is then zeroed so the movement is not
            // counted twice.
            Config.CURRENT.curHudPos.offsetX = (int)(Config.CURRENT.curHudPos.offsetX + (mouseX - clickedPosX));
            Config.CURRENT.curHudPos.offsetY = (int)(Config.CURRENT.curHudPos.offsetY + (mouseY - clickedPosY));
            Hud.getInstance().setDragOffset(0, 0);

            Config.CURRENT.writeToConfigData();
        }
        // Cleared on every release, even when no drag was active.
        dragging = false;

        return super.m_6348_(mouseX, mouseY, state);
    }

    // OVERRIDE
    /**
     * Called when the mouse is moved while a mouse button is held.
     */
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int clickedMouseButton, double dx, double dy) {
        if (dragging) {
            // Only Hud's temporary offset changes while dragging; the config changes on release.
            Hud.getInstance().setDragOffset((int)(mouseX - clickedPosX), (int)(mouseY - clickedPosY));
        }
        return super.m_7979_(mouseX, mouseY, clickedMouseButton, dx, dy);
    }

    @Override
    public void m_6574_(Minecraft mc, int width, int height) {
        // Cleared first so the rebuild adds a single fresh description label.
        this.labelList.clear();
        super.m_6574_(mc, width, height);
    }

    // OVERRIDE
    /**
     * Called when a key is pressed. WASD and the arrow keys move the hud box.
     */
    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        // Escape leaves without writing the config, but the key still goes through the rest of
        // this method.
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            this.mc.m_91152_(this.parentScreen);
        }
        // Keys are ignored during a drag. Otherwise the config is written after every key,
        // including keys that changed nothing.
        if (!dragging) {
            // keyboard shortcut
            switch (key) {
            // Each press moves the offset by 1 pixel.
            case GLFW.GLFW_KEY_W:
            case GLFW.GLFW_KEY_UP:
                // Up decreases y and down increases it, so screen y grows downward.
                Config.CURRENT.curHudPos.offsetY--;
                break;
            case GLFW.GLFW_KEY_A:
            case GLFW.GLFW_KEY_LEFT:
                Config.CURRENT.curHudPos.offsetX--;
                break;
            case GLFW.GLFW_KEY_D:
            case GLFW.GLFW_KEY_RIGHT:
                Config.CURRENT.curHudPos.offsetX++;
                break;
            case GLFW.GLFW_KEY_S:
            case GLFW.GLFW_KEY_DOWN:
                Config.CURRENT.curHudPos.offsetY++;
                break;
            default:
                break;
            }
            Config.CURRENT.writeToConfigData();
        }

        return super.m_7933_(key, scanCode, modifiers);
    }

    // OVERRIDE
    /**
     * Returns true if this GUI should pause the game when it is displayed in
     * single-player
     */
    public boolean m_6913_() {
        return false;
    }
}
