// Loads the game's images into the caches on a thread of its own; progress in %.
public final class ResourceLoader implements Runnable {

	static boolean loading;
	static boolean active;
	static int progress;

	// the options of the loader: this phone has all its resources in the jar
	static void start(boolean images, byte part, boolean animations, boolean wait, Object listener) {
		loading = true;
		active = true;
		// Returns at once; progress is read while the thread runs.
		new Thread(new ResourceLoader()).start();
	}

	public void run() {
		// Clearing active stops the loop after the current image.
		for (int id = 0; id < 1000 && active; id++) {
			GameCanvas.loadImage(id);
			GameCanvas.getImage(id);
			// In percent: id 0 gives 1 and id 999 gives 100.
			progress = id / 10 + 1;
		}
	}
}
