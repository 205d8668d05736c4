/*
 * Builds the main settings screen, a grid of buttons and sliders laid out by GuiPart rows. Each
 * control reads its start value from Config.CURRENT and writes back into it from its callback.
 * Changes to reducer state, the FPS sliders and the config mode also call
 * WakeupEventHandler.forceRecoverFPS. Handlers that change several controls at once (config
 * switch, profile choice) call m_6575_ again, which reruns m_7856_ and rebuilds every widget from
 * the new config. Edits are written out when leaving through m_7379_ or before opening
 * GuiConfigAdvanced.
 */
package ralveren.fpsreducer.gui.screen;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.gui.Hud;
import ralveren.fpsreducer.gui.components.ButtonEx;
import ralveren.fpsreducer.gui.components.GuiSlider;
import ralveren.fpsreducer.gui.components.GuiSliderFlexTime;
import ralveren.fpsreducer.gui.components.SelectButtons;
import ralveren.fpsreducer.gui.components.TexturedButtonEx;
import ralveren.fpsreducer.handler.WakeupEventHandler;
import ralveren.fpsreducer.util.Logger;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Option;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class GuiConfigScreen extends GuiScreenEx {
	/**
	 * Kept as a field so its f_93623_ can be set from GLOBAL.allowPlayerConfig right after it is
	 * built.
	 */
	ButtonEx btnConfigSelection;

	private final int gridHeight = 23;
	private int baseY;

	private final int BTN_W = 240;
	/**
	 * 118 pixels, so a left half at f_96543_/2 - 120 ends at centre minus 2 and a right half
	 * starts at centre plus 2, leaving a 4-pixel gap.
	 */
	private final int BTN_W_HALF = BTN_W / 2 - 2;
	private final int BTN_W_SWCFG = 90;
	private final int BTN_OFFSET = BTN_W / 2;

	public static final ResourceLocation PROFILES_BTN_TEXTURE = new ResourceLocation("fpsreducer:textures/gui/btn_profiles.png");

	/**
	 * Groups the four profile buttons so their selection can be cleared together in m_6305_.
	 */
	private SelectButtons selButtons;

	/**
	 * A control in row r gets y = baseY + gridHeight*(r+1); rows 7 and 8 each hold two half-width
	 * controls, one left and one right of centre.
	 */
	private enum GuiPart {
		BTN_ENABLE_FPSREDUCER(0),
		SLD_WAIT_TIME(1),
		SLD_IDLE_FPS(2),
		BTN_REDUCE_IN_BG(3),
		SLD_SOUND_VOL(4),
		SLD_GUISCREEN_FPS(5),
		SLD_NOACT_FPS(6),
		BTN_ENABLE_HUD(7),
		BTN_HUD_POS(7),
		BTN_ADVANCED_CONFIG(8),
		BTN_EXIT(8),
		BTN_SWITCH_CONFIG(-1),
		;

		public int row;
		GuiPart(int row) { this.row = row; }
	}

	Screen parentScreen;

	public GuiConfigScreen(Screen parent) {
		super(new TranslatableComponent("fpsreducer.config.screen.title"));
		parentScreen = parent;
	}

	@Override
	public void m_7856_() {
		super.m_7856_();
		// With f_96544_ = 260: (8+2)*23/2 = 115, so baseY = 130 - 115 - 1 = 14, the first button
		// sits at 37 and the exit row at 221.
		baseY = f_96544_/2 - (GuiPart.BTN_EXIT.row + 2) * gridHeight/2 - 1;

		addWidget(new ButtonEx(this.f_96543_/2 - BTN_OFFSET, baseY + gridHeight*(GuiPart.BTN_ENABLE_FPSREDUCER.row + 1), BTN_W, 20,
				new TextComponent(I18n.m_118938_("fpsreducer.config.menu.enableFpsReducer") + ": "
						+ getStringOnOff(Config.CURRENT.enableFpsReducer)),
				button -> {
					Config.CURRENT.enableFpsReducer = !Config.CURRENT.enableFpsReducer;
					WakeupEventHandler.INSTANCE.forceRecoverFPS("FPS Reducer button clicked");

					button.m_93666_(new TextComponent(I18n.m_118938_("fpsreducer.config.menu.enableFpsReducer")
							+ ": " + getStringOnOff(Config.CURRENT.enableFpsReducer)));
				}));

		addWidget(new GuiSliderFlexTime(this.f_96543_/2 - BTN_OFFSET, baseY + gridHeight*(GuiPart.SLD_WAIT_TIME.row + 1), BTN_W, 20,
				I18n.m_118938_("fpsreducer.config.menu.waitingTime") + ": ", Config.CURRENT.waitingTime,
				(slider) -> Config.CURRENT.waitingTime = ((GuiSliderFlexTime) slider).getTimeSec(), null)
				.setTooltip(new TranslatableComponent("fpsreducer.config.tooltip.waitingTime")));

		// The lower bound is 1 only when GLOBAL.allowOneFps is set, otherwise 2; the upper bound
		// is 60.
		addWidget(new GuiSlider(this.f_96543_/2 - BTN_OFFSET, baseY + gridHeight*(GuiPart.SLD_IDLE_FPS.row + 1), BTN_W, 20,
				I18n.m_118938_("fpsreducer.config.menu.idleFps") + ": ",
				"",
				Config.GLOBAL.allowOneFps ? 1.0 : 2.0, 60.0,
				Config.CURRENT.idleFps,
				false, true,
				slider -> Config.CURRENT.idleFps = slider.getValueInt(),
				null)
				.setTooltip(new TranslatableComponent("fpsreducer.config.tooltip.idleFps")));

		addWidget(new ButtonEx(this.f_96543_/2 - BTN_OFFSET, baseY + gridHeight*(GuiPart.BTN_REDUCE_IN_BG.row + 1), BTN_W, 20,
				new TextComponent(I18n.m_118938_("fpsreducer.config.menu.reducingInBackground") + ": "
						+ getStringOnOff(Config.CURRENT.reducingInBackground)),
				button -> {
					Config.CURRENT.reducingInBackground = !Config.CURRENT.reducingInBackground; 
					button.m_93666_(new TextComponent(I18n.m_118938_("fpsreducer.config.menu.reducingInBackground")
							+ ": " + getStringOnOff(Config.CURRENT.reducingInBackground)));
				}));

		GuiSlider guiSliderVol = new GuiSlider(
				this.f_96543_/2 - BTN_OFFSET, baseY + gridHeight*(GuiPart.SLD_SOUND_VOL.row + 1), BTN_W, 20,
				I18n.m_118938_("fpsreducer.config.menu.suppressSound") + ": ",
				"%",
				0.0, 100.0,
				Config.CURRENT.suppressSound ? Config.CURRENT.suppressedVolume : 100.0,
				false, true,
				slider -> {
					Config.CURRENT.suppressedVolume = slider.getValueInt();
					Config.CURRENT.suppressSound = Config.CURRENT.suppressedVolume != 100;
				}, null);
		guiSliderVol.addSubstituteText(100.0, getStringOnOff(false));
		addWidget(guiSliderVol);

		int maxFpsVal = (int) Option.f_91670_.m_92235_();
		addWidget(new GuiSlider(this.f_96543_/2 - BTN_OFFSET, baseY + gridHeight*(GuiPart.SLD_GUISCREEN_FPS.row + 1), BTN_W, 20,
				I18n.m_118938_("fpsreducer.config.menu.guiScreenFps") + ": ",
				"",
				10.0, maxFpsVal,
				Config.CURRENT.guiScreenFps == 0 ? maxFpsVal : Config.CURRENT.guiScreenFps,
				false, true,
				slider -> {
					int val = slider.getValueInt();
					Config.CURRENT.guiScreenFps = val >= maxFpsVal ? 0 : val;
					WakeupEventHandler.INSTANCE.forceRecoverFPS("GUI FPS slider changed");
				}, null)
				.addSubstituteText(maxFpsVal, I18n.m_118938_("options.off"))
				.setResolution(10)
				.setTooltip(new TranslatableComponent("fpsreducer.config.tooltip.guiScreenFps")));

		addWidget(new GuiSlider(this.f_96543_/2 - BTN_OFFSET, baseY + gridHeight*(GuiPart.SLD_NOACT_FPS.row + 1), BTN_W, 20,
				I18n.m_118938_("fpsreducer.config.menu.noActFps") + ": ",
				"",
				10.0, maxFpsVal,
				Config.CURRENT.noActFps == 0 ? maxFpsVal : Config.CURRENT.noActFps,
				false, true,
				slider -> {
					int val = slider.getValueInt();
					Config.CURRENT.noActFps = val >= maxFpsVal ? 0 : val;
					WakeupEventHandler.INSTANCE.forceRecoverFPS("NoAct FPS slider changed");
				}, null)
				.addSubstituteText(maxFpsVal, I18n.m_118938_("options.off"))
				.setResolution(10)
				.setTooltip(new TranslatableComponent("fpsreducer.config.tooltip.noActFps")));



		// Built before the enable-HUD button so that button's handler can capture it and toggle
		// its f_93623_ along with hudEnabled.
		ButtonEx btnHudLayout = new ButtonEx(this.f_96543_/2 + 2, baseY + gridHeight*(GuiPart.BTN_HUD_POS.row + 1), BTN_W_HALF, 20,
				new TextComponent(I18n.m_118938_("fpsreducer.config.menu.hudLayout")),
				button -> f_96541_.m_91152_(new GuiHudPosAdjuster(this)));
		btnHudLayout.f_93623_ = Config.CURRENT.hudEnabled;
		addWidget(btnHudLayout);
		addWidget(new ButtonEx(this.f_96543_/2 - BTN_OFFSET, baseY + gridHeight*(GuiPart.BTN_ENABLE_HUD.row + 1), BTN_W_HALF, 20,
				new TextComponent(I18n.m_118938_("fpsreducer.config.menu.enableHUD") + ": "
						+ getStringOnOff(Config.CURRENT.hudEnabled)),
				button -> {
					Config.CURRENT.hudEnabled = !Config.CURRENT.hudEnabled;
					button.m_93666_(new TextComponent(I18n.m_118938_("fpsreducer.config.menu.enableHUD")
							+ ": " + getStringOnOff(Config.CURRENT.hudEnabled)));
					btnHudLayout.f_93623_ = Config.CURRENT.hudEnabled;
				}));

		addWidget(new ButtonEx(this.f_96543_/2 - BTN_OFFSET, baseY + gridHeight*(GuiPart.BTN_ADVANCED_CONFIG.row + 1), BTN_W_HALF, 20,
				new TextComponent(I18n.m_118938_("fpsreducer.config.menu.advancedOptions")),
				button -> {
					f_96541_.m_91152_(new GuiConfigAdvanced(this));
					// Saves the current edits when switching to the advanced screen; that screen
					// saves again when its m_7379_ returns here.
					Config.CURRENT.writeToConfigData();
				}));

		addWidget(new ButtonEx(this.f_96543_/2 + 2, baseY + gridHeight*(GuiPart.BTN_EXIT.row+1), BTN_W_HALF, 20,
				new TextComponent(I18n.m_118938_("fpsreducer.config.menu.returnToGame")),
				button -> m_7379_()));

		addWidget(btnConfigSelection = new ButtonEx (f_96543_ - BTN_W_SWCFG, 0, BTN_W_SWCFG, 20,
				new TextComponent(I18n.m_118938_(Config.isPlayerConfig() ? "fpsreducer.config.playerConfig" : "fpsreducer.config.globalConfig")),
				button -> {
					Config.toggleConfig();
					WakeupEventHandler.INSTANCE.forceRecoverFPS("config mode changed");
					button.m_93666_(new TextComponent(I18n.m_118938_(Config.isPlayerConfig() ? "fpsreducer.config.playerConfig" : "fpsreducer.config.globalConfig")));
					// Hud.getInstance().update() runs after toggleConfig, so the HUD shows the
					// newly selected config.
					Hud.getInstance().update();
					this.m_6575_(this.f_96541_, f_96543_, f_96544_);		// to refresh enable/disable button of player-config-only
				}));
		// The player/global switch is only usable when the global config allows player configs.
		btnConfigSelection.f_93623_ = Config.GLOBAL.allowPlayerConfig;

		selButtons = new SelectButtons();
		// Read once per build; because each profile handler rebuilds the screen, the initial
		// selection flag profile == n matches the profile just chosen.
		int profile = Config.CURRENT.profile;
		// Four 20x20 buttons along the top edge at x 0, 20, 40, 60, each taking a 20-pixel-wide
		// column of the 80x80 texture at the same offset.
		addWidget(selButtons.add(new TexturedButtonEx(0, 0, 20, 20, 0, 0, 20, PROFILES_BTN_TEXTURE, 80, 80,
				(btn) -> {
					Logger.debug("Profile: MODEST");
					// Choosing a profile also forces enableFpsReducer on, so picking one while the
					// reducer is off turns it back on.
					Config.CURRENT.setProfile(1);
					Config.CURRENT.enableFpsReducer = true;
					this.m_6575_(this.f_96541_, f_96543_, f_96544_);		// to synchronize with the profile-button's selection
				},
				ButtonEx.f_93716_, TextComponent.f_131282_, profile == 1)
				.setTooltip(new TranslatableComponent("fpsreducer.config.tooltip.profile.modest"))));

		addWidget(selButtons.add(new TexturedButtonEx(20, 0, 20, 20, 20, 0, 20, PROFILES_BTN_TEXTURE, 80, 80,
				(btn) -> {
					Logger.debug("Profile: ECO");
					Config.CURRENT.setProfile(2);
					Config.CURRENT.enableFpsReducer = true;
					this.m_6575_(this.f_96541_, f_96543_, f_96544_);		// to synchronize with the profile-button's selection
				},
				ButtonEx.f_93716_, TextComponent.f_131282_, profile == 2)
				.setTooltip(new TranslatableComponent("fpsreducer.config.tooltip.profile.eco"))));

		addWidget(selButtons.add(new TexturedButtonEx(40, 0, 20, 20, 40, 0, 20, PROFILES_BTN_TEXTURE, 80, 80,
				(btn) -> {
					Logger.debug("Profile: COOLING1");
					Config.CURRENT.setProfile(3);
					Config.CURRENT.enableFpsReducer = true;
					this.m_6575_(this.f_96541_, f_96543_, f_96544_);		// to synchronize with the profile-button's selection
				},
				ButtonEx.f_93716_, TextComponent.f_131282_, profile == 3)
				.setTooltip(new TranslatableComponent("fpsreducer.config.tooltip.profile.cooling1"))));

		addWidget(selButtons.add(new TexturedButtonEx(60, 0, 20, 20, 60, 0, 20, PROFILES_BTN_TEXTURE, 80, 80,
				(btn) -> {
					Logger.debug("Profile: COOLING2");
					Config.CURRENT.setProfile(4);
					Config.CURRENT.enableFpsReducer = true;
					this.m_6575_(this.f_96541_, f_96543_, f_96544_);		// to synchronize with the profile-button's selection
				},
				ButtonEx.f_93716_, TextComponent.f_131282_, profile == 4)
				.setTooltip(new TranslatableComponent("fpsreducer.config.tooltip.profile.cooling2"))));

	}

	@Override
	public void m_7379_() {
		// Saves after control returns to parentScreen; this is also how the advanced screen's
		// edits are written when coming back here.
		this.getMinecraft().m_91152_(this.parentScreen);
		Config.CURRENT.writeToConfigData();
	}

	@Override
	public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTicks) {
		// no profile selected: clear the profile buttons' selection
		if (Config.CURRENT.profile == 0) selButtons.resetAll();

		this.m_7333_(poseStack);
		// The title sits at baseY+7, in the grid step above row 0.
		this.m_93208_(poseStack, this.f_96547_, I18n.m_118938_("fpsreducer.config.screen.title"), this.f_96543_/2, baseY+7, 0xFFFFFF);
		super.m_6305_(poseStack, mouseX, mouseY, partialTicks);
	}

	@Override
	public boolean m_7043_() {
		return true;
	}
}
