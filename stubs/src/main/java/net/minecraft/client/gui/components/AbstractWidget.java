// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public abstract class AbstractWidget extends GuiComponent implements Widget {
	public static final ResourceLocation f_93617_ = new ResourceLocation("textures/gui/widgets.png");
	public int f_93618_;
	public int f_93619_;
	public int f_93620_;
	public int f_93621_;
	public boolean f_93623_ = true;
	public boolean f_93624_ = true;
	protected boolean isHovered;
	private Component message;

	public AbstractWidget(int x, int y, int width, int height, Component message) {
		f_93620_ = x;
		f_93621_ = y;
		f_93618_ = width;
		f_93619_ = height;
		this.message = message;
	}

	@Override
	public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
		if (f_93624_) {
			isHovered = mouseX >= f_93620_ && mouseY >= f_93621_ && mouseX < f_93620_ + f_93618_ && mouseY < f_93621_ + f_93619_;
			m_6303_(poseStack, mouseX, mouseY, partialTick);
		}
	}

	/** Draws the message centred on the widget, then the tooltip while hovered. */
	public void m_6303_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
		// Only the message is drawn; the game first draws the button texture behind it.
		m_93208_(poseStack, Minecraft.m_91087_().f_91062_, message.getString(), f_93620_ + f_93618_ / 2, f_93621_ + (f_93619_ - 8) / 2, f_93623_ ? 0xFFFFFF : 0xA0A0A0);
		if (m_198029_()) {
			m_7428_(poseStack, mouseX, mouseY);
		}
	}

	public void m_7428_(PoseStack poseStack, int mouseX, int mouseY) {}

	public boolean m_198029_() {
		return isHovered;
	}

	public boolean m_5953_(double mouseX, double mouseY) {
		return f_93623_ && f_93624_ && mouseX >= f_93620_ && mouseY >= f_93621_ && mouseX < f_93620_ + f_93618_ && mouseY < f_93621_ + f_93619_;
	}

	public void m_93666_(Component message) {
		this.message = message;
	}

	public Component m_6035_() {
		return message;
	}

	/** A left click on an active, visible widget. */
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		// No click sound is played here, unlike the game, which plays one before onClick.
		if (button == 0 && m_5953_(mouseX, mouseY)) {
			onClick(mouseX, mouseY);
			return true;
		}
		return false;
	}

	public boolean m_6348_(double mouseX, double mouseY, int button) {
		if (button == 0) {
			m_7691_(mouseX, mouseY);
			return true;
		}
		return false;
	}

	public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
		if (button == 0) {
			onDrag(mouseX, mouseY, dragX, dragY);
			return true;
		}
		return false;
	}

	public void m_94757_(double mouseX, double mouseY) {}

	public void onClick(double mouseX, double mouseY) {}

	public void m_7691_(double mouseX, double mouseY) {}

	protected void onDrag(double mouseX, double mouseY, double dragX, double dragY) {}
}
