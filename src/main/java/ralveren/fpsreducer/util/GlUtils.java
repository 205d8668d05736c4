/*
 * Draws untextured quads and lines through the shared tesselator's buffer builder. drawSquare and
 * drawLine emit raw coordinates, while drawLine2 transforms its points by the caller's pose stack
 * and puts the cached colour on each vertex. The colour persists across calls until setColor4f is
 * called again.
 */
package ralveren.fpsreducer.util;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Matrix4f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;

import org.lwjgl.opengl.GL11;

/**
 * The color set by setColor4f is used only by drawLine2. drawSquare and drawLine draw with the
 * position shader in whatever shader color RenderSystem holds.
 */
public class GlUtils {

	/**
	 * Read once when the class loads and used by both line methods to scale the requested width.
	 */
	private static Minecraft mc = Minecraft.m_91087_();

	/**
	 * These start at zero, so calling drawLine2 before any setColor4f call draws with all four
	 * components zero.
	 */
	private static float red;
	private static float green;
	private static float blue;
	private static float alpha;
	
	public static void pushState(PoseStack poseStack) {
	}

	public static void popState(PoseStack poseStack) {
	}

	public static void setColor4f(float r, float g, float b, float a) {
		red = r;
		green = g;
		blue = b;
		alpha = a;
	}

	/**
	 * Emits the four corners in order, so x=10, y=20, width=5, height=3 gives (10,20), (10,23),
	 * (15,23), (15,20); no pose matrix is applied.
	 */
	public static void drawSquare(int x, int y, int width, int height, float zLevel) {
		BufferBuilder bufferBuilder = Tesselator.m_85913_().m_85915_();
		RenderSystem.m_157427_(GameRenderer::m_172808_);
		bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85814_);
		bufferBuilder.m_5483_(x, y, zLevel).m_5752_();
		bufferBuilder.m_5483_(x, y + height, zLevel).m_5752_();
		bufferBuilder.m_5483_(x + width, y + height, zLevel).m_5752_();
		bufferBuilder.m_5483_(x + width, y, zLevel).m_5752_();
		bufferBuilder.m_85721_();
		BufferUploader.m_85761_(bufferBuilder);
	}

	public static void drawLine(int x1, int y1, int x2, int y2, float zLevel, float width) {
		GL11.glEnable(GL11.GL_LINE_SMOOTH);
		// The width is multiplied by a factor read from the window, so a width of 2 with a factor
		// of 3 sets 6.
		GL11.glLineWidth((float) (width * mc.m_91268_().m_85449_()));
		BufferBuilder bufferBuilder = Tesselator.m_85913_().m_85915_();
		RenderSystem.m_157427_(GameRenderer::m_172808_);
		bufferBuilder.m_166779_(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85814_);
		bufferBuilder.m_5483_(x1, y1, zLevel).m_5752_();
		bufferBuilder.m_5483_(x2, y2, zLevel).m_5752_();
		bufferBuilder.m_85721_();
		BufferUploader.m_85761_(bufferBuilder);
		GL11.glDisable(GL11.GL_LINE_SMOOTH);
	}

	public static void drawLine2(PoseStack poseStack, int x1, int y1, int x2, int y2, float zLevel, float width) {

		// Unlike the other draw methods, the points here are transformed by the pose stack's
		// current matrix, so any translation or scale the caller pushed applies.
		Matrix4f matrix = poseStack.m_85850_().m_85861_();
		Tesselator tesselator = Tesselator.m_85913_();
		BufferBuilder bufferBuilder = tesselator.m_85915_();
		RenderSystem.m_69478_();
		RenderSystem.m_69472_();
		RenderSystem.m_69453_();
		RenderSystem.m_157427_(GameRenderer::m_172811_);

		// Keep line width
		float prevLineWidth = RenderSystem.m_157202_();
		RenderSystem.m_69832_((float) (width * mc.m_91268_().m_85449_()));

		// Draw a line
		bufferBuilder.m_166779_(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_);
		bufferBuilder.m_85982_(matrix, x1, y1, zLevel).m_85950_(red, green, blue, alpha).m_5752_();
		bufferBuilder.m_85982_(matrix, x2, y2, zLevel).m_85950_(red, green, blue, alpha).m_5752_();
		bufferBuilder.m_85721_();
		BufferUploader.m_85761_(bufferBuilder);

		// Restore line width
		RenderSystem.m_69832_(prevLineWidth);

		RenderSystem.m_69493_();
		RenderSystem.m_69461_();
	}

}
