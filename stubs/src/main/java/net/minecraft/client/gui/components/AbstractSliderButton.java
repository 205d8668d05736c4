// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** A slider whose value (0..1) follows the mouse x over the widget, 4 px in from each edge. */
public abstract class AbstractSliderButton extends AbstractWidget {
	protected double f_93577_;

	public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
		super(x, y, width, height, message);
		f_93577_ = value;
	}

	protected abstract void m_5695_();

	protected abstract void m_5697_();

	@Override
	public void onClick(double mouseX, double mouseY) {
		setValueFromMouse(mouseX);
	}

	@Override
	protected void onDrag(double mouseX, double mouseY, double dragX, double dragY) {
		setValueFromMouse(mouseX);
	}

	private void setValueFromMouse(double mouseX) {
		double old = f_93577_;
		f_93577_ = Math.max(0.0, Math.min(1.0, (mouseX - (f_93620_ + 4)) / (f_93618_ - 8)));
		if (old != f_93577_) {
			m_5697_();
		}
		m_5695_();
	}
}
