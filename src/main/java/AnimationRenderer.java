// Draws animations.
public final class AnimationRenderer {

	// draws frame 'frame' of the animation centred on x, standing on y
	static void play(Animation anim, int x, int y, int frame, int transform) {
		if (anim == null)
			return;
		int size = anim.frames.getHeight();
		ImageDrawer.drawRegion(GameCanvas.graphics, anim.frames, frame % anim.frameCount() * size, 0, size, size,
				transform, x, y, 33);
	}
}
