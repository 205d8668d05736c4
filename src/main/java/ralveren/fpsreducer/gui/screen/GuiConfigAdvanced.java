/*
 * Builds a secondary settings screen whose three buttons edit fields of Config.CURRENT in place. A
 * fourth button runs m_7379_, and a label in the top-right corner names the player or global
 * config. Each handler changes its field and then rebuilds the label the same way, so the text
 * always matches the value. Edits are saved through writeToConfigData when m_7379_ runs.
 */
package ralveren.fpsreducer.gui.screen;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.gui.components.ButtonEx;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class GuiConfigAdvanced extends GuiScreenEx {

	private final int BTN_W = 240;
	private final int BTN_W_SWCFG = 90;
	private final int BTN_H = 20;
	private final int BTN_OFFSET = BTN_W / 2;
	private int baseY;
	private final int GRID_HEIGHT = 24;

	/**
	 * A control in row r is placed at baseY + GRID_HEIGHT*(r+1), so row 0 sits one grid step below
	 * baseY and that step is left for the title.
	 */
	private enum GuiPart {
		BTN_DETECT_MOVING(0),
		BTN_IGNORE_HOLD_BTN(1),
		BTN_REDUCE_GAME_MENU(2),
		BTN_BACK(3),
		BTN_SWITCH_CONFIG(-1),
		;

		public int row;
		GuiPart(int row) { this.row = row; }
	}

	private Screen parentScreen;

	public GuiConfigAdvanced(Screen parent) {
		super(new TranslatableComponent("fpsreducer.config.advanced.screen.title"));
		this.parentScreen = parent;
	}

	@Override
	public void m_7856_() {
		super.m_7856_();
		// Centres BTN_BACK.row+2 grid steps around f_96544_/2: with f_96544_ = 240, baseY = 120 -
		// 5*24/2 - 3 = 57, so the first button is at 81 and the back button at 153.
		baseY = f_96544_/2 - (GuiPart.BTN_BACK.row+2) * GRID_HEIGHT/2 - 3;

		addWidget(new ButtonEx(this.f_96543_/2 - BTN_OFFSET, baseY + GRID_HEIGHT*(GuiPart.BTN_DETECT_MOVING.row+1), BTN_W, BTN_H,
				new TextComponent(I18n.m_118938_("fpsreducer.config.menu.detectMoving") + ": "
						+ I18n.m_118938_("fpsreducer.config.menu.detectMoving." + Config.CURRENT.detectMoving)),
				button -> {
					Config.CURRENT.detectMoving++;
					// Cycles 0, 1, 2 and back to 0, and the number itself is the suffix of the
					// label key; any stored value of 2 or more wraps to 0 on the next click.
					Config.CURRENT.detectMoving = Config.CURRENT.detectMoving > 2 ? 0 : Config.CURRENT.detectMoving;
					button.m_93666_(new TextComponent(I18n.m_118938_("fpsreducer.config.menu.detectMoving")
							+ ": " + I18n.m_118938_("fpsreducer.config.menu.detectMoving." + Config.CURRENT.detectMoving)));
				}));

		addWidget(new ButtonEx(this.f_96543_/2 - BTN_OFFSET, baseY + GRID_HEIGHT*(GuiPart.BTN_IGNORE_HOLD_BTN.row+1), BTN_W, BTN_H,
				new TextComponent(I18n.m_118938_("fpsreducer.config.menu.ignoreHoldButton") + ": "
						+ getStringOnOff(Config.CURRENT.ignoreHoldButton)),
				button -> {
					Config.CURRENT.ignoreHoldButton = !Config.CURRENT.ignoreHoldButton;
					button.m_93666_(new TextComponent(I18n.m_118938_("fpsreducer.config.menu.ignoreHoldButton")
							+ ": " + getStringOnOff(Config.CURRENT.ignoreHoldButton)));
				}));

		addWidget(new ButtonEx(this.f_96543_/2 - BTN_OFFSET, baseY + GRID_HEIGHT*(GuiPart.BTN_REDUCE_GAME_MENU.row+1), BTN_W, BTN_H,
				new TextComponent(I18n.m_118938_("fpsreducer.config.menu.reducingInGameMenu") + ": "
						+ getStringOnOff(Config.CURRENT.reducingInGameMenu)),
				button -> {
					Config.CURRENT.reducingInGameMenu = !Config.CURRENT.reducingInGameMenu;
					button.m_93666_(new TextComponent(I18n.m_118938_("fpsreducer.config.menu.reducingInGameMenu")
							+ ": " + getStringOnOff(Config.CURRENT.reducingInGameMenu)));
				}));

		addWidget(new ButtonEx(this.f_96543_/2 - BTN_OFFSET, baseY + GRID_HEIGHT*(GuiPart.BTN_BACK.row+1), BTN_W, BTN_H,
				new TextComponent(I18n.m_118938_("fpsreducer.config.menu.returnToGame")),
				button -> m_7379_()));

		Button btn;
		addWidget(btn = new ButtonEx(f_96543_ - BTN_W_SWCFG, 0, BTN_W_SWCFG, BTN_H,
				new TextComponent(I18n.m_118938_(Config.isPlayerConfig() ? "fpsreducer.config.playerConfig" : "fpsreducer.config.globalConfig")),
				null));
		// This button gets no handler, and f_93623_ is set to false with no condition, unlike the
		// main screen, where it follows allowPlayerConfig.
		btn.f_93623_ = false;

	}

	@Override
	public void m_7379_() {
		this.getMinecraft().m_91152_(this.parentScreen);
		Config.CURRENT.writeToConfigData();
	}

	@Override
	public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTicks) {
		this.m_7333_(poseStack);
		// Drawn at baseY+8, inside the empty grid step above the first button.
		this.m_93208_(poseStack, this.f_96547_, I18n.m_118938_("fpsreducer.config.advanced.screen.title"), this.f_96543_/2, baseY+8, 0xFFFFFF);
		super.m_6305_(poseStack, mouseX, mouseY, partialTicks);
	}

	@Override
	public boolean m_7043_() {
		return true;
	}

}
