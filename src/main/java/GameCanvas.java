import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

// The full-screen canvas: holds the state the screens read, ticks and draws the screen on show.
public final class GameCanvas extends Canvas implements Runnable, CommandListener {

	// screen ids
	static final int LOADING = 1;
	static final int TITLE = 2;
	static final int LOGIN = 3;
	static final int IN_GAME = 4;
	static final int CONFIRM = 5;
	static final int SELECTION = 6;
	static final int OPTIONS = 7;
	static final int LIST = 8;
	static final int ROLES = 9;
	static final int CREATE = 10;
	static final int SETTINGS = 11;
	static final int NETWORK = 12;
	static final int SYSTEM_OPTIONS = 13;
	static final int GAME_OPTIONS = 14;
	static final int MENU = 15;
	static final int WORLD_MAP = 16;
	static final int CHAT_LOG = 17;
	static final int EMOTICONS = 18;
	static final int LOOT = 19;
	static final int INFO = 20;
	static final int BAG = 21;
	static final int AMOUNT = 22;
	static final int SHOP = 23;
	static final int STORAGE = 24;
	static final int TRADE = 25;
	static final int CHARACTER = 26;
	static final int INSPECT = 27;
	static final int GACHA = 28;
	static final int REWARDS = 29;
	static final int MAIL = 30;
	static final int ICONS = 31;
	static final int PREVIEW = 32;
	static final int INLAY = 33;
	static final int TEMPER = 34;
	static final int ENHANCE = 35;
	static final int ADVANCE = 36;
	static final int MAIL_READ = 37;
	static final int REFINE = 38;
	static final int SPIRIT = 39;
	static final int GROWTH = 40;
	static final int APTITUDE = 41;
	static final int AUTO = 42;
	static final int SHORTCUTS = 43;
	static final int DIALOG = 44;
	static final int TEXT = 45;
	static final int PAGED = 46;
	static final int ITEM_LIST = 47;
	static final int GRID = 48;
	static final int BLOCK = 49;
	static final int QUEST = 50;
	static final int SELL = 51;
	static final int ITEM_DETAIL = 310;

	/**
	 * Keyed by resource path. Only successful loads are stored, so a missing image is looked up
	 * again on every call.
	 */
	private static final Hashtable images = new Hashtable();
	public static Graphics graphics;
	public static int width = 640;
	public static int height = 360;
	public static int canvasWidth = 640;
	public static int canvasHeight = 360;
	public static boolean largeScreen;
	// the game menu is open, with this title for its grid form
	public static boolean menuVisible;
	// a screen's options popup is open
	public static boolean popupShown;
	public static String menuTitle;
	// the chat log keeps its channel
	public static boolean channelLocked;
	// the information page has come, and no text is being typed over it
	public static boolean infoReady;
	public static boolean editing;
	// the screen a text box was opened from
	public static int previousState;
	// the pointer moves while down: a drag, no tap
	public static boolean isDragging;
	// an answer of the server's is awaited
	public static boolean waiting;
	// the lucky draw has been drawn
	public static boolean gachaDone;
	// a list page wants drawing again; the game is paused by the phone
	public static boolean needsRepaint;
	public static boolean paused;
	public static int iconSize = 32;
	public static byte lineHeight = (byte) FontHolder.defaultFont.getHeight();
	public static int tick;
	/**
	 * Timers in frames come from seconds × 1000 / frameMillis: 5 s gives 50 frames.
	 */
	public static int frameMillis = 100;
	public static int state = TITLE;
	// 2: the settings list shows every option
	public static int menuMode = 2;
	public static int pressedKey;
	public static int pointerX;
	public static int pointerY;
	public static boolean pointerDown;
	public static boolean pointerReleased;
	public static int tooltipTimer;
	// the joystick drag: where the pointer is while it is down
	public static int dragX;
	public static int dragY;
	// frames the speech bubble stays
	public static int speechTimer;
	public static int clipTop;
	public static GameMap map = new GameMap();
	// the map drawn small; the game's art for it is not here
	public static Image minimapImage;
	public static EquipSlot[] npcs;
	// the NPCs' portraits, by their index
	public static ItemIcon[] npcPortraits;
	// the other players, by id
	public static Hashtable players = new Hashtable();
	public static GameState gameState = new GameState();
	public static PlayerPanel hero = new PlayerPanel();
	public static GameClient client = new GameClient();
	public static ChatDialogScreen screen;
	public static MIDlet midlet;
	private static final StringBuffer buffer = new StringBuffer();
	private static GameCanvas canvas;
	static TextBox input;
	private static int inputField;

	public GameCanvas() {
		setFullScreenMode(true);
		// Kept static so editText can make this canvas the text box's listener.
		canvas = this;
		screen = new ChatDialogScreen();
	}

	public void run() {
		while (true) {
			// repaint() only queues a paint. Input is consumed in paint, so it is handled at most
			// once per paint.
			tick++;
			repaint();
			try {
				Thread.sleep(frameMillis);
			} catch (InterruptedException e) {
				// An interrupt ends the loop for good.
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
		// the close corner shows on every screen but the trade, that hides it
		screen.showCloseButton = true;
		switch (state) {
		case LOADING:
			screen.drawLoadingScreen();
			break;
		case ROLES:
			screen.drawRoleWheel();
			break;
		case CREATE:
			screen.drawRoleCreation();
			break;
		case SETTINGS:
			screen.drawGameSettings();
			break;
		case NETWORK:
			screen.drawNetworkSettings();
			break;
		case SYSTEM_OPTIONS:
		case GAME_OPTIONS:
			screen.drawOptionList(state == SYSTEM_OPTIONS);
			break;
		case CHARACTER:
			screen.drawCharacterPage();
			break;
		case INSPECT:
			screen.showInfoPanel(gameState.page);
			break;
		case GACHA:
			screen.showGacha();
			break;
		case REWARDS:
			screen.drawRewardStore();
			break;
		case MAIL:
		case MAIL_READ:
			screen.paintMail();
			break;
		case ICONS:
			screen.paintIconChoice();
			break;
		case PREVIEW:
			screen.paintPreview();
			break;
		case INLAY:
			screen.onShow();
			break;
		case TEMPER:
			screen.drawTemperEquip();
			break;
		case ENHANCE:
			screen.drawEquipUpgrade();
			break;
		case ADVANCE:
			screen.drawAdvanceEquip();
			break;
		case REFINE:
			screen.drawRefineEquip();
			break;
		case SPIRIT:
			screen.drawSpiritPanel();
			break;
		case GROWTH:
			screen.drawGrowthPanel();
			break;
		case APTITUDE:
			screen.drawAptitudePanel();
			break;
		case AUTO:
			screen.paintAutoSettings();
			break;
		case SHORTCUTS:
			screen.paintShortcutSettings();
			break;
		case DIALOG:
			screen.drawDialog(gameState.page, true, false);
			break;
		case TEXT:
			screen.drawTextPage(gameState.page);
			break;
		case PAGED:
			screen.drawPagedList(gameState.page);
			break;
		case ITEM_LIST:
			screen.drawItemList(gameState.page, gameState.page.hint);
			break;
		case GRID:
			gameState.page.selectedOption = (byte) screen.drawOptions(gameState.page.selectedOption, gameState.page.tabs);
			break;
		case BLOCK:
			screen.drawTextBlock(gameState.page);
			break;
		case QUEST:
			screen.drawListEntries(gameState.page, gameState.page.tabId);
			break;
		case SELL:
			screen.drawSellItems(gameState.page);
			break;
		case AMOUNT:
			screen.drawAmountDialog();
			break;
		case SHOP:
			screen.showShop();
			break;
		case STORAGE:
			screen.showStorage();
			break;
		case TRADE:
			screen.onHide();
			break;
		case MENU:
			screen.drawMenu();
			break;
		case WORLD_MAP:
			screen.drawWorldMap();
			break;
		case CHAT_LOG:
			screen.drawChatLog();
			break;
		case EMOTICONS:
			screen.drawEmoticonPicker();
			break;
		case LOOT:
			screen.drawAllocationMenu();
			break;
		case INFO:
			screen.drawInfoCheck();
			break;
		case LIST:
			screen.drawList(gameState.page, "");
			break;
		case IN_GAME:
			// the map itself is the game's renderer, not here
			screen.drawHud(g);
			screen.drawHeroPanel(0, 0);
			screen.drawMinimap(0, 0, IndexTable.settings[4] != 1);
			screen.drawTargetInfo();
			screen.drawChatHistory();
			screen.drawSpeechBubble();
			screen.drawHint(gameState.hint);
			break;
		case LOGIN:
			screen.paintAccountScreen();
			break;
		case TITLE:
			// the touch screen setting: on, three big entries; off, five
			MenuState.mode = IndexTable.values[3];
			screen.drawMainMenu();
			break;
		case CONFIRM:
			screen.drawConfirmBox();
			break;
		case SELECTION:
			screen.drawSelectionPanel();
			break;
		case OPTIONS:
			screen.drawOptionChooser(gameState.choices);
			break;
		case BAG:
			screen.drawItemPanel(gameState.page);
			break;
		}
		if (tooltipTimer > 0)
			tooltipTimer--;
		// After drawing, because the screens drawn above produce this frame's key.
		gameState.update();
		gameState.keyPressed(pressedKey);
		// Cleared after use, so a key or tap acts on exactly one frame.
		pressedKey = 0;
		pointerReleased = false;
	}

	// a text box for a field, with room for its text (the mail's body 256); its text goes to GameState.textEntered
	static void editText(String title, String text, int constraints, int field) {
		// A TextBox throws IllegalArgumentException when its text is longer than its maximum,
		// hence the max with the text's length.
		input = new TextBox(title, text, Math.max(text.length(), field == 7 ? 256 : 32), constraints);
		input.addCommand(new Command("OK", Command.OK, 1));
		input.setCommandListener(canvas);
		inputField = field;
		Display.getDisplay(midlet).setCurrent(input);
	}

	public void commandAction(Command c, Displayable d) {
		// Back to the canvas first. The text goes to the field of the latest editText; OK is the
		// only command added.
		Display.getDisplay(midlet).setCurrent(this);
		gameState.textEntered(inputField, input.getString());
	}

	protected void pointerPressed(int x, int y) {
		// Records the position as a drag would. pointerDown is still false at this point, so this
		// call does not count as a drag.
		pointerDragged(x, y);
		pointerDown = true;
		isDragging = false;
	}

	protected void pointerDragged(int x, int y) {
		isDragging = pointerDown;
		pointerX = x;
		pointerY = y;
		dragX = x;
		dragY = y;
	}

	// a tap: a release of a press on this canvas
	protected void pointerReleased(int x, int y) {
		// A release counts as a tap only when its press also came to this canvas.
		pointerReleased = pointerDown;
		pointerDown = false;
		// 0, 0 means no drag.
		dragX = 0;
		dragY = 0;
	}

	// a tap ended inside the rectangle in this frame
	public static boolean wasTapped(int x, int y, int w, int h) {
		// A half-open rectangle: x + w and y + h lie outside.
		return pointerReleased && pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
	}

	// held: the pointer is down inside; else a tap as wasTapped
	public static boolean isTouching(int x, int y, int w, int h, boolean held) {
		return held ? isHovered(x, y, w, h) : wasTapped(x, y, w, h);
	}

	// the pointer is down inside, for the pressed look
	public static boolean isHovered(int x, int y, int w, int h) {
		return pointerDown && pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
	}

	// this phone is played by touch: its keys never drive the d-pad
	public static boolean isKeyboardActive() {
		return false;
	}

	// between the game's font and the small one
	public static void swapFont() {
		// Fonts are compared by identity. The small font is fetched on each swap to it.
		graphics.setFont(graphics.getFont() == FontHolder.defaultFont ? Font.getFont(Font.FACE_SYSTEM,
				Font.STYLE_PLAIN, Font.SIZE_SMALL) : FontHolder.defaultFont);
	}

	// a character of these parts; the renderer is not here: its body animation stands for it, turned to face
	public static void drawCharacter(int x, int y, int facing, byte[] parts) {
		// parts[1] picks the sprite set; the modulo keeps it within the 128 sets. Any facing but 0
		// is passed as transform 2.
		AnimationRenderer.play(CharacterPainter.bodyParts[parts[1] % CharacterPainter.bodyParts.length], x, y, 0,
				facing == 0 ? 0 : 2);
	}

	// a grey square over what is shut
	public static void fillBox(Graphics g, int x, int y, int size, int color) {
		g.setColor(color);
		g.fillRect(x, y, size, size);
	}

	// the small button at the top-right corner beside the minimap
	public static void drawCornerButton(int x, int y) {
		ImageDrawer.drawImage(graphics, getImage(168), x, y, 20);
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
		// null when the strip is missing or unreadable, which play() skips.
		return strip == null ? null : new Animation(strip);
	}

	public static Animation loadAnimation(int id) {
		return getSprite(id);
	}

	private static Image image(String path) {
		Image img = (Image) images.get(path);
		if (img == null) {
			try {
				// getResourceAsStream gives null for a missing path, so this returns null rather
				// than throwing.
				InputStream in = GameCanvas.class.getResourceAsStream(path);
				if (in == null)
					return null;
				try {
					img = Image.createImage(in);
				} finally {
					// Closed in finally, even when decoding fails.
					in.close();
				}
				images.put(path, img);
			} catch (Exception e) {
				// Any load failure gives null and is not cached.
				return null;
			}
		}
		return img;
	}

	public static StringBuffer stringBuffer() {
		// The same buffer on every call, emptied; a caller's contents are lost at the next call.
		buffer.setLength(0);
		return buffer;
	}

	public static void drawOutlinedString(String text, int x, int y, int color, int outline, int anchor, boolean flag) {
		// 'flag' is not read.
		TextUtil.drawRichText(graphics, text, x, y, color, outline, anchor);
	}

	// this phone has no bitmap font
	public static boolean useImageFont() {
		return false;
	}

	public static void prepareFont() {
		// Recomputed from the font, as at start-up.
		lineHeight = (byte) FontHolder.defaultFont.getHeight();
	}
}
