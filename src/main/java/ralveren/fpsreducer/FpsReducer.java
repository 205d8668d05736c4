package ralveren.fpsreducer;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.handler.GuiOpenEventHandler;
import ralveren.fpsreducer.handler.KeyInputEventHandler;
import ralveren.fpsreducer.handler.OverlayEventHandler;
import ralveren.fpsreducer.handler.WakeupEventHandler;
import ralveren.fpsreducer.util.Logger;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("fpsreducer")
public class FpsReducer {
	/**
	 * Read by RenderSystemMixin: the vanilla frame limiter runs until this is true.
	 */
	public static boolean initComplete = false;

	public FpsReducer() {
		FMLJavaModLoadingContext.get().getModEventBus().register(this);
	}

	@SubscribeEvent
	public void onClientSetup(FMLClientSetupEvent event) {
		// Logger first, because Config logs IO errors through it.
		Logger.init(true);
		Config.load();
		KeyBindingHelper.init();

		// WakeupEventHandler.INSTANCE reads the config when its class loads, so it comes after
		// Config.load().
		MinecraftForge.EVENT_BUS.register(WakeupEventHandler.INSTANCE);
		MinecraftForge.EVENT_BUS.register(new GuiOpenEventHandler());
		MinecraftForge.EVENT_BUS.register(new KeyInputEventHandler());
		MinecraftForge.EVENT_BUS.register(new OverlayEventHandler());

		Logger.info("FPS Reducer setup complete.");
		initComplete = true;
	}
}
