// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.ScreenOpenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.lwjgl.glfw.GLFW;

/** The one game instance: its window, options, world and the tick and render loop. */
public class Minecraft {
	private static Minecraft instance;

	private final Window window;
	public final Options f_91066_ = new Options();
	public final Font f_91062_ = new Font();
	public final Gui f_91065_ = new Gui();
	public final MouseHandler mouseHandler;
	public ClientLevel f_91073_ = new ClientLevel();
	public LocalPlayer f_91074_ = new LocalPlayer();
	public Screen f_91080_;
	private long nextTickNanos;

	public Minecraft(int width, int height) {
		instance = this;
		window = new Window(width, height, "Minecraft 1.18.2 (stand-in)");
		window.m_85380_(f_91066_.f_92113_);
		mouseHandler = new MouseHandler(this);
		new KeyboardHandler(this);
	}

	public static Minecraft m_91087_() {
		return instance;
	}

	public Window m_91268_() {
		return window;
	}

	public void m_91152_(Screen screen) {
		ScreenOpenEvent event = new ScreenOpenEvent(screen);
		MinecraftForge.EVENT_BUS.post(event);
		f_91080_ = event.getScreen();
		if (f_91080_ != null) {
			f_91080_.m_6575_(this, window.m_85445_(), window.m_85446_());
		}
	}

	/** Runs the loop until the window closes, or for the given seconds when more than 0. */
	public void run(double seconds) {
		long end = seconds > 0 ? System.nanoTime() + (long) (seconds * 1e9) : Long.MAX_VALUE;
		while (!GLFW.glfwWindowShouldClose(window.m_85439_()) && System.nanoTime() < end) {
			runFrame();
		}
	}

	/** One frame: events, the ticks that are due, the screen and the overlay, then the frame limiter. */
	public void runFrame() {
		f_91062_.drawn.clear();
		GLFW.glfwPollEvents();
		long now = System.nanoTime();
		if (nextTickNanos == 0 || now - nextTickNanos > 1_000_000_000L) {
			nextTickNanos = now;
		}
		while (now >= nextTickNanos) {
			tick();
			nextTickNanos += 50_000_000L;
		}
		PoseStack poseStack = new PoseStack();
		if (f_91080_ != null) {
			f_91080_.m_6305_(poseStack, (int) mouseHandler.guiX(), (int) mouseHandler.guiY(), 0f);
		}
		if (f_91073_ != null) {
			MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(poseStack, RenderGameOverlayEvent.ElementType.TEXT));
		}
		if (window.m_85434_() < Option.f_91670_.m_92235_()) {
			RenderSystem.limitDisplayFPS(window.m_85434_());
		}
	}

	/** One client tick: the player's movement input follows the held keys while no screen is open. */
	public void tick() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		if (f_91074_ != null) {
			f_91074_.f_108618_.tick(window.m_85439_(), f_91080_ == null);
		}
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
	}
}
