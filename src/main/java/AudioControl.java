// Auto play: whether it runs.
public final class AudioControl {

	static boolean running;

	static void start() {
		running = true;
	}

	static void stop() {
		running = false;
	}

	static void toggle() {
		running = !running;
	}
}
