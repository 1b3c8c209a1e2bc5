import javax.microedition.lcdui.Image;

// An animation: square frames side by side in one image.
public final class Animation {

	Image frames;

	Animation(Image frames) {
		this.frames = frames;
	}

	int frameCount() {
		// Frames are square, so the width over the height counts them, by integer division: a 100
		// by 32 strip gives 3, and its spare 4 columns are never drawn.
		return frames.getWidth() / frames.getHeight();
	}
}
