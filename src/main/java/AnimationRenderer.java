// Draws animations. A state is {action, frame}; the art has one action of square frames.
public final class AnimationRenderer {

	// the characters' animation sets, by sprite set
	static Animation[] sprites = { GameCanvas.getSprite(0), GameCanvas.getSprite(1) };

	// draws frame 'frame' of the animation centred on x, standing on y
	static void play(Animation anim, int x, int y, int frame, int transform) {
		// A sprite whose image could not be loaded is null (see GameCanvas.getSprite), so nothing
		// is drawn.
		if (anim == null)
			return;
		int size = anim.frames.getHeight();
		// The frame is wrapped by the frame count, so any running counter can be passed. Frame 7
		// of a 3-frame strip draws frame 1, taken from x = 1 × size. 33 is Graphics.HCENTER |
		// Graphics.BOTTOM.
		ImageDrawer.drawRegion(GameCanvas.graphics, anim.frames, frame % anim.frameCount() * size, 0, size, size,
				transform, x, y, 33);
	}

	static void drawAnimation(Animation anim, int x, int y, short[] state, boolean mirrored) {
		// Only state[1], the frame, is drawn. The action in state[0] has no art of its own.
		play(anim, x, y, state[1], mirrored ? 2 : 0);
	}

	static boolean isAnimationDone(Animation anim, short[] state) {
		// Done on the last frame, so a one-frame animation is always done.
		return state[1] >= anim.frameCount() - 1;
	}

	// one frame on, from the last back to the first; true on the last
	static boolean stepAnimation(Animation anim, short[] state) {
		// Wraps after the last frame: with 4 frames, 3 steps to 0. The result tells whether the
		// new frame is the last.
		state[1] = (short) ((state[1] + 1) % anim.frameCount());
		return isAnimationDone(anim, state);
	}

	static void setAnimationFrame(Animation anim, short[] state, int action) {
		// The action is recorded and the frame restarts at 0; 'anim' is not read.
		state[0] = (short) action;
		state[1] = 0;
	}

	// an effect, its frames in turn
	static void drawStill(Animation anim, int x, int y) {
		// The global tick drives every effect, so all effects on screen stay in step and advance
		// once per run-loop frame.
		play(anim, x, y, GameCanvas.tick, 0);
	}

	// a character: its look (params) has no art here, the plain animation stands for it
	static void drawAnimationWithParams(Animation anim, int x, int y, short[] state, boolean mirrored, byte[] params) {
		// 'params' is not read.
		drawAnimation(anim, x, y, state, mirrored);
	}
}
