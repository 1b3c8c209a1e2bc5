import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The full-screen canvas: holds the state the screens read, ticks and draws the screen on show.
public final class GameCanvas extends Canvas implements Runnable {

	// screen ids
	static final int LOADING = 1;
	static final int IN_GAME = 4;
	static final int CONFIRM = 5;
	static final int SELECTION = 6;
	static final int OPTIONS = 7;
	static final int BAG = 21;

	public static Graphics graphics;
	public static int width = 640;
	public static int height = 360;
	public static int canvasWidth = 640;
	public static int canvasHeight = 360;
	public static boolean largeScreen;
	public static int iconSize = 32;
	public static byte lineHeight = (byte) FontHolder.defaultFont.getHeight();
	public static int tick;
	public static int frameMillis = 100;
	public static int state = LOADING;
	public static int pressedKey;
	public static int pointerX;
	public static int pointerY;
	public static boolean pointerDown;
	public static boolean pointerReleased;
	public static int tooltipTimer;
	public static int clipTop;
	public static GameMap map = new GameMap();
	public static GameState player = new GameState();
	public static PlayerPanel hero = new PlayerPanel();
	public static GameClient client;
	public static ChatDialogScreen screen;
	private static final StringBuffer buffer = new StringBuffer();
	private static final Hashtable images = new Hashtable();

	public GameCanvas() {
		setFullScreenMode(true);
		screen = new ChatDialogScreen();
	}

	public void run() {
		client = new GameClient();
		new Thread(client).start();
		while (true) {
			tick++;
			repaint();
			try {
				Thread.sleep(frameMillis);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	protected void paint(Graphics g) {
		graphics = g;
		g.setClip(0, 0, width, height);
		g.setColor(0);
		g.fillRect(0, 0, width, height);
		g.setFont(FontHolder.defaultFont);
		switch (state) {
		case LOADING:
			screen.drawLoadingScreen();
			break;
		case CONFIRM:
			screen.drawConfirmBox();
			break;
		case SELECTION:
			screen.drawSelectionPanel();
			break;
		case OPTIONS:
			screen.drawOptionChooser(player.page);
			break;
		case BAG:
			screen.drawItemPanel(player.page);
			break;
		}
		if (tooltipTimer > 0)
			tooltipTimer--;
		player.keyPressed(pressedKey);
		pressedKey = 0;
		pointerReleased = false;
	}

	protected void pointerPressed(int x, int y) {
		pointerX = x;
		pointerY = y;
		pointerDown = true;
	}

	protected void pointerDragged(int x, int y) {
		pointerX = x;
		pointerY = y;
	}

	protected void pointerReleased(int x, int y) {
		pointerDown = false;
		pointerReleased = true;
	}

	// a tap ended inside the rectangle in this frame
	public static boolean wasTapped(int x, int y, int w, int h) {
		return pointerReleased && pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
	}

	// held: the pointer is down inside; else a tap as wasTapped
	public static boolean isTouching(int x, int y, int w, int h, boolean held) {
		if (held)
			return pointerDown && pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
		return wasTapped(x, y, w, h);
	}

	// big UI images: backgrounds, frames, logo
	public static Image loadImage(int id) {
		return image("/ui/" + id + ".png");
	}

	// small UI images: digits, buttons, arrows, slots
	public static Image getImage(int id) {
		return image("/img/" + id + ".png");
	}

	// icon by group and index
	public static Image getImage(int group, int index) {
		return image("/icon/" + group + "_" + index + ".png");
	}

	public static Animation getSprite(int id) {
		Image strip = image("/anim/" + id + ".png");
		return strip == null ? null : new Animation(strip);
	}

	private static Image image(String path) {
		Image img = (Image) images.get(path);
		if (img == null) {
			try {
				InputStream in = GameCanvas.class.getResourceAsStream(path);
				if (in == null)
					return null;
				img = Image.createImage(in);
				images.put(path, img);
			} catch (Exception e) {
				return null;
			}
		}
		return img;
	}

	public static StringBuffer stringBuffer() {
		buffer.setLength(0);
		return buffer;
	}

	public static void drawOutlinedString(String s, int x, int y, int color, int outline, int anchor, boolean flag) {
		TextUtil.drawRichText(graphics, s, x, y, color, outline, anchor);
	}

	// this phone has no bitmap font
	public static boolean useImageFont() {
		return false;
	}

	public static void prepareFont() {
		lineHeight = (byte) FontHolder.defaultFont.getHeight();
	}
}
