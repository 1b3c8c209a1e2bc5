import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

// Test helper: a headless J2SE phone in this JVM, the game's canvas on it, taps and frames.
final class Phone {

	static GameCanvas canvas;
	static ByteArrayOutputStream sent;
	static final Image screen;

	static {
		final DisplayComponent component = new NoUiDisplayComponent();
		final InputMethod input = new J2SEInputMethod();
		final FontManager fonts = new J2SEFontManager();
		EmulatorContext context = new EmulatorContext() {
			final DeviceDisplay display = new J2SEDeviceDisplay(this);

			public DisplayComponent getDisplayComponent() {
				return component;
			}

			public InputMethod getDeviceInputMethod() {
				return input;
			}

			public DeviceDisplay getDeviceDisplay() {
				return display;
			}

			public FontManager getDeviceFontManager() {
				return fonts;
			}

			public InputStream getResourceAsStream(String name) {
				return Phone.class.getResourceAsStream(name);
			}

			public boolean platformRequest(String url) {
				return false;
			}
		};
		// "--rms memory" keeps the record stores in memory, so nothing saved outlives the JVM;
		// reset leaves them as they are, so a record one test saved can still be read in a later
		// one.
		new Common(context).initParams(new ArrayList(Arrays.asList(new String[] { "--rms", "memory" })),
				new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
				J2SEDevice.class);
		// Every tap position in the tests is in this 640 by 360 space, and has and pixel read from
		// it.
		screen = Image.createImage(640, 360);
		GameCanvas.midlet = new GameMidlet();
		canvas = new GameCanvas();
	}

	// a fresh game state, in game, with a client whose lines are kept in 'sent'
	static void reset() {
		GameCanvas.gameState = new GameState();
		GameCanvas.hero = new PlayerPanel();
		GameCanvas.state = GameCanvas.IN_GAME;
		// Fresh zeroed arrays, so no setting a test changed carries into the next; the tests index
		// up to these lengths.
		IndexTable.settings = new byte[23];
		IndexTable.values = new byte[5];
		GameCanvas.client = new GameClient();
		sent = new ByteArrayOutputStream();
		// Lines the client writes land in this buffer instead of a socket; tests compare the whole
		// buffer, so they reset it between checks.
		GameCanvas.client.out = sent;
	}

	// types text into the text box on show and confirms it; the phone's display then shows a blank form,
	// so that only the tests paint the canvas
	static void type(String text) {
		GameCanvas.input.setString(text);
		canvas.commandAction(null, null);
		Display.getDisplay(GameCanvas.midlet).setCurrent(new Form(""));
	}

	static void frame() {
		canvas.paint(screen.getGraphics());
	}

	// a tap at x, y, then the frame that reads it
	static void tap(int x, int y) {
		canvas.pointerPressed(x, y);
		canvas.pointerReleased(x, y);
		frame();
	}

	static String sent() {
		try {
			// UTF-8 because the sent lines carry Vietnamese text.
			return sent.toString("UTF-8");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// whether the colour is in the rectangle
	static boolean has(int x, int y, int w, int h, int color) {
		// The rectangle must lie inside the screen, or getRGB throws IllegalArgumentException.
		int[] rgb = new int[w * h];
		screen.getRGB(rgb, 0, w, x, y, w, h);
		for (int i = 0; i < rgb.length; i++)
			if ((rgb[i] & 0xFFFFFF) == color)
				return true;
		return false;
	}

	static int pixel(int x, int y) {
		int[] rgb = new int[1];
		screen.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}
}
