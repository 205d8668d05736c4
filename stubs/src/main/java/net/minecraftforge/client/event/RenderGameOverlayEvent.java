// Stand-in of Forge 40 for building and running fpsreducer; not Forge's code.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

public class RenderGameOverlayEvent {
	public enum ElementType { ALL, TEXT }

	private final PoseStack poseStack;
	private final ElementType type;

	public RenderGameOverlayEvent(PoseStack poseStack, ElementType type) {
		this.poseStack = poseStack;
		this.type = type;
	}

	public PoseStack getMatrixStack() {
		return poseStack;
	}

	public ElementType getType() {
		return type;
	}

	public static class Post extends RenderGameOverlayEvent {
		public Post(PoseStack poseStack, ElementType type) {
			super(poseStack, type);
		}
	}
}
