/*
 * Starts the game: the first start makes the canvas and its frame-loop thread, and later starts
 * reuse them, clearing the pause flag and showing the canvas again.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

// The start: the phone calls this MIDlet.
public final class GameMidlet extends MIDlet {

	private GameCanvas canvas;

	protected void startApp() {
		GameCanvas.paused = false;
		if (canvas == null) {
			GameCanvas.midlet = this;
			canvas = new GameCanvas();
			new Thread(canvas).start();
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp() {
		// Only the flag is set; the canvas's frame thread does not read it and keeps ticking.
		GameCanvas.paused = true;
	}

	protected void destroyApp(boolean unconditional) {
	}
}
