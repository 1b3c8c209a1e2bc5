import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

// The start: the phone calls this MIDlet.
public final class GameMidlet extends MIDlet {

	private GameCanvas canvas;

	protected void startApp() {
		if (canvas == null) {
			GameCanvas.midlet = this;
			canvas = new GameCanvas();
			new Thread(canvas).start();
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
