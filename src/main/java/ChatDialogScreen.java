import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Extends UiDrawer and relies on its inherited fields (slotSize, contentTop, fullWidth,
 * fullHeight, colorTable, defaultColor) and helpers. The drawButton, drawPanel, drawIconFrame,
 * drawTooltip and drawMenu overloads whose argument lists differ from the ones declared below come
 * from there. The key codes written by its helpers follow two comments in this class: 262144 is
 * the left soft key and 131072 the confirm action.
 */
public final class ChatDialogScreen extends UiDrawer {

	// {x, y, id} of each node on the map
	final short[][] mapNodes = {{158, 150, 10001}, {71, 167, 10002}, {85, 102, 10003}, {40, 86, 10004}, {-4, 68, 10005},
			{29, 30, 10006}, {-27, 150, 10007}, {-110, 113, 10008}, {-196, 123, 10009}, {-158, 172, 10010},
			{-89, 195, 10011}, {-60, 234, 10012}, {25, 257, 10013}, {100, 235, 10014}, {100, 273, 10015},
			{100, 312, 10016}, {156, 100, 10017}, {-36, 100, 10018}, {-43, 63, 10019}};
	// neighbour node indexes of each node, -1 where there is none
	final short[][] mapLinks = {{-1, -1, 1, -1}, {2, 13, 6, 0}, {-1, 1, 3, 16}, {4, 2, -1, -1}, {5, 3, -1, -1},
			{-1, 4, -1, -1}, {17, -1, 7, 1}, {-1, 8, -1, 6}, {7, 9, -1, -1}, {8, 10, -1, -1}, {9, 11, -1, -1},
			{10, -1, -1, 12}, {13, -1, 11, -1}, {1, 14, 12, -1}, {13, 15, -1, -1}, {14, -1, -1, -1}, {-1, -1, 2, -1},
			{13, 15, -1, -1}, {14, -1, -1, -1}, {18, 6, -1, -1}, {-1, 17, -1, -1}};
	/**
	 * Eight x coordinates in row 0 and eight y coordinates in row 1, one pair per draw slot.
	 * showGacha overwrites all sixteen entries each frame from the screen width and the
	 * background's y, so the values written here are replaced before they are read.
	 */
	private short[][] outlinePoints = {{146, 243, 275, 242, 146, 47, 10, 47}, {149, 183, 283, 376, 421, 376, 283, 183}};
	/**
	 * Width of the minimap window in drawMinimap. The window's left edge is the canvas width minus
	 * this, 537 on the 640-wide canvas.
	 */
	private int minimapWidth = 103;
	/**
	 * Nominal height of the window. The drawn map uses the smaller of this and the minimap image's
	 * height, but the border rectangles and the coordinate row are placed from this value even
	 * when the image is shorter.
	 */
	private int minimapHeight = 100;
	int iconWidth = 32;
	/**
	 * The constructor replaces this with 32. Half of it, 16 px, is the x offset at which tooltips
	 * are anchored inside a slot, and the trade screen uses it as the tap size of an item slot.
	 */
	private int cellWidth = 38;
	/**
	 * Tap width and height of each icon in paintIconChoice.
	 */
	private int iconHeight = 32;
	/**
	 * Column pitch in paintIconChoice, and the divisor that sets how many emoticon columns
	 * drawEmoticonPicker fits: (640 - 60) / 38 gives 15.
	 */
	private int cellHeight = 38;
	/**
	 * Set to 160 by the constructor. Layouts add fixed fractions of it to spread their positions
	 * over the 640-wide canvas, for example extraWidth / 3 = 53, / 6 = 26, / 8 = 20 and / 10 = 16.
	 */
	private int extraWidth = 0;
	/**
	 * Set to 40 by the constructor. Besides the fractional offsets (extraHeight / 2 = 20, / 4 =
	 * 10, / 8 = 5), the test extraHeight == 40 decides whether the frame helpers draw a second,
	 * lower banner that lengthens their panels.
	 */
	private int extraHeight = 0;
	/**
	 * Three carousel anchor points {x, y}, filled in the constructor. While the wheel turns,
	 * drawRoleWheel and drawRoleCreation move the figure of slot s from anchor s towards anchor (s
	 * + 1) % 3.
	 */
	private int[][] wheelPositions;
	/**
	 * For each carousel slot, five image numbers indexed by the turn step wheelTurnFrames % 5; the
	 * image drawn is 200 + value. Slot 2 runs its list 9, 7, 5, 3, 1, the reverse of slot 0's.
	 */
	private int[][] frameSequences = {{1, 2, 3, 4, 5}, {5, 6, 7, 8, 9}, {9, 7, 5, 3, 1}};
	/**
	 * Default width and height of the labelled buttons. Many screens also use these as the tap
	 * size when they test a button area themselves.
	 */
	private int buttonWidth = 100;
	private int buttonHeight = 40;
	/**
	 * Animation state for the three title menu entries. drawMainMenu writes the entry number into
	 * column 0 every frame and zeroes columns 1 and 2 while resources load, which restarts the
	 * entry animations.
	 */
	private short[][] titleEntryAnims = new short[3][3];
	/**
	 * Animation state for the backdrop animation in drawSceneBackground. The column 0 of every row
	 * is reset each frame, but only row 0 is passed to the renderer.
	 */
	private short[][] backdropAnim = new short[3][3];
	/**
	 * Frames since loading finished, capped at 100. The three animated menu entries appear once it
	 * passes 1, 2 and 3, one more per frame, and it is set back to 0 while loading runs.
	 */
	private byte introTimer;
	/**
	 * Horizontal shift of the backdrop animation from the screen centre. It is picked anew with
	 * MathUtil.randomBetween(-200, 200) each time the animation finishes.
	 */
	private byte backdropOffsetX;
	/**
	 * Animation state for the three carousel figures. drawRoleWheel indexes it by slot, while
	 * drawRoleCreation indexes it by the figure's sect index.
	 */
	private short[][] roleAnims = new short[3][3];
	/**
	 * Button labels for drawRoleCreation: entries 0 to 2 are the three sect names and entries 3
	 * and 4 the two genders.
	 */
	private static String[] sectAndGenderLabels;
	/**
	 * Row pitch of the settings lists. drawGameSettings resets it each frame to 52 + 40 / 6 = 58;
	 * drawOptionList only reads whatever value it holds.
	 */
	private int lineSpacing = 52;
	/**
	 * Label buffer for drawOptionChooser. It is reallocated only when the number of entries
	 * changes.
	 */
	private String[] choiceLabels;
	/**
	 * Whether the on-screen pad is drawn and fed into pressedKey. A tap in the bottom-left corner
	 * toggles it, and while it is shown calcCellIndex keeps a larger area near it out of map taps.
	 */
	private boolean joystickShown = true;
	/**
	 * Screen position {x, y} of each of the 12 equipment slots. drawEquipment recomputes every
	 * entry each frame.
	 */
	private short[][] slotPositions = new short[12][2];
	/**
	 * The value 55 serves as the top y of the description box, the y of the bag grid on the
	 * storage, trade and chooser screens, and the bottom margin passed to drawOptionsPopup.
	 */
	private byte insetBottom = 55;
	/**
	 * Base width of the bag grid frame. drawBagGrid adds extraWidth / 2 to it, giving 320 px, and
	 * showStorage centres the bag title on half of it.
	 */
	private short gridFrameWidth = 240;
	/**
	 * Frames left in the current carousel turn, five per slot moved. It is counted down once per
	 * draw, and its value modulo 5 picks the interpolation step.
	 */
	private byte wheelTurnFrames;
	/**
	 * Carousel rotation, 0 to 2. The figure in slot s is index (s + 3 - wheelOffset) % 3, and the
	 * selected index i sits in slot (i + wheelOffset) % 3.
	 */
	private byte wheelOffset;
	// item rows of a trade side, and the bag grid's first row in the trade's cursor rows
	private int tradeRowCount = 2;
	/**
	 * With tradeRowCount 2, each side's six trade items form rows of 6 / 2 = 3. In the trade
	 * cursor, rows 0 and 1 are the two money fields and rows 2 and 3 the item rows, which is why
	 * the bag grid starts at row 4.
	 */
	private int tradeGridRows = 4;

	static {
		// Built once when the class loads, from the text tables as they are at that moment. A
		// later reassignment of an entry in those tables does not reach this array.
		sectAndGenderLabels = new String[]{GameTextResources.sectNames[0], GameTextResources.sectNames[1], GameTextResources.sectNames[2],
				GameTextResources.genders[0], GameTextResources.genders[1]};
	}

	/**
	 * Paints the loading screen: a filled background, the centred image 9, the loading title, a
	 * bar whose fill follows the frame counter rather than any load value, a sprite riding the
	 * bar's edge, and the loading text with up to three dots.
	 */
	public final void drawLoadingScreen() {
		GameCanvas.graphics.setColor(1776411);
		GameCanvas.graphics.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
		Image logo = GameCanvas.loadImage(9);
		ImageDrawer.drawImage(GameCanvas.graphics, logo, GameCanvas.width / 2, GameCanvas.height / 2, 3);
		UiDrawer.drawWrappedText(GameState.loadingTitle, 30, 35, 4, 0xFFFF00);
		int textY;
		// textY and y both start at 35 + canvasHeight - 30, which is 365 on the 360-high canvas.
		// They are pulled up below: the bar to 295 and the text to 275.
		int y = textY = 35 + (GameCanvas.canvasHeight - 30);
		// The bar cycles 0 to 99 with the tick, so at tick 237 it shows 37.
		int percent = GameCanvas.tick % 100;
		y -= 70;
		Image img = GameCanvas.loadImage(6);
		// Image 6 is centred horizontally. The strip of image 7 starts 88 px right of its left
		// edge and 21 px lower.
		int barX = (GameCanvas.width - img.getWidth()) / 2;
		ImageDrawer.drawImage(GameCanvas.graphics, img, barX, y, 20);
		barX += 88;
		y += 21;
		img = GameCanvas.loadImage(7);
		// Pixels of image 7 to skip on the left. With a 200 px image and percent 37, amount is 74.
		int amount = img.getWidth() * percent / 100;
		barX += amount;
		// Draws only the part of image 7 from amount to its right end, at the screen x that part
		// has in the full image. The visible strip therefore shortens from the left as percent
		// grows; in the example, 126 px are drawn from source x 74.
		ImageDrawer.drawRegion(GameCanvas.graphics, img, amount, 0, img.getWidth() - amount, img.getHeight(), 0, barX, y, 20);
		img = GameCanvas.loadImage(5);
		// barX now points at the strip's left end, so the eight-frame sprite (frame tick % 8)
		// follows it 40 px to its left, bobbing one pixel on odd ticks.
		ImageDrawer.drawImageFrame(GameCanvas.graphics, img, GameCanvas.tick % 8, barX - 40, y - 28 + GameCanvas.tick % 2, 20);
		textY -= 90;
		String text = GameState.loadingText;
		// The dot count cycles 0, 1, 2, 3 and changes every four ticks: tick 237 gives 237 / 4 % 4
		// = 3 dots.
		amount = GameCanvas.tick / 4 % 4;
		for (int iter = 0; iter < amount; iter++) {
			text += ".";
		}
		// The text starts 180 px left of the centre at the raised textY.
		TextUtil.drawRichText(GameCanvas.graphics, text, GameCanvas.width / 2 - 180, textY, 0xFFFF00, 0, 20);
	}

	/**
	 * Sets up the large-screen layout. Both canvas width and height pairs and this drawer's full
	 * size become 640 by 360, and the spacing, colour and grid values that the draw methods read
	 * are assigned; the worked numbers in this class assume these values.
	 */
	public ChatDialogScreen() {
		GameCanvas.largeScreen = true;
		this.extraWidth = 160;
		this.extraHeight = 40;
		// 480 + 160 = 640, written to fullWidth and to both canvas widths.
		int tmpW = 480 + extraWidth;
		fullWidth = tmpW;
		GameCanvas.canvasWidth = tmpW;
		GameCanvas.width = tmpW;
		// 320 + 40 = 360, written to fullHeight and to both canvas heights.
		int tmpH = 320 + extraHeight;
		fullHeight = tmpH;
		GameCanvas.canvasHeight = tmpH;
		GameCanvas.height = tmpH;
		marginX = 80;
		// 640 * 3 / 4 - 90 = 390.
		dividerX = (short) (GameCanvas.width * 3 / 4 - 90);
		rightColumnX = GameCanvas.width - 170;
		// 640 - 250 - 16 = 374, or 439 when settings[4] is 1. drawMinimap recomputes this value
		// with the same 250, and with 185 for mode 1, whenever the minimap mode changes.
		statusIconsX = GameCanvas.width - 250 - extraWidth / 10;
		if (IndexTable.settings[4] == 1) statusIconsX += 65;
		TableView.columnWidths = new int[]{0, 80, 120, 80, 100, 100};
		// Carousel anchors on 640 by 360: (310, 280), (495, 220) and (152, 180). Slot 0, at the
		// first anchor, is drawn last, and a tap on it confirms instead of turning the wheel.
		wheelPositions = new int[][]{{GameCanvas.width / 2 - 10, GameCanvas.canvasHeight / 2 + 100},
				{GameCanvas.width / 2 + 175, GameCanvas.canvasHeight / 2 + 40},
				{GameCanvas.width / 2 - 168, GameCanvas.canvasHeight / 2}};
		GameCanvas.iconSize = 32;
		defaultColor = 16777215;
		colorTable[0] = defaultColor;
		colorTable[2] = 58094;
		colorTable[4] = 8912744;
		padding = 20;
		panelWidth = 140;
		panelHeight = 140;
		listHeight = 100;
		slotSize = 38;
		// Overrides the field's 38, so the tooltip offset cellWidth / 2 becomes 16.
		cellWidth = 32;
		labelWidth = 80;
		contentTop = 50;
		contentLeft = 10;
		footerOffset = 100;
		// Three bag columns and four shop columns. Because the bag and shop grids have different
		// widths, drawBagGrid resets the column when the cursor moves from the shop rows into the
		// bag rows.
		gridColumns = 3;
		shopColumns = 4;
		gridRows = 4;
		GridMetrics.tileSize = 32;
		colorTable[9] = 0xffffff;
	}

	/**
	 * Draws image 91 as a fixed 100 by 100 frame at (x, y).
	 */
	public final void drawBackdrop(int x, int y, int width, int height) {
		UiDrawer.drawFrame(GameCanvas.loadImage(91), x, y, 100, 100);
	}

	/**
	 * Tiles image 102 over the rectangle. When getImage gives null, nothing is drawn and no error
	 * occurs.
	 */
	private static void drawOverlayImage(int x, int y, int width, int height) {
		Image img;
		if ((img = GameCanvas.getImage(102)) != null)
			tileImage(img, x, y, width, height);
	}

	/**
	 * Draws one settings row: a filled band, the label on the left, the value three quarters of
	 * the way across, and step arrows around the value. It returns whether the band was tapped,
	 * which callers use to select the row.
	 */
	private boolean drawTwoLabelRow(String label, String value, int x, int y, boolean selected) {
		// 640 * 3 / 4 - 100 - 53 = 327 px. The band is 10 px wider than this and 45 px high,
		// starting 20 px above y.
		int width = GameCanvas.width * 3 / 4 - 100 - extraWidth / 3;
		UiDrawer.fillArea(x, y - 20, width + 10, 45, 79178);
		// Both texts take the same colour: the selected colour when the row is selected, the
		// default otherwise.
		drawColoredText(label, x + 5, y - 8, 20, selected ? 16776192 : defaultColor);
		UiDrawer.drawTextColored(value, x + 3 * width / 4 - 23, y - 8, 17, selected ? 16776192 : defaultColor);
		// The arrows span half the row starting at x + 123: the left arrow is drawn there and the
		// right arrow at x + 286 for the width above. Their touches set the left and right key
		// codes through drawStepperArrows.
		drawStepperArrows(x + width / 2 - 40, y - 21, width / 2);
		return GameCanvas.wasTapped(x, y - 20, width + 10, 45);
	}

	/**
	 * Draws image 93 in frames at x + width and at x, turned with transforms 5 and 6. Through
	 * drawImageButton, touching them writes 65536 for the right arrow or 32768 for the left one.
	 */
	public final void drawStepperArrows(int x, int y, int width) {
		Image arrowImage = GameCanvas.getImage(93);
		drawImageButton(arrowImage, x + width, y, 65536, 5);
		drawImageButton(arrowImage, x, y, 32768, 6);
	}

	/**
	 * Draws the page counter 'count / total' centred between two arrow buttons, for example '2 /
	 * 5'. The buttons are drawn by the inherited six-argument drawButton.
	 */
	private void drawCountLabel(int x, int y, int width, int count, int total) {
		Image buttonImage = GameCanvas.getImage(21);
		drawButton(x + width, y, 24, 0, buttonImage, '0');
		drawButton(x, y, 20, 2, buttonImage, '0');
		// set color to default
		int textColor = defaultColor;
		GameCanvas.graphics.setColor(textColor);
		UiDrawer.drawPlainText("" + count + " / " + total, x + width / 2, y - 2, 17);
	}

	/**
	 * Paints the message box with a confirm button and, for any dialogType other than 0, a cancel
	 * button. Type 7 renames the confirm button, and type 10 adds a seconds countdown that sends
	 * action 0 itself when the counter reaches 1.
	 */
	public final void drawConfirmBox() {
		if (GameCanvas.gameState.messageLines == null)
			return;

		// This height only places the countdown text: 3 lines at a line height of 20 give 3 * 22 +
		// 70 = 136 px below y.
		int textHeight = GameCanvas.gameState.messageLines.length * (GameCanvas.lineHeight + 2) + 70;
		// 360 / 2 - 133 = 47. The buttons sit at y + 206.
		int y = GameCanvas.canvasHeight / 2 - 133;
		drawHeaderStrip(y - 5);
		UiDrawer.drawList(GameCanvas.gameState.messageLines, 70, y + 15, GameCanvas.gameState.messageLines.length,
				defaultColor);
		// With two buttons, the confirm button starts 150 px left of centre and cancel at centre +
		// 50; alone, it starts 50 px left of centre so that it is centred. drawStatusButton turns
		// a touch on a button starting left of centre into 262144 and right of centre into 524288.
		int buttonX = GameCanvas.width / 2
				- (GameCanvas.gameState.dialogType != 0 ? 50 + buttonWidth : buttonWidth / 2);
		String label = "Xác nhận";
		if (GameCanvas.gameState.dialogType == 7)
			label = "Hỗ trợ";
		drawStatusButton(label, buttonX, y + 266 - 60);
		if (GameCanvas.gameState.dialogType == 10) {
			// Converts the remaining frames to seconds: a countdown of 50 at 100 ms per frame
			// shows '5 S'. The counter is only read here, never decremented.
			UiDrawer.drawTextColored("" + GameCanvas.gameState.countdown * GameCanvas.frameMillis / 1000 + " S", fullWidth / 2,
					y + textHeight, 17, defaultColor);
			// At 1 the box answers itself with action 0 and returns before the cancel button is
			// drawn. A failure while sending is swallowed and also returns.
			if (GameCanvas.gameState.countdown == 1) {
				try {
					GameCanvas.client.sendAction(0);
					return;
				} catch (Exception exception_0) {
					return;
				}
			}
		}
		if (GameCanvas.gameState.dialogType != 0)
			drawStatusButton("Hủy bỏ", GameCanvas.width / 2 + 50, y + 266 - 60);
	}

	/**
	 * Draws the banner from x 60 across width - 120 (520 px) using images 7 and 8. The returned
	 * 266 is a fixed number, not a measured height.
	 */
	private int drawHeaderStrip(int y) {
		UiDrawer.drawBanner(60, y, GameCanvas.width - 120, GameCanvas.getImage(7), GameCanvas.getImage(8));
		return 266;
	}

	/**
	 * Paints a list of option rows under the message lines. A first touch on a row selects it; a
	 * touch on the selected row writes the confirm key code (131072).
	 */
	public final void drawSelectionPanel() {
		int width = GameCanvas.width - 120;
		int y = 30;
		// Shift binds looser than minus, so this is (640 - 520) >> 1 = 60.
		int x = GameCanvas.width - width >> 1;
		drawHeaderStrip(25);
		if (GameCanvas.gameState.messageLines != null) {
			UiDrawer.drawList(GameCanvas.gameState.messageLines, x + 40, 38,
					GameCanvas.gameState.messageLines.length, defaultColor);
			// The rows start below the message lines: 3 lines at line height 20 give 30 + 66 = 96,
			// then 23 more are added.
			y = 30 + GameCanvas.gameState.messageLines.length * (GameCanvas.lineHeight + 2);
		}
		y += 23;
		// Rows are slotSize + 10 = 48 px apart.
		int rowHeight = slotSize + 10;
		for (int i = 0; i < GameCanvas.gameState.optionLabels.length; i++) {
			// drawHighlightRect also writes the confirm key when its band is tapped, so a tap on
			// the selected row gives 131072 from both checks.
			if (GameCanvas.gameState.selectedOption == i)
				drawHighlightRect(x + 4, y + i * (rowHeight) + 5,
						width - 8, rowHeight, 1674917);
			int color = GameCanvas.gameState.selectedOption == i ? highlightColor
					: defaultColor;
			UiDrawer.drawTextColored(GameCanvas.gameState.optionLabels[i], x + 20, y + i
					* (rowHeight), 20, color);
			// The touch test uses isTouching rather than wasTapped and covers the row from 10 px
			// above its text.
			if (GameCanvas.isTouching(x + 4, y + i * (rowHeight) - 10,
					width - 8, rowHeight, false)) {
				if (GameCanvas.gameState.selectedOption != i)
					GameCanvas.gameState.selectedOption = (byte) i;
				else {
					GameCanvas.pressedKey = 131072;
				}
			}
		}
	}

	/**
	 * The bag grid alone, centred at x 320, with cursor rows counted from 0 and no price line.
	 */
	private boolean drawSingleOption(int y) {
		return drawBagGrid(GameCanvas.width / 2, y, 0, false);
	}

	/**
	 * Draws up to four rows of gameState.bagItems in gridColumns columns, scrolled to keep the
	 * cursor row visible, with counts, a tooltip and optionally the price of the selected item.
	 * rowOffset is the first cursor row that belongs to this grid; rows above it belong to another
	 * grid on the same screen. Returns whether the cursor is on a visible row of this grid.
	 */
	private boolean drawBagGrid(int x, int y, int rowOffset, boolean showPrice) {
		drawShopFrame(x - 10, y, gridFrameWidth + extraWidth / 2);
		// 74 px column pitch (38 + 20 + 16) and 60 px row pitch (38 + 12 + 10).
		int columnStep = slotSize + 20 + extraWidth / 10;
		int rowStep = slotSize + 12 + extraHeight / 4;
		// The arrows sit right of the third column, at x + 5 + 148 + 38 + 10 + 20 = x + 221, and
		// are 95 px apart.
		drawScrollArrows(x + 5 + columnStep * 2 + slotSize + 10 + extraWidth / 8, y + 65, 75 + extraHeight / 2);
		// The cursor row inside this grid. It is negative while the cursor is in a grid above.
		int selectedRow = GameCanvas.gameState.cursorRow - rowOffset;
		boolean showDetail = false;
		byte firstRow = 0;
		byte rowCount = 0;

		// Rows needed for bagItems, rounded up: 20 items in 3 columns give 7 rows.
		if (GameCanvas.gameState.bagItems != null)
			rowCount = (byte) (GameCanvas.gameState.bagItems.length / gridColumns
					+ (GameCanvas.gameState.bagItems.length % gridColumns > 0 ? 1 : 0));
		// Scrolling starts only past four rows. With selectedRow 5 of 7, firstRow is 2, so rows 2
		// to 5 show with the cursor on the last one; a cursor at or past the last row pins
		// firstRow to rowCount - 4.
		if (rowCount > 4 && selectedRow >= 4)
			firstRow = (byte) (selectedRow >= rowCount ? rowCount - 4 : selectedRow - 4 + 1);
		y += 15;

		// Index in bagItems of the cursor: row 2, column 1 is item 7.
		int selIndex = selectedRow * gridColumns + GameCanvas.gameState.cursorCol;
		// The price line is drawn only when requested, with the cursor on a real item of this
		// grid, and not in GameCanvas.state 300.
		if (selectedRow >= 0 && showPrice && selIndex >= 0 && selIndex < GameCanvas.gameState.bagItems.length
				&& GameCanvas.state != 300) {
			GameCanvas.graphics.setColor(16776192);
			int priceY = fullHeight - 45;
			String priceText = "Giá bán:" + GameCanvas.gameState.bagItems[selIndex].price;
			UiDrawer.drawStyled(priceText, 25, priceY, 16776192, 0, 20);

			// The coin image follows the text: the 25 px margin plus the text width plus 3.
			int coinX = 25 + (TextUtil.stringWidth(priceText) + 3);
			Image coinImage = GameCanvas.getImage(0, 10);
			ImageDrawer.drawImage(GameCanvas.graphics, coinImage, coinX, priceY + 5, 20);
		}
		// The shop grid has more columns than the bag. A column carried over from it would point
		// past the bag's columns, so it is set back to 0 once the cursor row is in this grid.
		if (GameCanvas.gameState.cursorCol >= gridColumns
				&& GameCanvas.gameState.cursorRow >= rowOffset) {
			GameCanvas.gameState.cursorCol = 0;
		}
		for (int i = 0; i < 4; i++) {
			// Cells are laid out up to bagCapacity, which may exceed the number of items, so empty
			// slots still get frames.
			for (byte column = 0; column < gridColumns
					&& (firstRow + i) * gridColumns + column < GameCanvas.gameState.bagCapacity; column++) {
				int color = defaultColor;
				int itemIndex = (firstRow + i) * gridColumns + column;
				// The quality colour is used only for kinds 1 and 2 that have a positive quantity
				// or are kind 4; all others keep the default colour.
				if (GameCanvas.gameState.bagItems != null
						&& itemIndex < GameCanvas.gameState.bagItems.length
						&& GameCanvas.gameState.bagItems[itemIndex] != null
						&& GameCanvas.gameState.bagItems[itemIndex].itemId != 0
						&& (GameCanvas.gameState.bagItems[itemIndex].quantity > 0
								|| GameCanvas.gameState.bagItems[itemIndex].kind == 4)
						&& (GameCanvas.gameState.bagItems[itemIndex].kind == 1
								|| GameCanvas.gameState.bagItems[itemIndex].kind == 2))
					color = UiDrawer.gradeColor(GameCanvas.gameState.bagItems[itemIndex].quality);
				int slotX = x + 5 + column * columnStep;
				int slotY = y + i * rowStep;
				UiDrawer.drawSlotFrame(slotX, slotY);
				// A tap on a slot other than the cursor's moves the cursor there, writes key code
				// 512 and starts a 30-frame tooltip delay. A tap on the cursor's own slot is
				// answered by the cursor icon drawn below.
				if (GameCanvas.wasTapped(slotX, slotY, slotSize, slotSize)
						&& (GameCanvas.gameState.cursorRow != (byte) (firstRow + i + rowOffset)
								|| GameCanvas.gameState.cursorCol != column)) {
					GameCanvas.pressedKey = 512;
					GameCanvas.gameState.cursorRow = (byte) (firstRow + i + rowOffset);
					GameCanvas.gameState.cursorCol = column;
					GameCanvas.tooltipTimer = 30;
				}
				// Icons are drawn for any item with an id and either a quantity, kind 4 or kind 0.
				// The lock flag passed along is status 3 or status 0.
				if (GameCanvas.gameState.bagItems != null
						&& itemIndex < GameCanvas.gameState.bagItems.length
						&& GameCanvas.gameState.bagItems[itemIndex] != null
						&& GameCanvas.gameState.bagItems[itemIndex].itemId != 0
						&& (GameCanvas.gameState.bagItems[itemIndex].quantity > 0
								|| GameCanvas.gameState.bagItems[itemIndex].kind == 4
								|| GameCanvas.gameState.bagItems[itemIndex].kind == 0)) {
					if (GameCanvas.gameState.bagItems[itemIndex].kind == 1
							|| GameCanvas.gameState.bagItems[itemIndex].kind == 2)
						color = UiDrawer.gradeColor(GameCanvas.gameState.bagItems[itemIndex].quality);
					ShopItem item;
					drawIconFrame(slotX, slotY, GameCanvas.gameState.bagItems[itemIndex].kind,
							GameCanvas.gameState.bagItems[itemIndex].iconId, color,
							(item = GameCanvas.gameState.bagItems[itemIndex]).status == 3 || item.status == 0,
							GameCanvas.gameState.bagItems[itemIndex].level);
					// Stack counts appear only for ids 1 to 29999 with a positive quantity; the
					// other grids in this class use the same id range for counts.
					if (GameCanvas.gameState.bagItems[itemIndex].itemId < 30000
							&& GameCanvas.gameState.bagItems[itemIndex].itemId > 0
							&& GameCanvas.gameState.bagItems[itemIndex].quantity > 0) {
						Image img = GameCanvas.getImage(40);
						ImageDrawer.drawNumber(GameCanvas.graphics, img, GameCanvas.gameState.bagItems[itemIndex].quantity,
								slotX + slotSize - 5, slotY + slotSize - 4, img.getWidth() / 10, 40);
					}
				}
			}
		}
		// The cursor icon stays at most on the fourth visible row, matching the scroll above,
		// which keeps the cursor on the last visible row.
		if (selectedRow >= 0 && selectedRow < Math.max(4, rowCount)) {
			int markerX = x + 5 + GameCanvas.gameState.cursorCol * columnStep;
			int markerY = y + (selectedRow > 3 ? 3 : selectedRow) * rowStep;
			drawSlotCursor(markerX, markerY);
			// The tooltip and the true result come only when the cursor row is between firstRow
			// and firstRow + 3. The description is shown only for items other than kind 4 that
			// have a quantity.
			if (selectedRow - firstRow >= 0 && selectedRow - firstRow < 4) {
				if (selIndex >= 0 && selIndex < GameCanvas.gameState.bagItems.length
						&& GameCanvas.gameState.bagItems[selIndex].itemId != 0
						&& GameCanvas.gameState.bagItems[selIndex].kind != 4
						&& GameCanvas.gameState.bagItems[selIndex].quantity > 0)
					GameCanvas.gameState.drawTooltip(GameCanvas.gameState.bagItems[selIndex].description, markerX + 9, markerY);
				showDetail = true;
			}
		}
		return showDetail;
	}

	/**
	 * Paints the inventory page: a title with used and total slots, the equipment block (cursor
	 * rows 0 to 2, entries 0 to 11), the bag from entry 12 with cursor rows from 3, and the
	 * chooser when the tab is locked.
	 */
	public final void drawItemPanel(ChatTab tab) {
		String title = GameCanvas.stringBuffer().append("Hành trag").append("(").append(tab.usedSlots).append("/")
				.append(tab.capacity).append(")").toString();
		drawTitlebar(title, true);
		drawEquipment(tab, false);
		drawBagSlots(tab, 12, 3, true);
		drawSelectionIfNeeded(tab);
	}

	/**
	 * Draws the bag part of a ChatTab: tab.slots entries from firstIndex in gridColumns columns,
	 * four rows at a time, with the sort, use and menu buttons and three money lines. rowOffset is
	 * the cursor row of the grid's first row. Returns whether a tooltip was shown.
	 */
	private boolean drawBagSlots(ChatTab tab, int firstIndex, int rowOffset, boolean hasCursor) {
		// The grid starts 54 px down; its frame is 320 px wide, with a 36 px column gap and a 22
		// px row gap.
		int y = contentTop + extraHeight / 10;
		int x = GameCanvas.width / 2;
		int frameWidth = 240 + extraWidth / 2;
		int columnGap = 20 + extraWidth / 10;
		int rowGap = 12 + extraHeight / 4;
		drawShopFrame(x - 10, y, frameWidth);
		// Cursor row within this grid. The tab's cursor rows below rowOffset belong to the
		// equipment block.
		int cursorRow = tab.cursorRow - rowOffset;
		boolean hasTooltip = false;
		byte cellSize = slotSize;
		// Rows are rounded up from the capacity, not from the number of entries.
		int totalRows = tab.capacity / gridColumns + (tab.capacity % gridColumns > 0 ? 1 : 0);
		int rowCount = totalRows;
		int visibleRows = totalRows;
		if (totalRows > 4)
			visibleRows = 4;
		// Keeps the cursor on the last visible row: a capacity of 30 gives 10 rows, and cursor row
		// 6 gives firstRow 3.
		int firstRow = cursorRow >= visibleRows ? cursorRow - visibleRows + 1 : 0;
		// A cursor one row past the last (row 10 of 10) would give firstRow 7 and a window
		// reaching row 10; moving back one shows rows 6 to 9, the end of the grid.
		if (cursorRow == rowCount)
			firstRow--;
		// x + 3 * (38 + 36) + 5 = x + 227, right of the third column.
		int sideX = x + (cellSize + columnGap) * gridColumns + 5;
		drawImageButton(GameCanvas.loadImage(95), sideX, y + 5 + extraHeight / 2, 0, 0);
		// The 60 by 60 button sends the request 'S:13304', the same one the character page's
		// button sends.
		if (GameCanvas.wasTapped(sideX, y + 5 + extraHeight / 2, 60, 60)) {
			GameCanvas.client.sendRequest(GameCanvas.client, "S:13304");
		}
		drawScrollArrows(sideX, y + 85 + extraHeight / 2, 60 + extraHeight / 2);
		// Three money lines along the bottom: type 0 at x 406, type 2 at 213 and type 1 at 10.
		GameCanvas.gameState.drawMoney((GameCanvas.canvasWidth << 1) / 3 - 20, fullHeight - 20, 0);
		GameCanvas.gameState.drawMoney(GameCanvas.canvasWidth / 3, fullHeight - 20, 2);
		GameCanvas.gameState.drawMoney(10, fullHeight - 20, 1);
		y += 10;
		for (byte row = 0; row < visibleRows; row++) {
			for (byte column = 0; column < gridColumns && column + (firstRow + row) * gridColumns < tab.capacity; column++) {
				int slotX = x + column * (cellSize + columnGap) + 10;
				int slotY = y + row * (cellSize + rowGap);
				// Entry number in tab.slots: firstIndex + column + row * 3, so 12 + 1 + 2 * 3 =
				// 19.
				int slotIndex = firstIndex + column + (firstRow + row) * gridColumns;
				UiDrawer.drawSlotFrame(slotX, slotY);
				// A locked tab ignores slot taps. A tap on another slot moves the cursor there,
				// zeroes the pointer position as other handled taps in this class do, and starts
				// the 30-frame tooltip delay.
				if (!tab.locked
						&& GameCanvas.wasTapped(slotX, slotY, slotSize, slotSize)
						&& (tab.cursorColumn != column
								|| tab.cursorRow != firstRow + row + rowOffset)) {
					tab.cursorRow = (byte) (firstRow + row + rowOffset);
					tab.cursorColumn = column;

					GameCanvas.pointerX = 0;
					GameCanvas.pointerY = 0;
					GameCanvas.tooltipTimer = 30;
				}

				if (slotIndex < tab.slots.size()) {
					PlayerData entry = (PlayerData) tab.slots.elementAt(slotIndex);
					int count = 0;

					// An entry with an empty name is an empty slot and draws nothing.
					if (!entry.name.equals(""))
						count = entry.amount;
					if (!entry.name.equals("")) {
						drawIconFrame(slotX, slotY, entry.iconType, entry.iconId, UiDrawer.parseColorTag(entry.name), entry.locked,
								entry.level);
						// On tab 21, in the grid that starts at entry 0, a slot whose number
						// appears in tab.equippedIndexes shows no count.
						if (tab.tabId == 21 && firstIndex == 0) {
							for (int j = 0; j < tab.equippedIndexes.length; j++)
								if (tab.equippedIndexes[j] == slotIndex)
									count = 0;
						}
						if (entry.data.length() != 0) {
							// The id is the part of data before the first '&', or the whole of it:
							// '10234&5' gives 10234.
							int itemId = Integer.parseInt(entry.data.indexOf('&') > 0
									? entry.data.substring(0, entry.data.indexOf('&')) : entry.data);
							if (count > 0 && itemId < 30000 && itemId > 0) {
								Image img = GameCanvas.getImage(40);
								int numberX = slotX + slotSize - 5;
								int numberY = slotY + slotSize - 4;
								ImageDrawer.drawNumber(GameCanvas.graphics, img,
										count, numberX, numberY, img.getWidth() / 10, 40);
							}
						}
					}
				}
			}
		}
		GameCanvas.graphics.setColor(defaultColor);
		if (cursorRow >= 0 && cursorRow < rowCount) {
			// The cursor's visible row is capped at the last visible row, matching the scroll.
			int visibleRow = cursorRow >= visibleRows ? visibleRows - 1 : cursorRow;
			int slotX = x + tab.cursorColumn * (cellSize + columnGap) + 10;
			int slotY = y + visibleRow * (cellSize + rowGap);
			// draw cursor
			drawSlotCursor(slotX, slotY);
			int slotIndex;
			PlayerData entry;
			// The tooltip shows the entry's name, anchored half a cell (16 px) into the slot.
			if ((slotIndex = firstIndex + tab.cursorColumn + cursorRow * gridColumns) < tab.slots.size()
					&& !(entry = (PlayerData) tab.slots.elementAt(slotIndex)).name.equals("")) {
				hasTooltip = true;
				GameCanvas.gameState.drawTooltip(entry.name, slotX + cellWidth / 2, slotY);
			}
		}
		int buttonY = fullHeight - 65;
		// Tab 21 has only the menu button; every other tab also gets the sort and use buttons.
		if (tab.tabId != 21) {
			drawLabelButtonSized("Sắp xếp", x, buttonY, false, 0, 75);
			if (!tab.locked && GameCanvas.wasTapped(x, buttonY, 75, buttonHeight)) {
				// The sort request is sent on any tap of the button while the tab is unlocked,
				// whatever the cursor is on.
				GameCanvas.client.sendRequest(GameCanvas.client, "S:12804");
			}
			drawLabelButtonSized("Dùng", x + 75, buttonY, false, 0, 75);
			int slot;
			PlayerData entry;
			int itemId;
			// The use button needs the cursor in the bag rows (row 3 and below) on a non-empty
			// slot whose id is 1 to 29999. The slot number is built with the offsets 12 and 3 that
			// drawItemPanel passes.
			if (!tab.locked && GameCanvas.wasTapped(x + 75, buttonY, 75, buttonHeight) && tab.cursorRow > 2
					&& (slot = 12 + gridColumns * (tab.cursorRow - 3) + tab.cursorColumn) < tab.slots.size()
					&& !(entry = (PlayerData) tab.slots.elementAt(slot)).name.equals("") && entry.data.length() != 0
					&& (itemId = Integer.parseInt(entry.data.indexOf('&') > 0
							? entry.data.substring(0, entry.data.indexOf('&')) : entry.data)) < 30000
					&& itemId > 0) {
				// Sends the id and the bag position counted from 0: cursor row 4, column 1 is slot
				// 16 and is sent as '...&4'.
				GameCanvas.client.sendRequest(GameCanvas.client, "S:12802&" + itemId + "&" + (slot - 12));
			}
		}
		// The menu button writes the left soft key code, 262144.
		drawLabelButtonSized("Menu", x + 150, buttonY, false, 262144, 75);
		return hasTooltip;
	}

	/**
	 * A frame built from images 921 and 922. With extraHeight 40, a lower banner from images 923
	 * and 924 is drawn 50 px above the first image's bottom, lengthening the frame.
	 */
	private void drawShopFrame(int x, int y, int width) {
		Image edgeImage = GameCanvas.loadImage(921);
		Image fillImage = GameCanvas.loadImage(922);
		UiDrawer.drawBanner(x, y, width, edgeImage, fillImage);
		if (extraHeight == 40 && edgeImage != null)
			UiDrawer.drawBanner(x, y + (edgeImage.getHeight() - 50), width,
					GameCanvas.loadImage(923),
					GameCanvas.loadImage(924));
	}

	/**
	 * Works like drawShopFrame with images 981 to 984. Description boxes and text pages use this
	 * frame.
	 */
	private void drawShopFrameAlt(int x, int y, int width) {
		Image edgeImage = GameCanvas.loadImage(981);
		Image fillImage = GameCanvas.loadImage(982);
		UiDrawer.drawBanner(x, y, width, edgeImage, fillImage);
		if (extraHeight == 40 && edgeImage != null)
			UiDrawer.drawBanner(x, y + (edgeImage.getHeight() - 50), width,
					GameCanvas.loadImage(983),
					GameCanvas.loadImage(984));
	}

	/**
	 * Shows the ChatTab's entries in the option grid. With no entries it shows a 'Xác nhận'
	 * caption instead and unlocks the tab.
	 */
	public final void drawOptionChooser(ChatTab tab) {

		if (tab.entries.size() <= 0) {
			drawCaption("Xác nhận");
			tab.locked = false;
			return;
		}
		// The label array is reused as long as the entry count stays the same.
		if (choiceLabels == null || choiceLabels.length != tab.entries.size())
			choiceLabels = new String[tab.entries.size()];
		for (int i = 0; i < tab.entries.size(); i++) {
			PlayerData entry = (PlayerData) tab.entries.elementAt(i);
			choiceLabels[i] = entry.name;
		}
		// Names are passed both as labels and as states, so an entry with an empty name is drawn
		// disabled and shows no text.
		tab.selectedOption = (byte) drawOptionGrid(null, choiceLabels, tab.selectedOption, choiceLabels);
	}

	/**
	 * A banner from images 59 and 60, used as the frame behind values and labels.
	 */
	private void drawSellFrame(int x, int y, int width) {
		UiDrawer.drawBanner(x, y, width, GameCanvas.loadImage(59), GameCanvas.loadImage(60));
	}

	/**
	 * A 100 px button whose key code depends on which side of the canvas centre it starts: left
	 * gives 262144, right 524288, and exactly the centre 131072. Touches are read with isTouching.
	 */
	private void drawStatusButton(String label, int x, int y) {
		Image edgeImage = GameCanvas.getImage(137);
		Image fillImage = GameCanvas.getImage(138);
		UiDrawer.drawBanner(x, y, buttonWidth, edgeImage, fillImage);
		if (GameCanvas.isTouching(x, y, buttonWidth,
				edgeImage.getHeight(), false)) {
			if (x < GameCanvas.canvasWidth / 2)
				GameCanvas.pressedKey = 262144;
			else if (x > GameCanvas.canvasWidth / 2)
				GameCanvas.pressedKey = 524288;
			else
				GameCanvas.pressedKey = 131072;
		}
		// The text is centred in the 100 px, so a 60 px label starts 20 px in.
		GameCanvas.drawOutlinedString(label,
				x + (buttonWidth - TextUtil.stringWidth(label)) / 2, y + 10,
				16776192, 1, 0, true);
	}

	/**
	 * Draws a button of the default width.
	 *
	 * @param label
	 *            label of the button
	 * @param dimmed
	 *            true to draw the dimmed look
	 * @param keyCode
	 *            key code set when the button is touched
	 */
	private void drawLabelButton(String label, int x, int y, boolean dimmed,
			int keyCode) {
		drawLabelButtonSized(label, x, y, dimmed, keyCode, buttonWidth);
	}

	/**
	 * Draws a banner button of any width. A tap writes keyCode to pressedKey even when it is 0, so
	 * buttons given 0 clear a key set earlier in the frame and leave the action to the caller's
	 * own tap test.
	 */
	private void drawLabelButtonSized(String label, int x, int y, boolean dimmed,
			int keyCode, int buttonSize) {
		// Dimmed buttons use images 139 and 140 and a different text colour. The tap area is as
		// high as the button image.
		Image buttonImage = GameCanvas.getImage(
				dimmed ? 139 : 137);
		UiDrawer.drawBanner(x, y, buttonSize, buttonImage,
				GameCanvas.getImage(dimmed ? 140 : 138));

		if (GameCanvas.wasTapped(x, y, buttonSize, buttonImage.getHeight()))
			GameCanvas.pressedKey = keyCode;
		int color;
		if (dimmed)
			color = 14013909;
		else
			color = 16776192;
		GameCanvas.drawOutlinedString(label,
				x + (buttonSize - TextUtil.stringWidth(label)) / 2, y + 10,
				color, 723723, 0, true);
	}

	/**
	 * Draws the back button at the top left (key 524288). When asked and showCloseButton allows
	 * it, it also draws a close button at the top right that closes the dialog directly once the
	 * pointer is released over it.
	 */
	private void drawBackButton(boolean withClose) {
		if (withClose && showCloseButton) {
			drawImageButton(GameCanvas.getImage(85), GameCanvas.width - 48 - 3, 0, 0, 0);
			if (GameCanvas.isTouching(GameCanvas.width - 48 - 3, 0, 58, 48, false) && GameCanvas.pointerReleased) {
				// The pointer position is zeroed before closing, as other handled taps in this
				// class do.
				GameCanvas.pointerX = 0;
				GameCanvas.pointerY = 0;
				GameCanvas.gameState.closeDialog();
			}
		}
		drawImageButton(GameCanvas.getImage(86), 2, 0, 524288, 0);
	}

	/**
	 * A text button sized to the text plus 20 px, centred on x.
	 */
	private void drawCenteredText(String text, int x, int y) {
		int textWidth = TextUtil.stringWidth(text);
		drawTextButton(text, x, y, textWidth + 20);
	}

	// 画背景按钮, 文字居中
	private void drawTextButton(String text, int x, int y, int width) {
		Image buttonEdge = GameCanvas.getImage(131);
		Image buttonFill = GameCanvas.getImage(132);
		UiDrawer.drawBanner(x - (width / 2), y, width, buttonEdge, buttonFill);
		UiDrawer.drawStyled(text, x, y + (buttonEdge.getHeight() - GameCanvas.lineHeight) / 2, 0xFFFC00, 0x0B0B0B, 17);
		// A tap anywhere on the banner writes the left soft key (262144); this is how the captions
		// drawn by drawCaption act.
		if (GameCanvas.wasTapped((x - (width / 2)), y, width, buttonEdge.getHeight())) {
			GameCanvas.pressedKey = 262144;
		}
	}

	/**
	 * Draws image 35 at (x, y). When it was tapped, it writes the confirm key code and returns
	 * true.
	 */
	private static boolean drawHoverIcon(int x, int y) {
		Image icon = GameCanvas.getImage(35);
		ImageDrawer.drawImage(GameCanvas.graphics, icon, x, y, Sprite.TRANS_NONE);
		if (GameCanvas.wasTapped(x, y, icon.getWidth(), icon.getHeight())) {
			GameCanvas.pressedKey = 131072;
			return true;
		}
		return false;
	}

	// 画方框
	private void drawHighlightRect(int x, int y, int w, int h, int color) {
		// The band is filled 14 px above y, so callers add 14 to the row top. A tap on the band
		// writes the confirm key code (131072), so tapping a highlighted row confirms it.
		UiDrawer.fillArea(x, y - 14, w, h, color);
		if (GameCanvas.wasTapped(x, y - 14, w, h)) {
			GameCanvas.pressedKey = 131072;
		}
	}

	/**
	 * The slot cursor is the tappable icon of drawHoverIcon, so tapping the cursor's own slot
	 * confirms. Returns whether it was tapped.
	 */
	private boolean drawSlotCursor(int x, int y) {
		return drawHoverIcon(x, y);
	}

	/**
	 * Draws the 12 equipment slots of a ChatTab as a 3 by 4 cursor grid laid out as two columns of
	 * five, with one slot between them at the top and one at the bottom. Then draws the hero and,
	 * when hideLevel is false, the level and the HP and MP bars. Returns whether the cursor's slot
	 * has data.
	 */
	private boolean drawEquipment(ChatTab tab, boolean hideLevel) {
		boolean hasItem = false;
		PlayerData entry = null;
		// 61 and 75 px: 8 + 53, and contentTop + 5 + 20.
		int baseX = 8 + this.extraWidth / 3;
		int baseY = UiDrawer.contentTop + 5 + this.extraHeight / 2;

		// Positions 0 to 4 and 6 to 10 are the left and right columns, rows 50 px apart and
		// columns 160 px apart. Positions 5 and 11 sit 80 px in, at the top and 200 px lower.
		for (byte col = 0; col < 2; ++col) {
			for (byte row = 0; row < 5; ++row) {
				this.slotPositions[(col * 6) + row][0] = (short) (baseX + (col * 160));
				this.slotPositions[(col * 6) + row][1] = (short) (baseY + (row * 50));
			}
			this.slotPositions[(col * 6) + 5][0] = (short) (baseX + 80);
			this.slotPositions[(col * 6) + 5][1] = (short) (baseY + (col * 200));
		}
		for (byte row = 0; row < 3; ++row) {
			for (byte col = 0; col < 4; ++col) {
				// Cursor cell (row, col) uses position row * 4 + col, so row 1, column 0 is
				// position 4, the left column's fifth slot.
				short slotX = this.slotPositions[(row << 2) + col][0];
				short slotY = this.slotPositions[(row << 2) + col][1];
				UiDrawer.drawSlotFrame(slotX, slotY);

				if (!tab.locked && GameCanvas.wasTapped(slotX, slotY, UiDrawer.slotSize, UiDrawer.slotSize) && (tab.cursorColumn != col || tab.cursorRow != row)) {
					tab.cursorColumn = col;
					tab.cursorRow = row;
					GameCanvas.tooltipTimer = 30;
					GameCanvas.pointerX = 0;
					GameCanvas.pointerY = 0;
				}

				int slotIndex;
				// The data slot differs from the position: columns 0 to 2 give col + row * 3 (0 to
				// 8) and column 3 gives 9 + row (9 to 11). Row 1, column 0 is therefore data slot
				// 3.
				if (col != 3) {
					slotIndex = col + (row * 3);
				} else {
					slotIndex = row + 9;
				}
				// With too few slots the method stops here and returns false, skipping the hero
				// and the cursor.
				if (tab.slots == null || slotIndex >= tab.slots.size()) {
					return false;
				}
				entry = (PlayerData) tab.slots.elementAt(slotIndex);
				if (!entry.data.equals("")) {
					drawIconFrame(slotX, slotY, entry.iconType, entry.iconId, UiDrawer.parseColorTag(entry.name), entry.locked, entry.level);
				}
			}
		}

		// The hero is centred between the two columns: 61 + (160 + 38) / 2 = 160.
		int heroX = baseX + (160 + UiDrawer.slotSize) / 2;
		int heroY;
		// hideLevel draws the hero 104 px lower and nothing else; otherwise the level text and two
		// bars follow.
		if (hideLevel) {
			heroY = baseY + 40 + 104;
			GameCanvas.gameState.drawNamed(heroX, heroY, true);
		} else {
			baseY += 10;
			heroY = baseY + 40;
			GameCanvas.gameState.drawNamed(heroX, heroY + 83, true);
			UiDrawer.drawStyled(new StringBuffer().append("LV").append(GameCanvas.hero.level).toString(), heroX - 25, heroY + 3, 0xFFFFFF, 143676, 20);
			int hpBarY = baseY + (GameCanvas.hero.statOffset) + 40;
			int clipTop = GameCanvas.clipTop;
			drawStatBar(heroX - 30, hpBarY + 30, GameCanvas.hero.hp, GameCanvas.hero.maxHp, (byte) 0, false);
			int mpBarY = baseY + (GameCanvas.hero.statOffset) + 40;
			int clipTop2 = GameCanvas.clipTop;
			drawStatBar(heroX - 30, mpBarY + 45, GameCanvas.hero.mp, GameCanvas.hero.maxMp, (byte) 1, false);
		}
		// Cursor, tooltip and result are produced only while the cursor is in equipment rows 0 to
		// 2, using the same position and slot mappings as the loop.
		if (tab.cursorRow < 3) {
			short cursorX = this.slotPositions[(tab.cursorRow << 2) + tab.cursorColumn][0];
			short cursorY = this.slotPositions[(tab.cursorRow << 2) + tab.cursorColumn][1];
			drawSlotCursor(cursorX, cursorY);
			int cursorIndex;
			if (tab.cursorColumn == 3) {
				cursorIndex = 9 + tab.cursorRow;
			} else {
				cursorIndex = tab.cursorColumn + (tab.cursorRow * 3);
			}
			entry = (PlayerData) tab.slots.elementAt(cursorIndex);
			hasItem = !entry.data.equals("");
			if (!entry.name.equals("")) {
				GameCanvas.gameState.drawTooltip(entry.name, cursorX + this.cellWidth / 2, cursorY);
			}
		}

		return hasItem;
	}

	/**
	 * Draws a bar background and a fill cut to current / max of the fill image's width, for type
	 * 0, 1 or 2. With showText, type 2 adds a percentage and the other types 'current/max'.
	 */
	private void drawStatBar(int x, int y, int current, int max, byte type, boolean showText) {
		// Clamps first, max to at least 1 and current to the range 0 to max, so the fill width
		// stays within the image.
		if (max <= 0) {
			max = 1;
		}
		if (current < 0) {
			current = 0;
		}
		if (current > max) {
			current = max;
		}

		Image imgBg = GameCanvas.getImage(183);
		ImageDrawer.drawImage(GameCanvas.graphics, imgBg, x, y, Sprite.TRANS_NONE);

		Image imgFill = null;
		switch (type) {
			case 0:
				imgFill = GameCanvas.getImage(184);
				break;
			case 1:
				imgFill = GameCanvas.getImage(185);
				break;
			case 2:
				imgFill = GameCanvas.getImage(186);
				// Type 2 uses its own fill image and is drawn 2 px up and to the left.
				x -= 2;
				y -= 2;
				break;
		}

		// An 80 px fill at 30 of 120 is 80 * 30 / 120 = 20 px wide.
		int fillWidth = imgFill.getWidth() * current / max;
		int fillHeight = imgFill.getHeight();
		ImageDrawer.drawRegion(GameCanvas.graphics, imgFill, 0, 0, fillWidth, fillHeight, Sprite.TRANS_NONE, x + 2, y + 2, 0);

		if (showText) {
			x += 30;
			y -= 2;
			if (type == 2) {
				y -= 6;
				// Passes current / max scaled by 10000, computed in long so that large values do
				// not overflow: 250 of 1000 gives 2500.
				drawPercent(x - 10, y - 2, (int) (current * 10000L / max));
				return;
			}
			y -= 2;
			if (type == 2) {
				y -= 6;
				drawPercent(x, y, (int) (current * 10000L / max));
			} else {
				// For the other types, the '/' glyph is drawn at x, with current at x - 3 and max
				// at x + 3 around it.
				Image imgNum = GameCanvas.getImage(40);
				UiDrawer.drawGlyph('/', x, y, 33);
				ImageDrawer.drawNumber(GameCanvas.graphics, imgNum, current, x - 3, y, imgNum.getWidth() / 10, 40);
				ImageDrawer.drawNumber(GameCanvas.graphics, imgNum, max, x + 3, y, imgNum.getWidth() / 10, 36);
			}
		}
	}

	// 在父类的绘制基础上偏移 (1, 2)
	public final int drawIconFrame(int x, int y, int iconGroup, int iconIndex, int backColor, boolean locked, int effectLevel) {
		return super.drawIconFrame(x + 1, y + 2, iconGroup, iconIndex, backColor, locked, effectLevel);
	}

	/**
	 * Draws an icon centred in frame image 178. When keyCode is not 0, it is written to pressedKey
	 * while the 48 by 48 area is touched; a caller passing -1 gets -1 written.
	 */
	private void drawImageButton(Image img, int x, int y, int keyCode, int transform) {
		Image imgFrame = GameCanvas.getImage(178);
		if (keyCode != 0 && GameCanvas.isTouching(x, y, 48, 48, false)) {
			GameCanvas.pressedKey = keyCode;
		}
		drawIconInFrame(imgFrame, img, x, y, transform); // 画方框
	}

	/**
	 * Two arrow buttons from image 93: the upper writes 8192, and the lower, gap px below and
	 * turned by 1, writes 16384. drawTextBlock reads these two codes as scrolling up and down.
	 */
	private void drawScrollArrows(int x, int y, int gap) {
		Image imgBtn = GameCanvas.getImage(93);
		drawImageButton(imgBtn, x, y, 8192, 0);
		drawImageButton(imgBtn, x, y + gap, 16384, 1);
	}

	/**
	 * Shows the option chooser over the page only while the tab is locked and has entries.
	 */
	private void drawSelectionIfNeeded(ChatTab tab) {
		if (tab.entries.size() > 0 && tab.locked) {
			int screenHeight = GameCanvas.canvasHeight;
			tab.extras.size();
			byte lineHeight = GameCanvas.lineHeight;
			drawOptionChooser(tab);
		}
	}

	/*
	 * Draws a 3x3 grid of option buttons and returns the selected index;
	 * tapping the already selected option sets the confirm action.
	 */
	public final int drawOptionGrid(String title, String options[], int selected, String states[])
	{
		// The grid geometry: top 60, a 520 px frame, a 36 px gap and 163 px cells. left = (520 -
		// 326 - 100 - 18) / 2 = 38, so the three columns start at x 98, 261 and 424 and the rows
		// at y 95, 155 and 215.
		int top = 40 + extraHeight / 2;
		int frameWidth = GameCanvas.width - 120;
		int gap = 10 + extraWidth / 6;
		int cellWidth = 110 + extraWidth / 3;
		int left = (frameWidth - (cellWidth << 1) - buttonWidth - gap / 2) / 2;
		// A modal screen: the overlay covers everything and pressedKey is cleared, so keys set
		// earlier in the frame are dropped and only this grid's buttons count.
		drawOverlayImage(0, 0, GameCanvas.width, GameCanvas.height);
		GameCanvas.pressedKey = 0;
		drawBackButton(true);
		UiDrawer.drawBanner(60, top, frameWidth, GameCanvas.getImage(161), GameCanvas.getImage(162));
		if(title != null && !title.equals(""))
		{
			drawTitleBackground(title, 60 + frameWidth / 2 - TextUtil.stringWidth(title) / 2, top - 10);
		}
		for(int row = 0; row < 3; row++)
		{
			for(int column = 0; column < 3; column++)
			{
				// Only the first nine options are shown; higher indexes never get a cell.
				int index = row * 3 + column;
				String label = options != null && index < options.length ? options[index] : null;
				// An option is disabled when its state string is empty. The disabled look wins
				// over the focused look.
				boolean disabled = states != null && index < states.length && states[index].equals("");
				boolean focused = selected == index;
				int boxWidth = cellWidth - gap;
				int cellY = top + 35 + row * 60;
				int cellX = left + 60 + column * cellWidth;
				Image leftImage;
				Image rightImage;
				int fillColor;
				int borderColor;
				if(disabled)
				{
					leftImage = GameCanvas.getImage(133);
					rightImage = GameCanvas.getImage(134);
					fillColor = 7382713;
					borderColor = 343632;
				} else
				{
					leftImage = GameCanvas.getImage(131);
					rightImage = GameCanvas.getImage(132);
					fillColor = 14013909;
					borderColor = 723723;
				}
				// A focused cell that is enabled is raised 2 px.
				if(focused)
				{
					leftImage = GameCanvas.getImage(135);
					rightImage = GameCanvas.getImage(136);
					fillColor = 16776192;
					borderColor = 723723;
					if(disabled)
					{
						leftImage = GameCanvas.getImage(133);
						rightImage = GameCanvas.getImage(134);
						fillColor = 7382713;
						borderColor = 343632;
					} else
					{
						cellY -= 2;
					}
				}
				if(label != null && !label.equals(""))
				{
					UiDrawer.drawBanner(cellX, cellY - 5, boxWidth, leftImage, rightImage);
					// "#" labels carry an icon: one digit of type and two of id before the text
					if(label.startsWith("#"))
					{
						// '#312Sword' gives icon type 3, id 12 and the text 'Sword'. The text is
						// then drawn 2 px further right.
						String spec = label.substring(1);
						UiDrawer.drawIconAt(cellX + 15, cellY + 8, Integer.parseInt(spec.substring(0, 1)),
								Integer.parseInt(spec.substring(1, 3)), 0);
						label = spec.substring(3);
						cellX += 2;
					}
					UiDrawer.drawStyled(label, cellX + boxWidth / 2, cellY + 27, fillColor, borderColor, 33);
				}
				// The touch area is the unraised cell, 40 px high. A first touch selects; a touch
				// on the selected cell writes the confirm key code.
				if(options != null && index < options.length && GameCanvas.isTouching(left + 60 + column * cellWidth, top + 35 + row * 60 - 2, cellWidth - gap, 40, false))
				{
					if(selected == index)
						GameCanvas.pressedKey = 131072;
					else
						selected = index;
				}
			}

		}

		return selected;
	}

	/**
	 * Draws the frame image and centres the icon on it; a 48 px frame and a 32 px icon give an 8
	 * px inset. The transform argument goes to drawImageFrame's third parameter.
	 */
	private static void drawIconInFrame(Image frame, Image icon, int x, int y, int transform){
		ImageDrawer.drawImage(GameCanvas.graphics, frame, x, y, 0);
		
		if(icon!= null){
			ImageDrawer.drawImageFrame(GameCanvas.graphics, icon, transform, x + (frame.getWidth()-icon.getWidth()) / 2 , y + (frame.getHeight()-icon.getHeight()) / 2, 0);
		}
	}

	/**
	 * Draws the top bar across the canvas, a taller lower part when extraHeight is 40, the centred
	 * title on its label background, and the back button plus, optionally, the close button.
	 * Returns contentTop, the y where the caller's content starts.
	 */
	private int drawTitlebar(String text, boolean drawButtons)
	{
		int titleY = 0;
		Image titleLeft = GameCanvas.loadImage(731);
		Image titleFill = GameCanvas.loadImage(732);
		UiDrawer.drawBanner(0, 0, GameCanvas.width, titleLeft, titleFill);
		if(extraHeight == 40 && titleLeft != null)
		{
			// The lower banner starts 50 px above the bottom of image 731.
			int bottomY = titleY + (titleLeft.getHeight() - 50);
			Image bottomLeft = GameCanvas.loadImage(737);
			Image bottomFill = GameCanvas.loadImage(738);
			UiDrawer.drawBanner(0, bottomY, GameCanvas.width, bottomLeft, bottomFill);
		}
		Image headerEdge = GameCanvas.loadImage(730);
		Image headerFill = GameCanvas.loadImage(733);
		UiDrawer.drawBanner(0, 0, GameCanvas.width, headerEdge, headerFill);
		int labelX = (GameCanvas.width - TextUtil.stringWidth(text)) / 2;
		drawTitleBackground(text, labelX, 10);
		drawBackButton(drawButtons);
		return UiDrawer.contentTop;
	}

	/**
	 * Draws a label background at least 120 px wide, centred on the text, then the text at labelX.
	 * A 50 px text gets a 120 px background starting 35 px left of it; a 100 px text gets 140 px
	 * starting 20 px left.
	 */
	private void drawTitleBackground(String label, int labelX, int labelY)
	{
		Image backEdge = GameCanvas.loadImage(734);
		Image backFill = GameCanvas.loadImage(735);
		int backWidth = Math.max(TextUtil.stringWidth(label) + 40, 120);
		int backX = labelX - (backWidth - TextUtil.stringWidth(label)) / 2;
		UiDrawer.drawBanner(backX, labelY - 2, backWidth, backEdge, backFill);
		UiDrawer.drawStyled(label, labelX, labelY, 16776960, 16989, 0);
	}

	// the caption at the bottom right: a tap gives the left soft key
	private void drawCaption(String label) {
		// Drawn centred 80 px from the right edge and 50 px above the bottom. A null label draws
		// nothing, which screens use to hide the caption.
		if (label != null)
			drawCenteredText(label, GameCanvas.width - 80, fullHeight - 50);
	}

	/**
	 * Paints the title menu over the scene background. In mode 0, three animated entries appear
	 * one per frame after loading; otherwise five static boxes are shown. Animated entries select
	 * on the first tap and confirm on the second, while static boxes confirm at once. The method
	 * also starts resource loading and shows its percentage.
	 */
	public final void drawMainMenu() {
		drawSceneBackground();
		for (short i = 0; i < titleEntryAnims.length; i++) {
			titleEntryAnims[i][0] = i;
		}
		for (short i = 0; i < backdropAnim.length; i++) {
			backdropAnim[i][0] = i;
		}
		//background menu
		Image image = GameCanvas.loadImage(45);
		ImageDrawer.drawRegion(GameCanvas.graphics, image, 0, 0, image.getWidth(), image.getHeight(), 2,
				GameCanvas.width, GameCanvas.height - 5, 40);
		if (MenuState.mode == 0) {
			int networkX = UiDrawer.fullWidth / 4;
			int networkY = GameCanvas.height - UiDrawer.fullHeight / 2;
			Animation sprite = GameCanvas.getSprite(3045);
			// the entries appear one after another while the intro timer runs
			if (introTimer > 1) {
				AnimationRenderer.drawAnimation(sprite, networkX, networkY, titleEntryAnims[0], false);
				if (AnimationRenderer.isAnimationDone(sprite, titleEntryAnims[0])) {
					if (MenuState.selectedIndex == 2) {
						Image networkFrame = GameCanvas.loadImage(122);
						ImageDrawer.drawImage(GameCanvas.graphics, networkFrame, networkX, networkY, 3);
						Image networkLabel = GameCanvas.loadImage(125);
						ImageDrawer.drawImage(GameCanvas.graphics, networkLabel, networkX, networkY, 3);
					}
				} else if (GameCanvas.tick % 2 == 0) {
					AnimationRenderer.stepAnimation(sprite, titleEntryAnims[0]);
				}
				if (GameCanvas.wasTapped(networkX - 50, networkY - 50, 100, 100)) {
					if (MenuState.selectedIndex != 2) {
						MenuState.selectedIndex = 2;
					} else {
						GameCanvas.pressedKey = 131072;
					}
				}
			}
			if (introTimer > 2) {
				int settingsX = UiDrawer.fullWidth / 2 + 150;
				int settingsY = GameCanvas.height - 230;
				sprite = GameCanvas.getSprite(3045);
				AnimationRenderer.drawAnimation(sprite, settingsX, settingsY, titleEntryAnims[1], false);
				if (AnimationRenderer.isAnimationDone(sprite, titleEntryAnims[1])) {
					if (MenuState.selectedIndex == 1) {
						Image settingsFrame = GameCanvas.loadImage(132);
						ImageDrawer.drawImage(GameCanvas.graphics, settingsFrame, settingsX + 6, settingsY - 12, 3);
						Image settingsLabel = GameCanvas.loadImage(135);
						ImageDrawer.drawImage(GameCanvas.graphics, settingsLabel, settingsX, settingsY, 3);
					}
				} else if (GameCanvas.tick % 2 == 0) {
					AnimationRenderer.stepAnimation(sprite, titleEntryAnims[1]);
				}
				if (GameCanvas.wasTapped(settingsX - 50, settingsY - 50, 100, 100)) {
					if (MenuState.selectedIndex != 1) {
						MenuState.selectedIndex = 1;
					} else {
						GameCanvas.pressedKey = 131072;
					}
				}
			}
			if (introTimer > 3) {
				int loginX = UiDrawer.fullWidth / 2 + 20;
				int loginY = GameCanvas.height - 80;
				AnimationRenderer.drawAnimation(sprite, loginX, loginY, titleEntryAnims[2], false);
				if (AnimationRenderer.isAnimationDone(sprite, titleEntryAnims[2])) {
					if (MenuState.selectedIndex == 0) {
						Image loginFrame = GameCanvas.loadImage(112);
						ImageDrawer.drawImage(GameCanvas.graphics, loginFrame, loginX + 10, loginY - 3, 3);
						Image loginLabel = GameCanvas.loadImage(115);
						ImageDrawer.drawImage(GameCanvas.graphics, loginLabel, loginX, loginY, 3);
					}
				} else if (GameCanvas.tick % 2 == 0) {
					AnimationRenderer.stepAnimation(sprite, titleEntryAnims[2]);
				}
				if (GameCanvas.wasTapped(loginX - 50, loginY - 50, 100, 100)) {
					if (MenuState.selectedIndex != 0) {
						MenuState.selectedIndex = 0;
					} else {
						GameCanvas.pressedKey = 131072;
					}
				}
			}
			Image footerImage = GameCanvas.loadImage(33);
			ImageDrawer.drawImage(GameCanvas.graphics, footerImage, GameCanvas.width - 15,
					GameCanvas.height - 15, 40);
		} else {
			int loginBoxX = GameCanvas.width / 2 + 30 + extraWidth / 2;
			int loginBoxY = GameCanvas.height - 180;
			Image loginBox = GameCanvas.loadImage(132);
			ImageDrawer.drawImageFrame(GameCanvas.graphics, loginBox, 2, loginBoxX, loginBoxY, 20);
			Image loginIcon = GameCanvas.loadImage(11);
			ImageDrawer.drawImage(GameCanvas.graphics, loginIcon, loginBoxX + 32, loginBoxY + 45, 20);
			if (GameCanvas.wasTapped(loginBoxX, loginBoxY, 100, 100)) {
				MenuState.selectedIndex = 0;
				GameCanvas.pressedKey = 131072;
			}

			int settingsBoxX = GameCanvas.width * 3 / 4;
			int settingsBoxY = GameCanvas.height - 320;
			Image settingsBox = GameCanvas.loadImage(122);
			ImageDrawer.drawImageFrame(GameCanvas.graphics, settingsBox, 2, settingsBoxX, settingsBoxY, 20);
			Image settingsIcon = GameCanvas.loadImage(12);
			ImageDrawer.drawImage(GameCanvas.graphics, settingsIcon, settingsBoxX + 42, settingsBoxY + 60, 20);
			if (GameCanvas.wasTapped(settingsBoxX + 20, settingsBoxY + 20, 100, 100)) {
				MenuState.selectedIndex = 1;
				GameCanvas.pressedKey = 131072;
			}

			int networkBoxX = GameCanvas.width / 2 - 100;
			int networkBoxY = GameCanvas.height - 160;
			Image networkBox = GameCanvas.loadImage(112);
			ImageDrawer.drawImageFrame(GameCanvas.graphics, networkBox, 2, networkBoxX, networkBoxY, 20);
			Image networkIcon = GameCanvas.loadImage(13);
			ImageDrawer.drawImage(GameCanvas.graphics, networkIcon, networkBoxX + 42, networkBoxY + 45, 20);
			if (GameCanvas.wasTapped(networkBoxX, networkBoxY, 100, 100)) {
				MenuState.selectedIndex = 2;
				GameCanvas.pressedKey = 131072;
			}

			int systemBoxX = GameCanvas.width / 2 - 230;
			int systemBoxY = GameCanvas.height - 280;
			Image systemBox = GameCanvas.loadImage(132);
			ImageDrawer.drawImage(GameCanvas.graphics, systemBox, systemBoxX, systemBoxY, 20);
			Image systemIcon = GameCanvas.loadImage(14);
			ImageDrawer.drawImage(GameCanvas.graphics, systemIcon, systemBoxX + 22, systemBoxY + 48, 20);
			if (GameCanvas.wasTapped(systemBoxX, systemBoxY, 100, 100)) {
				MenuState.selectedIndex = 3;
				GameCanvas.pressedKey = 131072;
			}

			int gameBoxY = GameCanvas.height - 130;
			Image gameBox = GameCanvas.loadImage(112);
			ImageDrawer.drawImageFrame(GameCanvas.graphics, gameBox, 1, 17, gameBoxY, 20);
			Image gameIcon = GameCanvas.loadImage(15);
			ImageDrawer.drawImage(GameCanvas.graphics, gameIcon, 36, gameBoxY + 38, 20);
			if (GameCanvas.wasTapped(17, gameBoxY, 100, 100)) {
				MenuState.selectedIndex = 4;
				GameCanvas.pressedKey = 131072;
			}

			Image footerImage = GameCanvas.loadImage(32);
			ImageDrawer.drawImage(GameCanvas.graphics, footerImage, GameCanvas.width - 30,
					GameCanvas.height - 15, 40);
		}
		if (GameCanvas.wasTapped(GameCanvas.width - 90, GameCanvas.height - 60, 80, 60)) {
			GameCanvas.pressedKey = 524288;
		}
		Image footerImage = GameCanvas.loadImage(24);
		ImageDrawer.drawImage(GameCanvas.graphics, footerImage, GameCanvas.width / 2, GameCanvas.height - 15, 33);
		// start loading resources once, otherwise advance the intro timer
		if (ResourceLoader.loading || ResourceLoader.progress != 0) {
			if (introTimer < 100) {
				introTimer++;
			}
		} else {
			introTimer = 0;
			GameCanvas.getSprite(3045);
			ResourceLoader.start(true, (byte) 0, true, false, null);
		}
		GameCanvas.gameState.setLoadingText("\u9009\u9879.....");
		if (ResourceLoader.loading) {
			introTimer = 0;
			for (short i = 0; i < titleEntryAnims.length; i++) {
				titleEntryAnims[i][1] = 0;
				titleEntryAnims[i][2] = 0;
			}
			UiDrawer.drawStyled("" + ResourceLoader.progress + "%", GameCanvas.width / 2,
					GameCanvas.canvasHeight - 20, 0xffffff, 0, 33);
			if (ResourceLoader.progress >= 100) {
				ResourceLoader.loading = false;
				ResourceLoader.active = false;
			}
		}
	}

	private void drawSceneBackground()
	{
		Image ground = GameCanvas.loadImage(0);
		ImageDrawer.drawImage(GameCanvas.graphics, ground, GameCanvas.width / 2, GameCanvas.height, 33);
		Image sideDecor = GameCanvas.loadImage(19);
		ImageDrawer.drawImage(GameCanvas.graphics, sideDecor, UiDrawer.fullWidth / 2 + 100, 30, 17);
		Image topDecor = GameCanvas.loadImage(4);
		ImageDrawer.drawImage(GameCanvas.graphics, topDecor, UiDrawer.fullWidth / 2, 0, 17);
		Animation animation;
		AnimationRenderer.drawAnimation(animation = GameCanvas.loadAnimation(530), (UiDrawer.fullWidth >> 1) + backdropOffsetX, (UiDrawer.fullHeight >> 1) + 30, backdropAnim[0], false);
		if(GameCanvas.tick % 8 == 0)
		{
			AnimationRenderer.stepAnimation(animation, backdropAnim[0]);
			if(AnimationRenderer.isAnimationDone(animation, backdropAnim[0]))
			{
				backdropOffsetX = (byte)MathUtil.randomBetween(-200, 200);
			}
		}
		// Clouds drifting across the screen in both directions
		Image cloud = GameCanvas.loadImage(8);
		for(int layer = 0; layer < 3; layer++)
		{
			ImageDrawer.drawImage(GameCanvas.graphics, cloud, GameCanvas.tick % (GameCanvas.width + layer * 100) - 100, 30 + layer * 20, 20);
			ImageDrawer.drawImage(GameCanvas.graphics, cloud, GameCanvas.width - GameCanvas.tick % (GameCanvas.width + layer * 130) - 130, 40 + layer * 30, 20);
		}
		GameCanvas.gameState.setLoadingText("\u4e3b\u9898\u56fe:");
	}

	public final void paintAccountScreen() {
		drawSceneBackground();
		GameCanvas.graphics.setColor(16777215);
		String masked = "";
		if(LoginData.rememberPassword) {
			for(int i = 0; i < LoginData.password.length(); ++i) {
				masked += "*";
			}
		} else if(!LoginData.password.equals("")) {
			LoginData.password = "";
			LoginData.save();
		}

		int fieldX = 20 + extraWidth / 3;
		Image panelImage = GameCanvas.loadImage(140);
		int fieldY = 60 + extraHeight / 2;
		ImageDrawer.drawImage(GameCanvas.graphics, panelImage, fieldX, fieldY, 20);
		fieldX += 80;
		UiDrawer.drawText(LoginData.username, fieldX, fieldY + 25, UiDrawer.defaultColor);
		UiDrawer.drawText(masked, fieldX, fieldY + 91, UiDrawer.defaultColor);
		if(GameCanvas.wasTapped(fieldX, fieldY + 13, 210, 48)) {
			GameCanvas.pressedKey = 131072;
			LoginFocus.focus = 0;
		} else if(GameCanvas.wasTapped(fieldX, fieldY + 77, 210, 48)) {
			GameCanvas.pressedKey = 131072;
			LoginFocus.focus = 1;
		}

		if(LoginData.rememberPassword) {
			Image checkImage = GameCanvas.loadImage(141);
			ImageDrawer.drawImage(GameCanvas.graphics, checkImage, fieldX + 20, fieldY + panelImage.getHeight() - 54, 0);
		}

		if(GameCanvas.isTouching(fieldX + 16, fieldY + panelImage.getHeight() - 58, 40, 40, false)) {
			LoginData.rememberPassword = !LoginData.rememberPassword;
		}

		drawButton(GameCanvas.loadImage(138), fieldX + 90, fieldY + panelImage.getHeight() - 58, 0);
		if(GameCanvas.isTouching(fieldX + 90, fieldY + panelImage.getHeight() - 58, buttonWidth, buttonHeight, false)) {
			LoginFocus.focus = 3;
			GameCanvas.pressedKey = 131072;
		}

		int sideX = GameCanvas.width - 130 - extraWidth / 3;

		for(int i = 0; i < 5; ++i) {
			int itemY = 20 + (buttonHeight + 20) * i + extraHeight / 2;
			if(GameCanvas.wasTapped(sideX, itemY, buttonWidth, buttonHeight)) {
				if(LoginFocus.focus != i + 4) {
					LoginFocus.focus = (byte)(i + 4);
				} else {
					GameCanvas.pressedKey = 131072;
				}
			}

			drawButton(GameCanvas.loadImage(LoginFocus.focus == i + 4 ? 139 : 138), sideX, itemY, i + 2);
		}

		sideX -= 10;
		Image backImage = GameCanvas.loadImage(45);
		ImageDrawer.drawRegion(GameCanvas.graphics, backImage, 0, 0, backImage.getWidth(), backImage.getHeight(), 2, sideX, GameCanvas.canvasHeight - 5, 40);
		if(GameCanvas.isTouching(sideX - backImage.getWidth(), GameCanvas.canvasHeight - backImage.getHeight(), backImage.getWidth(), backImage.getHeight(), false)) {
			GameCanvas.pressedKey = 524288;
		}

		Image closeImage = GameCanvas.loadImage(32);
		ImageDrawer.drawImage(GameCanvas.graphics, closeImage, sideX - 35, GameCanvas.canvasHeight - 15, 40);
	}

	// a button image with the text of main menu entry 'label' on it
	private void drawButton(Image img, int x, int y, int labelIndex) {
		ImageDrawer.drawImage(GameCanvas.graphics, img, x, y, 20);
		UiDrawer.drawTextColored(GameTextResources.mainMenu[labelIndex], x + img.getWidth() / 2,
				y + (img.getHeight() - GameCanvas.lineHeight) / 2, 17, 16776192);
	}

	private int drawPanel(String title, String columns[], boolean hasTabs, boolean plain)
	{
		int x = 15;
		drawTitlebar(title, true);
		int y = 0 + UiDrawer.contentTop;
		if(hasTabs)
			x += 50;
		int width = GameCanvas.width - 70 - x;
		Image frameImage = GameCanvas.loadImage(73);
		UiDrawer.drawBanner(x, y, width, frameImage, GameCanvas.loadImage(74));
		if(extraHeight == 40 && frameImage != null)
			UiDrawer.drawBanner(x, y + (frameImage.getHeight() - 50), width, GameCanvas.loadImage(70), GameCanvas.loadImage(71));
		y += 15;
		int listHeight = GameCanvas.height - 80;
		if(columns != null)
		{
			int headerY = y - 3;
			int headerHeight;
			if(columns.length > 0)
			{
				drawTitleBackground(columns[0], x + 15, headerY);
				drawTitleBackground(columns[columns.length - 1], x + width - 95, headerY);
				if(columns.length == 3)
					drawTitleBackground(columns[1], x + (width - TextUtil.stringWidth(columns[1])) / 2, headerY);
				headerHeight = 35;
			} else
			{
				headerHeight = 0;
			}
			y += headerHeight - 2;
			listHeight -= 30;
		}
		x += 15;
		if(!plain)
		{
			GameCanvas.graphics.setColor(610661);
			GameCanvas.graphics.fillRect(x, y - 5, width - 30, listHeight);
			int lineCount = listHeight / 40;
			x += 10;
			for(int line = 0; line < lineCount; line++)
			{
				GameCanvas.graphics.setColor(867404);
				GameCanvas.graphics.drawLine(x, y - 5 + (line + 1) * 40, x + width - 50, y - 5 + (line + 1) * 40);
			}
		}
		drawScrollArrows(GameCanvas.width - 65, 70, 80);
		return y;
	}

	public final void drawList(ChatTab tab, String title){
		int x = 30;
		int y = drawPanel(tab.title, tab.columns, tab.tabs != null, false);
		if(tab.tabs != null){
			byte tabIndex = (byte) drawSideTabs(tab.tabs, tab.tabBar.selected, UiDrawer.contentTop);
			if(!tab.locked){
				selectTab(tab, tabIndex);
			}
			x += 50;
		}
		if(!title.equals("")){		
			UiDrawer.drawTextColored(title, x, y + 5, 20, UiDrawer.defaultColor);
			y += 40;
		}
		int rowWidth = GameCanvas.width - 85 - x;
		int listHeight = UiDrawer.fullHeight - y - UiDrawer.listBottomMargin;
		if(tab.cursorRow < tab.entries.size()){
			ChatTab.current = (PlayerData)tab.entries.elementAt(tab.cursorRow);
			if(ChatTab.current != null && ChatTab.current.hint.length() > 0){
				int hintY = GameCanvas.height - 70;
				UiDrawer.drawBanner(x, hintY, rowWidth, GameCanvas.loadImage(420), GameCanvas.loadImage(421));
				UiDrawer.drawWrappedText(ChatTab.current.hint, x + 13, hintY + 7, 2, UiDrawer.defaultColor);
				listHeight -= 40;
			}
		}
		int visibleCount = listHeight / 40;
		byte firstIndex = 0;
		if(visibleCount > tab.entries.size()){
			visibleCount = tab.entries.size();
		}
		else{
			if(tab.cursorRow > visibleCount - 1){
				firstIndex = (byte) (tab.cursorRow - visibleCount + 1);
			}
		}
		int selectedRow = tab.entries.size() > 0 && tab.cursorRow > visibleCount - 1 ? visibleCount - 1 : tab.cursorRow;
		drawSelectionBar(x, y + 40 * selectedRow - 8, rowWidth);
		x += 15;
		
		int i = 0;
		while (i < visibleCount) {
			PlayerData entry = (PlayerData)tab.entries.elementAt(i + firstIndex);
			String summary = new StringBuffer().append("").append(entry.name).toString();
			// in the server list, tag the server used last time
			if(tab.title.startsWith(GameTextResources.serverLabels[0]) && tab.keyFor(entry.name).equals(IndexTable.lastServer)){
				summary = StringReplacer.replace(summary, tab.keyFor(entry.name), new StringBuffer().append(tab.keyFor(entry.name)).append(GameTextResources.serverLabels[1]).toString());
			}
			drawColumns(summary, x, y + 3, rowWidth, UiDrawer.defaultColor);
			
			if(!tab.locked){
				if(GameCanvas.wasTapped(x - 15, y - 8, rowWidth, 40)){
					if(tab.cursorRow == (byte)(i + firstIndex)){
						GameCanvas.pressedKey = 262144;
					}
					else{
						tab.cursorRow = (byte) (i + firstIndex);
					}
				}
			}
			y += 40;
			i += 1;
		}
		if(visibleCount < tab.entries.size()){
			drawScrollButton(GameCanvas.width / 2, UiDrawer.fullHeight - 25);
		}
		tab.setDrawn(true);
	}

	private int drawSideTabs(String[] labels, int selected, int y){		
		if(selected >= labels.length){
			selected = 0;
		}
		int rowHeight = 40 + extraHeight / 8;
		y += 15;
		int touchPad = 10;
		if(labels.length <= 4){
			y += 25;
			rowHeight += 15;
			touchPad += 10;
		}
		
		int i = 0;
		while(i < labels.length){
			if(i == selected){
				drawTab(labels[i], -15, y + i * rowHeight, 30, true, false);
			}
			else{
				drawTab(labels[i], -35, y + i * rowHeight, 18, false, false);
			}
			if(GameCanvas.wasTapped(0, y - touchPad + i * rowHeight, rowHeight, rowHeight)){
				selected = i;
			}
			i++;
		}
		return selected;
	}

	// a side tab chosen goes to the server; the page stays locked till the server sends it again
	private static void selectTab(ChatTab tab, int index) {
		if (index != tab.tabBar.selected) {
			tab.tabBar.selected = (byte) index;
			tab.locked = true;
			GameCanvas.client.sendAction(index);
		}
	}

	private static void drawTab(String name, int posX, int posY, int textX, boolean selected, boolean drawCName){	
		Image tabImage = GameCanvas.loadImage(selected ? 77 : 76);
		if(name != null && !name.equals("")){
			int nameColor = selected ? 16776192 : 14013909;
			ImageDrawer.drawImage(GameCanvas.graphics, tabImage, posX, posY + 34 - 2, 36);
			GameCanvas.graphics.setColor(nameColor);
			GameCanvas.graphics.drawString(name, textX, posY + 23, 33);
		}
	}

	// '&' separates columns; the second column is centred, the last one right-aligned
	private void drawColumns(String text, int x, int y, int width, int color) {
		int pos = text.indexOf('&');
		int lastPos = 0;
		int column = 0;
		int columnX = x;
		while(pos != -1){
			if(column == 1){
				columnX = x + width/2 - TextUtil.stringWidth(text.substring(lastPos, pos))/2;
			}
			UiDrawer.drawText(text.substring(lastPos, pos), columnX, y + 2, color);
			lastPos = pos + 1;
			column += 1;
			pos = text.indexOf('&', pos + 1);
		}
		UiDrawer.drawTextColored(text.substring(lastPos), x + width - 40, y, 24, color);
	}

	// 画列表可滚动的提示图标, 每 10 帧上跳一次
	private static void drawScrollButton(int x, int y) {
		Image img = GameCanvas.getImage(120);
		if (GameCanvas.tick % 10 == 1) {
			--y;
		}
		ImageDrawer.drawImage(GameCanvas.graphics, img, x - (img.getWidth() / 2), y, Sprite.TRANS_NONE);
		if (GameCanvas.wasTapped(x - 40, y - 20, 80, 40)) {
			GameCanvas.pressedKey = 16384;
		}
	}

	// the bar under the selected row of a list
	private void drawSelectionBar(int x, int y, int width) {
		UiDrawer.fillArea(x, y, width, 40, 1674917);
	}

	public final void drawRoleWheel() {
		if (MenuState.roleData == null
				|| MenuState.roleSects == null
				|| MenuState.roleSprites == null) {
			return;
		}
		Image logoImage = GameCanvas.loadImage(26);
		ImageDrawer.drawImage(GameCanvas.graphics, logoImage, GameCanvas.width / 2, GameCanvas.canvasHeight / 2, 3);
		Image layerImage = GameCanvas.loadImage(8);
		// drifting background layers
		for (int i = 0; i < 4; i++) {
			int layerX = GameCanvas.tick % ((GameCanvas.width << 1) + i * 100) - i * 100;
			ImageDrawer.drawImageFrame(GameCanvas.graphics, layerImage, i, layerX, 30 + i * 50, 20);
			layerX = GameCanvas.width - GameCanvas.tick
					% ((GameCanvas.width << 1) + i * 130) - i * 130;
			ImageDrawer.drawImageFrame(GameCanvas.graphics, layerImage, i, layerX, 10 + i * 60, 20);
		}
		Image titleImage = GameCanvas.loadImage(61);
		ImageDrawer.drawImage(GameCanvas.graphics, titleImage, GameCanvas.width >> 1, GameCanvas.canvasHeight / 2 - 143, 17);
		int i = 120 + extraWidth / 2;
		int labelY = 48 + extraHeight / 2;
		int valueY = 48 + extraHeight / 2;
		byte rowGap = 28;
		for (int k = 0; k < GameTextResources.columnHeaders.length; k++) {
			GameCanvas.drawOutlinedString(GameTextResources.columnHeaders[k], i, labelY + 1, 12974335, 11, 0, true);
			drawSellFrame(i + 8 + TextUtil.stringWidth(GameTextResources.columnHeaders[k]), labelY, 170);
			labelY += rowGap;
		}
		i += 60;
		String text = MenuState.names[MenuState.selectedIndex];
		if (!MenuState.marked[MenuState.selectedIndex]) {
			UiDrawer.drawTextColored(text, i + (136 - TextUtil.stringWidth(text)) / 2, valueY,
					20, UiDrawer.colorAt(11));
		} else {
			UiDrawer.drawTextColored(text + GameTextResources.characterSelectTexts[3], i + (136 - TextUtil.stringWidth(text)) / 2 - 3, valueY, 20,
					UiDrawer.colorAt(17));
		}
		valueY += 28;
		if (!MenuState.names[MenuState.selectedIndex].equals("")) {
			text = GameTextResources.sectNames[MenuState.roleSects[MenuState.selectedIndex]];
			UiDrawer.drawTextColored(text, i + (136 - TextUtil.stringWidth(text)) / 2, valueY,
					20, UiDrawer.colorAt(11));
		}
		valueY += 28;
		if (!MenuState.names[MenuState.selectedIndex].equals("")) {
			text = "" + MenuState.roleLevels[MenuState.selectedIndex];
			UiDrawer.drawTextColored(text, i + (136 - TextUtil.stringWidth(text)) / 2, valueY,
					20, UiDrawer.colorAt(11));
		}
		if (MenuState.selectedIndex == 0) {
			wheelOffset = 0;
		}
		if (wheelTurnFrames > 0) {
			wheelTurnFrames--;
		}
		int frame = wheelTurnFrames % 5;
		for (int slot = 2; slot >= 0; slot--) {
			Image wheelImage = GameCanvas.loadImage(200 + frameSequences[slot][frame]);
			// position interpolated towards the next wheel position while rotating
			int dx = wheelPositions[(slot + 1) % 3][0] - wheelPositions[slot][0];
			int dy = wheelPositions[(slot + 1) % 3][1] - wheelPositions[slot][1];
			int x = wheelPositions[slot][0] + dx * frame / 5;
			int y = wheelPositions[slot][1] + dy * frame / 5;
			ImageDrawer.drawImage(GameCanvas.graphics, wheelImage, x, y, 3);
			int top = y - (30 - (slot << 2));
			if (slot == (MenuState.selectedIndex + wheelOffset) % 3) {
				if (wheelTurnFrames == 0 && slot != 0) {
					wheelOffset = (byte) (3 - MenuState.selectedIndex);
				}
				AnimationRenderer.drawStill(GameCanvas.loadAnimation(6001), x, top + 15);
			}
			int index;
			if ((index = (slot + 3 - wheelOffset) % 3) < MenuState.names.length) {
				if (!MenuState.names[index].equals("")) {
					GameCanvas.gameState.spriteParams[0] = MenuState.roleSects[index];
					GameCanvas.gameState.spriteParams[1] = MenuState.roleSprites[index];
					GameCanvas.gameState.spriteParams[2] = MenuState.roleColors[index];
					GameCanvas.gameState.spriteParams[4] = MenuState.roleEffects[index];
					GameCanvas.gameState.spriteParams[3] = MenuState.roleSkins[index] == 0
							? (byte) (GameCanvas.gameState.spriteParams[0] + 1) : MenuState.roleSkins[index];
					AnimationRenderer.drawAnimationWithParams(
							AnimationRenderer.sprites[GameCanvas.gameState.spriteParams[1]], x, top,
							roleAnims[slot], false, GameCanvas.gameState.spriteParams);
					if (AnimationRenderer.stepAnimation(AnimationRenderer.sprites[GameCanvas.gameState.spriteParams[1]],
							roleAnims[slot])) {
						AnimationRenderer.setAnimationFrame(AnimationRenderer.sprites[GameCanvas.gameState.spriteParams[1]],
								roleAnims[slot],
								slot == 0 ? (3 + Math.max(3 * (GameCanvas.tick / 5 % 10 - 6), 0)) : 0);
					}
				}
				if (slot == (MenuState.selectedIndex + wheelOffset) % 3) {
					AnimationRenderer.drawStill(GameCanvas.loadAnimation(6005), x, top);
				}
				if (wheelTurnFrames == 0 && GameCanvas.wasTapped(x - 60, top - 60, 120, 85)) {
					if (slot != 0) {
						wheelOffset = (byte) ((wheelOffset + 3 - slot) % 3);
						MenuState.selectedIndex = (byte) ((3 - wheelOffset) % 3);
						wheelTurnFrames = (byte) (slot * 5);
					} else {
						GameCanvas.pressedKey = 131072;
					}
				}
			}
			int step = 112 + extraWidth / 6;
			int bx = (GameCanvas.width - step * 3 - buttonWidth) / 2;
			int by = GameCanvas.height - 50;
			String label = GameTextResources.startOptions[0];
			if (MenuState.marked[MenuState.selectedIndex]) {
				label = GameTextResources.restoreLabel[0];
			}
			drawLabelButton(label, bx, by,
					MenuState.selectedIndex >= MenuState.names.length || MenuState.names[MenuState.selectedIndex].equals(""), 0);
			if (GameCanvas.wasTapped(bx, by, buttonWidth, buttonHeight) && MenuState.selectedIndex < MenuState.names.length
					&& !MenuState.names[MenuState.selectedIndex].equals("")) {
				MenuState.confirmed = true;
				GameCanvas.pressedKey = 131072;
				MenuState.action = 0;
			}
			bx += step;
			if (!MenuState.marked[MenuState.selectedIndex]) {
				drawLabelButton(GameTextResources.startOptions[2], bx, by,
						MenuState.selectedIndex >= MenuState.names.length || MenuState.names[MenuState.selectedIndex].equals(""), 0);
				if (GameCanvas.wasTapped(bx, by, buttonWidth, buttonHeight) && MenuState.selectedIndex < MenuState.names.length
						&& !MenuState.names[MenuState.selectedIndex].equals("")) {
					MenuState.confirmed = true;
					GameCanvas.pressedKey = 131072;
					MenuState.action = 2;
				}
			}
			bx += step;
			if (!MenuState.marked[MenuState.selectedIndex]) {
				drawLabelButton(GameTextResources.startOptions[1], bx, by,
						MenuState.selectedIndex >= MenuState.names.length || MenuState.names[MenuState.selectedIndex].equals(""), 0);
				if (GameCanvas.wasTapped(bx, by, buttonWidth, buttonHeight) && MenuState.selectedIndex < MenuState.names.length
						&& !MenuState.names[MenuState.selectedIndex].equals("")) {
					MenuState.confirmed = true;
					MenuState.action = 1;
					GameCanvas.pressedKey = 131072;
				}
			}
			bx += step;
			drawLabelButton(GameTextResources.characterSelectTexts[0], bx, by, false, 0);
			if (GameCanvas.wasTapped(bx, by, buttonWidth, buttonHeight)) {
				for (int n = 0; n < MenuState.names.length; n++) {
					if (MenuState.names[n].equals("")) {
						MenuState.selectedIndex = n;
					}
				}
				if (MenuState.names.length <= 3) {
					MenuState.confirmed = false;
					GameCanvas.pressedKey = 131072;
					MenuState.action = 0;
				}
			}
		}
		drawBackButton(false);
	}

	public final void drawRoleCreation() {
		Image imgLogo = GameCanvas.loadImage(26);
		ImageDrawer.drawImage(GameCanvas.graphics, imgLogo, GameCanvas.width / 2, 0, 17);
		Image imgDecoration = GameCanvas.loadImage(8);

		// Scrolling background layers, each moving at its own offset
		for (int layer = 0; layer < 4; ++layer) {
			int offsetX1 = GameCanvas.tick % (GameCanvas.width + layer * 100) - layer * 100;
			ImageDrawer.drawImageFrame(GameCanvas.graphics, imgDecoration, layer, offsetX1, 30 + layer * 50, 20);
			int offsetX2 = GameCanvas.width - GameCanvas.tick % (GameCanvas.width + layer * 130) - layer * 130;
			ImageDrawer.drawImageFrame(GameCanvas.graphics, imgDecoration, layer, offsetX2, 10 + layer * 60, 20);
		}

		int titleY = GameCanvas.height / 2 - 143;
		switch (CharacterSelection.selectedSect) {
			case 0:
				imgDecoration = GameCanvas.loadImage(62);
				break;
			case 1:
				imgDecoration = GameCanvas.loadImage(64);
				break;
			case 2:
				imgDecoration = GameCanvas.loadImage(63);
		}

		ImageDrawer.drawImage(GameCanvas.graphics, imgDecoration, GameCanvas.width / 2, titleY, 17);
		int textY = GameCanvas.height / 2 - 115;
		UiDrawer.textOutline = 16777215;

		for (int line = 0; line < GameTextResources.sectWeapons[CharacterSelection.selectedSect].length; ++line) {
			UiDrawer.drawTextColored(GameTextResources.sectWeapons[CharacterSelection.selectedSect][line], GameCanvas.width / 2 - 150, textY, 20, 0);
			textY += GameCanvas.lineHeight;
		}

		UiDrawer.textOutline = 1;

		int classX = GameCanvas.width / 2 + 130 + this.extraWidth / 2;
		int spacing = this.buttonHeight + 5;

		for (int option = 0; option < 3; ++option) {
			this.drawLabelButton(sectAndGenderLabels[option], classX, 10 + option * spacing, option != CharacterSelection.selectedSect, 0);
			if (GameCanvas.isTouching(classX, 10 + option * spacing, this.buttonWidth, this.buttonHeight, false)) {
				CharacterSelection.selectedSect = option;
				if (this.wheelOffset != (3 - CharacterSelection.selectedSect) % 3) {
					int steps = (this.wheelOffset - (3 - CharacterSelection.selectedSect) % 3 + 3) % 3;
					this.wheelOffset = (byte) ((3 - CharacterSelection.selectedSect) % 3);
					this.wheelTurnFrames = (byte) (steps * 5);
				}
			}
		}

		int variantX = GameCanvas.width / 2 - 230 - this.extraWidth / 2;

		for (int option = 0; option < 2; ++option) {
			this.drawLabelButtonSized(sectAndGenderLabels[option + 3], variantX, 15 + option * (spacing + 10), option != CharacterSelection.selectedGender, 0, this.buttonWidth / 2);
			if (CharacterSelection.selectedGender != option && GameCanvas.isTouching(variantX, 15 + option * (spacing + 10), this.buttonWidth / 2, this.buttonHeight, false)) {
				CharacterSelection.selectedGender = option;
				this.wheelTurnFrames = 5;
			}
		}

		if (CharacterSelection.selectedSect == 0) {
			this.wheelOffset = 0;
		}

		if (this.wheelTurnFrames > 0) {
			--this.wheelTurnFrames;
		}

		int frame = this.wheelTurnFrames % 5;

		// Three characters on a carousel, interpolated towards the next anchor point
		for (int slot = 2; slot >= 0; --slot) {
			Image sprite = GameCanvas.loadImage(200 + this.frameSequences[slot][frame]);
			int dx = this.wheelPositions[(slot + 1) % 3][0] - this.wheelPositions[slot][0];
			int dy = this.wheelPositions[(slot + 1) % 3][1] - this.wheelPositions[slot][1];
			int x = this.wheelPositions[slot][0] + dx * frame / 5;
			int y = this.wheelPositions[slot][1] + dy * frame / 5;
			ImageDrawer.drawImage(GameCanvas.graphics, sprite, x, y, 3);
			int headY = y - (30 - (slot << 2));
			if (slot == (CharacterSelection.selectedSect + this.wheelOffset) % 3) {
				AnimationRenderer.drawStill(GameCanvas.loadAnimation(6001), x, headY + 15);
			}

			int classIndex = (slot + 3 - this.wheelOffset) % 3;
			GameCanvas.gameState.spriteParams[0] = (byte) classIndex;
			GameCanvas.gameState.spriteParams[1] = (byte) CharacterSelection.selectedGender;
			GameCanvas.gameState.spriteParams[2] = 0;
			GameCanvas.gameState.spriteParams[3] = (byte) (GameCanvas.gameState.spriteParams[0] + 1);
			AnimationRenderer.drawAnimationWithParams(AnimationRenderer.sprites[GameCanvas.gameState.spriteParams[1]], x, headY, this.roleAnims[classIndex], false, GameCanvas.gameState.spriteParams);
			if (AnimationRenderer.stepAnimation(AnimationRenderer.sprites[GameCanvas.gameState.spriteParams[1]], this.roleAnims[classIndex])) {
				AnimationRenderer.setAnimationFrame(AnimationRenderer.sprites[GameCanvas.gameState.spriteParams[1]], this.roleAnims[classIndex], CharacterSelection.selectedSect == classIndex ? (3 + Math.max(GameCanvas.tick / 5 % 10 - 5, 0)) : 0);
			}

			if (this.wheelTurnFrames == 0 && GameCanvas.wasTapped(x - 65, headY - 60, 120, 85)) {
				this.wheelOffset = (byte) ((this.wheelOffset + 3 - slot) % 3);
				CharacterSelection.selectedSect = (byte) ((3 - this.wheelOffset) % 3);
				this.wheelTurnFrames = (byte) (slot * 5);
			}

			if (slot == (CharacterSelection.selectedSect + this.wheelOffset) % 3) {
				AnimationRenderer.drawStill(GameCanvas.loadAnimation(6005), x, headY);
			}
		}

		int bottomMargin = 55 + this.extraWidth / 3;
		int footerY = GameCanvas.height - 45;
		this.drawSellFrame(GameCanvas.width - 140 >> 1, footerY, 136);
		GameCanvas.graphics.setColor(UiDrawer.defaultColor);
		UiDrawer.drawPlainText("Nhấn để điền nick", GameCanvas.width / 2, footerY + 1, 17);
		if (GameCanvas.wasTapped(GameCanvas.width - 140 >> 1, footerY - 20, 140, 60)) {
			GameCanvas.pressedKey = 262144;
		}

		this.drawLabelButton(GameTextResources.characterSelectTexts[0], GameCanvas.width / 4 - this.buttonWidth, GameCanvas.height - bottomMargin, false, 262144);
		this.drawLabelButton("Back", GameCanvas.width * 3 / 4, GameCanvas.height - bottomMargin, false, 524288);
	}

	public final void drawGameSettings() {
		String title = "Thi\u1ebft l\u1eadp";
		int y = drawTitlebar(title, true);
		y += 15 + extraHeight / 6;
		lineSpacing = 52 + extraHeight / 6;
		byte rowLimit = 12;
		if (GameCanvas.menuMode == 2) {
			rowLimit = UiDrawer.visibleRows;
		}
		int total = GameCanvas.menuMode == 2 ? GameTextResources.optionValues.length : 1;
		int rowCount = Math.min(total, rowLimit);
		// first visible row, so that the selected row stays on screen
		int firstRow = Math.max(0, GameCanvas.gameState.selectedIndex - rowLimit + 1);
		y += 10;
		for (byte line = 0; line < rowCount; line++) {
			GameCanvas.graphics.setColor(0xffffff);
			String value = GameTextResources.optionValues[line + firstRow][IndexTable.settings[line + firstRow + 1]];
			if (drawTwoLabelRow(GameTextResources.optionTitles[line + firstRow], value, 10, y, GameCanvas.gameState.selectedIndex == line + firstRow)) {
				GameCanvas.gameState.selectedIndex = (short) (line + firstRow);
			}
			y += lineSpacing;
		}
		String description = "";
		if (GameCanvas.menuMode == 2) {
			description = GameTextResources.optionDescriptions[GameCanvas.gameState.selectedIndex];
			if (GameCanvas.gameState.selectedIndex == 1) {
				description = GameTextResources.qualityDescriptions[IndexTable.settings[2]];
			}
			if (GameCanvas.gameState.selectedIndex == 0) {
				description = GameTextResources.pkStatusDescriptions[IndexTable.settings[1]];
			}
		}
		if (rowLimit < total) {
			drawScrollButton(GameCanvas.width / 4, UiDrawer.fullHeight - 10);
		}
		drawSaveDialog(description);
	}

	public final void drawNetworkSettings() {
		drawTitlebar(GameTextResources.networkLabels[0], true);
		drawTwoLabelRow(GameTextResources.networkLabels[1], GameTextResources.systemOptionValues[0][GameCanvas.gameState.selectedIndex], 10, 110, true);
		drawSaveDialog(GameTextResources.apnSettings[0]);
	}

	public final void drawOptionList(boolean includeSaveDialog)
	{
		int y;
		if(includeSaveDialog)
		{
			String initialTitle = GameTextResources.mainMenu[5];
			y = drawTitlebar(initialTitle, true) + 35;
			drawTwoLabelRow(GameTextResources.networkLabels[1], GameTextResources.systemOptionValues[0][IndexTable.values[0]], 10, y, GameCanvas.gameState.selectedOption == 0);
			if(GameCanvas.wasTapped(20, y - 6, UiDrawer.fullWidth - 40, lineSpacing - 4))
			{
				GameCanvas.gameState.selectedOption = 0;
			}
		}
		else
		{
			String initialTitle = GameTextResources.networkLabels[2];
			y = drawTitlebar(initialTitle, true) - 25;
		}
		for(int index = 1; index < GameTextResources.systemOptionTitles.length; index++)
		{
			int groupIndex = index - 1 == 0 ? 1 : index - 1;
			int valueIndex = IndexTable.valueAt(index - 1);
			String s = GameTextResources.systemOptionValues[groupIndex][valueIndex];
			if(index - 1 == 3)
			{
				s = GameTextResources.systemOptionValues[groupIndex][GameCanvas.client.trafficLevel()];
			}
			if(drawTwoLabelRow(GameTextResources.systemOptionTitles[index], s, 10, y + lineSpacing * index, GameCanvas.gameState.selectedOption == index))
			{
				GameCanvas.gameState.selectedOption = (byte)index;
			}
		}

		drawSaveDialog(GameCanvas.gameState.selectedOption == 0 ? GameTextResources.apnSettings[GameCanvas.gameState.selectedOption] : "");
	}

	private void drawSaveDialog(String text) {
		drawDescriptionBox(text, true);
		drawCaption("L\u01b0u");
	}

	private void drawDescriptionBox(String text, boolean showArrows) {

		int barWidth = 180 + this.extraWidth / 2; // 展开的宽度

		int x = (GameCanvas.canvasWidth - barWidth + 4);

		byte y = this.insetBottom;

		drawShopFrameAlt(x - 10, y, barWidth);
		UiDrawer.drawTextWrapped(text, x + 5, y + 8, barWidth - 10 - 10, GameCanvas.lineHeight,
				this.extraHeight == 40 ? 7 : 5, UiDrawer.defaultColor);
		Image buttonImg = GameCanvas.getImage(41);
		for (int pi = 0; pi < 3; pi++) {
			UiDrawer.tileImage(buttonImg, x - 6, GameCanvas.canvasHeight - 120, barWidth - 6, 108);
		}

		if (showArrows) {
			int arrowY = GameCanvas.canvasHeight - 115;
			drawScrollArrows(GameCanvas.canvasWidth - 150 - this.extraWidth / 3, arrowY, 55);
		}

	}

	/*
	 * Draws the in-game HUD: experience bar, quick slots, the top and
	 * bottom buttons and the on-screen d-pad, and handles taps on them.
	 */
	public final void drawHud(Graphics graphics)
	{
		if(GameCanvas.hero != null && GameCanvas.hero.maxExp > 0)
		{
			Image expImage = GameCanvas.getImage(130);
			ImageDrawer.drawRegion(GameCanvas.graphics, expImage, 0, 0, (int)((long)GameCanvas.hero.exp * expImage.getWidth() / GameCanvas.hero.maxExp), expImage.getHeight(), 0, 0,
					UiDrawer.fullHeight - 7, 0);
		}
		Image slotImage = GameCanvas.getImage(169);
		int slotWidth = 55 + extraWidth / 10;
		int slotHeight = 50 + extraHeight / 8;
		byte slotBase = (byte)(IndexTable.settings[0] == 0 ? 0 : 8);
		int hoverX = 0;
		int hoverY = 0;
		int shift = extraWidth / 12;
		for(int slot = 0; slot < 8; slot++)
		{
			int slotX;
			int slotY;
			if(slot < 4)
			{
				if(IndexTable.settings[4] == 1)
				{
					slotX = GameCanvas.width - slotWidth + 10;
					slotY = UiDrawer.fullHeight - (slotHeight << 2) - 48 + slot * (slotHeight + 10) - 30;
				} else
				{
					slotX = GameCanvas.width - (slotWidth << 1) + slot % 2 * slotWidth;
					slotY = UiDrawer.fullHeight - (slotHeight << 1) - 48 + slot / 2 * (slotHeight + 10) - 10;
				}
			} else
			{
				slotX = GameCanvas.width - slotWidth * 5 - 48 + slot % 4 * slotWidth - 5;
				slotY = UiDrawer.fullHeight - slotHeight;
			}
			graphics.drawImage(slotImage, slotX + shift, slotY, 0);
			int extra;
			if(slot == 4)
				extra = 10 + extraWidth / 10;
			else
				extra = 0;
			if(GameCanvas.state == GameCanvas.IN_GAME && GameCanvas.wasTapped(slotX - 5 - extra, slotY - 10, slotWidth + extra, slotHeight + 10))
				GameCanvas.pressedKey = ButtonIds.slotActions[slot];
			if(GameCanvas.gameState.shortcutCounts[slotBase + slot] > 0)
			{
				if(GameCanvas.gameState.shortcutTypes[slotBase + slot] == -1)
					UiDrawer.drawIconAt(slotX + 6 + shift, slotY + 6, 0, GameTextResources.functionIcons[GameCanvas.gameState.shortcutIds[slotBase + slot]], 20);
				else
					UiDrawer.drawIconAt(slotX + 6 + shift, slotY + 6, GameCanvas.gameState.shortcutTypes[slotBase + slot], GameCanvas.gameState.shortcutIds[slotBase + slot], 20);
				if(GameCanvas.gameState.slotCooldown[slotBase + slot] > 0 && GameCanvas.gameState.slotCooldownMax[slotBase + slot] > 0)
					GameCanvas.gameState.drawCooldown(graphics, slotX + 6 + shift, slotY + 6, GameCanvas.gameState.slotCooldown[slotBase + slot], GameCanvas.gameState.slotCooldownMax[slotBase + slot]);
				if(GameCanvas.gameState.shortcutTypes[slotBase + slot] != 4 && GameCanvas.gameState.shortcutTypes[slotBase + slot] != -1)
				{
					Image digits = GameCanvas.getImage(40);
					ImageDrawer.drawNumber(graphics, digits, GameCanvas.gameState.shortcutAmounts[slotBase + slot], slotX + UiDrawer.slotInset + shift, slotY + UiDrawer.slotInset, digits.getWidth() / 10, 40);
				}
			}
			if(GameCanvas.state == GameCanvas.IN_GAME && GameCanvas.isHovered(slotX - 5 - extra, slotY - 10, slotWidth + extra, slotHeight + 10))
			{
				hoverX = slotX + shift;
				hoverY = slotY;
			}
		}

		if(hoverX > 0 && hoverY > 0)
			ImageDrawer.drawImage(GameCanvas.graphics, GameCanvas.getImage(145), hoverX - 8, hoverY - 8, 0);
		drawImageButton(GameCanvas.getImage(151), 120, 0, 262144, 0);
		drawImageButton(GameCanvas.getImage(152), GameCanvas.width - 48 - 100, 0, 524288, 0);
		Image modeImage;
		if(slotBase == 0)
			modeImage = GameCanvas.getImage(175);
		else
			modeImage = GameCanvas.getImage(176);
		if(GameCanvas.state == GameCanvas.IN_GAME && GameCanvas.isHovered(GameCanvas.width - 48 - 10, UiDrawer.fullHeight - 48, 58, 48))
			modeImage = GameCanvas.getImage(177);
		drawImageButton(modeImage, GameCanvas.width - 48 - 5, UiDrawer.fullHeight - 48, 1024, 0);
		Image chatImage = GameCanvas.getImage(142);
		if(GameCanvas.state == GameCanvas.IN_GAME && GameCanvas.isHovered(GameCanvas.width - 48 - slotWidth - 10, UiDrawer.fullHeight - 48, 78, 48))
			chatImage = GameCanvas.getImage(143);
		if(GameCanvas.state == GameCanvas.IN_GAME && GameCanvas.wasTapped(GameCanvas.width - 48 - slotWidth - 10, UiDrawer.fullHeight - 48, 78, 48))
			GameCanvas.pressedKey = 2048;
		drawImageButton(chatImage, GameCanvas.width - 96 - 10 - extraWidth / 15, UiDrawer.fullHeight - 48, 2048, 0);
		drawImageButton(GameCanvas.getImage(149), GameCanvas.width - 144 - 100, 0, 0, 0);
		if(GameCanvas.state == GameCanvas.IN_GAME && GameCanvas.wasTapped(GameCanvas.width - 144 - 100, 0, 48, 48))
		{
			if(GameCanvas.hero.hasFlag(11))
				AudioControl.start();
			else
				AudioControl.stop();
			GameCanvas.pointerX = 0;
			GameCanvas.pointerY = 0;
		}
		drawImageButton(GameCanvas.getImage(150), GameCanvas.width - 96 - 100, 0, 2, 0);
		int attackX = GameCanvas.width - (slotWidth << 1) - 100 - 5;
		if(IndexTable.settings[4] == 1)
			attackX += slotWidth + 10;
		Image attackImage = GameCanvas.getImage(78);
		if(GameCanvas.isTouching(attackX, UiDrawer.fullHeight - slotHeight - 100 - 10, 100, 100, false))
			GameCanvas.pressedKey = 131072;
		if(GameCanvas.isHovered(attackX, UiDrawer.fullHeight - slotHeight - 100 - 10, 100, 100))
			attackImage = GameCanvas.getImage(79);
		drawIconInFrame(attackImage, GameCanvas.getImage(82), attackX + 20, UiDrawer.fullHeight + 20 - slotHeight - 100 - 10, 0);
		int padY = UiDrawer.fullHeight - 80;
		ImageDrawer.drawImageFrame(GameCanvas.graphics, GameCanvas.getImage(73), joystickShown ? 0 : 3, 0, UiDrawer.fullHeight, 36);
		if(GameCanvas.state == GameCanvas.IN_GAME && GameCanvas.wasTapped(0, UiDrawer.fullHeight - 35, 35, 35))
			joystickShown = !joystickShown;
		if(joystickShown)
		{
			Image arrowImage = GameCanvas.getImage(71);
			Image pressedImage = GameCanvas.getImage(72);
			int direction = Joystick.direction(GameCanvas.dragX, GameCanvas.dragY, 70, padY, 70);
			if(GameCanvas.state != GameCanvas.IN_GAME && GameCanvas.isKeyboardActive())
				direction = 0;
			if(GameCanvas.pressedKey == 0)
				GameCanvas.pressedKey = direction;
			ImageDrawer.drawImage(GameCanvas.graphics, direction == 8192 ? pressedImage : arrowImage, 70, padY - 10, 33);
			ImageDrawer.drawImageFrame(GameCanvas.graphics, direction == 32768 ? pressedImage : arrowImage, 6, 60, padY - 50, 24);
			ImageDrawer.drawImageFrame(GameCanvas.graphics, direction == 16384 ? pressedImage : arrowImage, 1, 70, padY + 10, 17);
			ImageDrawer.drawImageFrame(GameCanvas.graphics, direction == 65536 ? pressedImage : arrowImage, 5, 80, padY - 50, 20);
		}
	}

	public final int calcCellIndex()
	{
		// Exclusion zones where tapping should be ignored
		if(GameCanvas.pointerY < 50 && (GameCanvas.pointerX < 175 || GameCanvas.pointerX > GameCanvas.width - 252))
			return 0;
		if(GameCanvas.pointerX > GameCanvas.width - 105)
			return 0;
		if(GameCanvas.pointerY > GameCanvas.height - 90 && (joystickShown || GameCanvas.pointerX > 185))
			return 0;
		if(joystickShown && GameCanvas.pointerX < 150 + extraWidth / 3 && GameCanvas.pointerY > GameCanvas.height - 150)
			return 0;
		return (GameCanvas.pointerX + GridMetrics.offsetX) / GridMetrics.tileSize + (GameCanvas.pointerY + GridMetrics.offsetY) / GridMetrics.tileSize * GameCanvas.map.columns;
	}

	public final void drawHint(String text)
	{
		if(text != null && !text.equals(""))
			drawBubble(text, GameCanvas.width - 38, GameCanvas.height - 75, 70);
	}

	public final void drawHeroPanel(int x, int y)
	{
		Image panelBg = GameCanvas.getImage(60);
		y += 4;
		ImageDrawer.drawImage(GameCanvas.graphics, panelBg, 0, 4, 20);
		if(GameCanvas.state == GameCanvas.IN_GAME && GameCanvas.wasTapped(4, 6, panelBg.getWidth(), panelBg.getHeight()))
		{
			GameCanvas.pointerX = 0;
			GameCanvas.pointerY = 0;
			if(GameCanvas.hero.hasFlag(11))
			{
				AudioControl.toggle();
			}
		}
		if(GameCanvas.hero.portrait != null)
		{
			ImageDrawer.drawImage(GameCanvas.graphics, GameCanvas.hero.portrait, GameCanvas.hero.flags[1] != 0 ? 9 : 8, GameCanvas.hero.flags[1] != 0 ? 4 : 8, 20);
		}
		drawStatBar(44, 7, GameCanvas.hero.hp, GameCanvas.hero.maxHp, (byte)0, false);
		drawStatBar(44, 18, GameCanvas.hero.mp, GameCanvas.hero.maxMp, (byte)1, false);
		y += 20;
		Image digits = GameCanvas.getImage(40);
		ImageDrawer.drawNumber(GameCanvas.graphics, digits, GameCanvas.hero.level, 8, 36, digits.getWidth() / 10, 17);
		GameCanvas.hero.drawStatus(36, 39);
		if(GameCanvas.hero.hasFlag(1) && GameCanvas.gameState.memberCount > 0)
		{
			y += 12;
			for(int memberIndex = 0; memberIndex < GameCanvas.gameState.memberCount; memberIndex++)
			{
				int nameX = 7;
				if(memberIndex == 0 && !GameCanvas.hero.hasFlag(2))
				{
					nameX += 8;
				}
				GameCanvas.swapFont();
				GameCanvas.drawOutlinedString(GameCanvas.gameState.memberNames[memberIndex], nameX + 3, y + 36, 16777215, 0, 36, true);
				GameCanvas.swapFont();
				y += 2;
				if(GameCanvas.gameState.memberMaxHp[memberIndex] > 0)
				{
					drawDoubleProgressBar(3, y + 11 + GameCanvas.getImage(41).getHeight(), GameCanvas.gameState.memberHp[memberIndex], GameCanvas.gameState.memberMaxHp[memberIndex], GameCanvas.gameState.memberMp[memberIndex], GameCanvas.gameState.memberMaxMp[memberIndex]);
				}
				ImageDrawer.drawNumber(GameCanvas.graphics, digits, GameCanvas.gameState.memberLevels[memberIndex], 7, y + 20 + GameCanvas.getImage(41).getHeight(), digits.getWidth() / 10, 20);
				if(!GameCanvas.hero.hasFlag(2) && memberIndex == 0)
				{
					Image icon = GameCanvas.getImage(0, 11);
					ImageDrawer.drawImage(GameCanvas.graphics, icon, 6, y + 16, 20);
				}
				y += 45;
			}
		}
	}

	private static void drawDoubleProgressBar(int x, int y, int hp, int hpMax, int mp, int mpMax) {
		if (hpMax <= 0) {
			hpMax = 1;
		}
		if (hp < 0) {
			hp = 0;
		}
		if (hp > hpMax) {
			hp = hpMax;
		}

		if (mpMax <= 0) {
			mpMax = 1;
		}
		if (mp < 0) {
			mp = 0;
		}
		if (mp > mpMax) {
			mp = mpMax;
		}

		Image imgBg = GameCanvas.getImage(174);
		ImageDrawer.drawImage(GameCanvas.graphics, imgBg, x, y, Sprite.TRANS_NONE);
		int barOffsetX = 17;
		y += (4);
		x += (barOffsetX);

		// HP bar
		Image imgTrack = GameCanvas.getImage(180);
		ImageDrawer.drawImage(GameCanvas.graphics, imgTrack, x, y, Sprite.TRANS_NONE);

		Image imgHpFill = GameCanvas.getImage(181);
		int hpFillWidth = imgHpFill.getWidth() * hp / hpMax;
		ImageDrawer.drawRegion(GameCanvas.graphics, imgHpFill, 0, 0, hpFillWidth, imgHpFill.getHeight(), Sprite.TRANS_NONE, x + 1, y + 2, 0);

		// MP bar
		ImageDrawer.drawImage(GameCanvas.graphics, imgTrack, x, y + 10, Sprite.TRANS_NONE);
		Image imgMpFill = GameCanvas.getImage(182);
		int mpFillWidth = imgMpFill.getWidth() * mp / mpMax;
		ImageDrawer.drawRegion(GameCanvas.graphics, imgMpFill, 0, 0, mpFillWidth, imgMpFill.getHeight(), Sprite.TRANS_NONE, x + 1, y + 12, 0);
	}

	// 画聊天气泡
	public final void drawSpeechBubble() {
		if (GameCanvas.speechTimer > 0) {
			GameCanvas.speechTimer--;
			int msgY;
			int boxY = GameCanvas.height / 3;
			int boxHeight = GameCanvas.gameState.lines.length * GameCanvas.lineHeight + 20;
			if (GameCanvas.gameState.framed) {
				msgY = boxY;
				this.drawFramedBox(0, boxY - 5, UiDrawer.fullWidth, boxHeight);
			} else {
				msgY = GameCanvas.hero.posY - GridMetrics.offsetY;
			}
			if (GameCanvas.gameState.framed) {
				if (GameCanvas.gameState.lines.length == 1) {
					drawColoredText(GameCanvas.gameState.lines[0], UiDrawer.fullWidth / 2, msgY + 5, 17, UiDrawer.defaultColor);
				} else {
					UiDrawer.drawList(GameCanvas.gameState.lines, 20, msgY + 5, 10, UiDrawer.defaultColor);
				}
			} else {
				if (GameCanvas.gameState.lines.length == 1) {
					GameCanvas.gameState.drawHeroBubble(GameCanvas.gameState.lines[0]);
				} else {
					UiDrawer.drawList(GameCanvas.gameState.lines, 20, msgY + 5, 10, UiDrawer.defaultColor);
				}
			}
		}
	}

	// 用角, 边, 填充三张图拼出边框, 高度至少 80
	public final void drawFramedBox(int x, int y, int w, int h) {
		Image imgCorner = GameCanvas.getImage(146);
		Image imgEdge = GameCanvas.getImage(148);
		Image imgPixel = GameCanvas.getImage(149);
		int height = Math.max(80, h);
		if (imgCorner == null || imgEdge == null || imgPixel == null) {
			return;
		}

		int cornerW = imgCorner.getWidth();
		int cornerH = imgCorner.getHeight();

		int innerW = w - cornerW * 2;
		int innerH = height - cornerH * 2;

		if (innerW > 0 && innerH > 0) {
			UiDrawer.tileImage(imgPixel, x + cornerW, y + cornerH, innerW, innerH);
		}

		if (innerW > 0) {
			UiDrawer.tileImageHorizontal(imgEdge, Sprite.TRANS_NONE, x + cornerW, y, innerW, true);
			UiDrawer.tileImageHorizontal(imgEdge, Sprite.TRANS_MIRROR_ROT180, x + cornerW, y + height - imgEdge.getHeight(), innerW, true);
		}

		if (innerH > 0) {
			UiDrawer.tileImageVertical(imgEdge, Sprite.TRANS_ROT270, x, y + cornerH, innerH, false);
			UiDrawer.tileImageVertical(imgEdge, Sprite.TRANS_ROT90, x + w - imgEdge.getHeight(), y + cornerH, innerH, false);
		}

		UiDrawer.drawFrame(imgCorner, x, y, w, height);
	}

	public final void drawMinimap(int offsetY, int offsetX, boolean showMap){
		if(GameCanvas.hero == null){
			return;
		}
		
		int mapImageHeight = GameCanvas.minimapImage != null ? GameCanvas.minimapImage.getHeight() : minimapHeight;
		int mapX = GameCanvas.width - minimapWidth;
		int y = 21;
		int mapWidth = minimapWidth;
		int mapHeight = minimapHeight > mapImageHeight ? mapImageHeight : minimapHeight;
		Image buttonImage = GameCanvas.getImage(166); // Button Minimap
		Image coordBarImage = GameCanvas.getImage(167);
		GameCanvas.graphics.drawImage(buttonImage, GameCanvas.width - buttonImage.getWidth(), 0, 0);
		
		// tapping the button cycles the minimap mode
		if(GameCanvas.state == GameCanvas.IN_GAME && GameCanvas.wasTapped(GameCanvas.width - buttonImage.getWidth(), 0, buttonImage.getWidth(), buttonImage.getHeight())){
			GameCanvas.pointerX = 0;
			GameCanvas.pointerY = 0;
			if(IndexTable.settings[4] == 2){
				IndexTable.settings[4] = 1;
				UiDrawer.statusIconsX = GameCanvas.width - 185 - extraWidth / 10;
			}
			else
			if(IndexTable.settings[4] == 1){
				IndexTable.settings[4] = 0;
				UiDrawer.statusIconsX = GameCanvas.width - 250 - extraWidth / 10;
			}			
			else{
				UiDrawer.statusIconsX = GameCanvas.width - 250 - extraWidth / 10;
				IndexTable.settings[4] = 2;
			}
			IndexTable.save(1, true);
		}
		
		if(showMap){
			int tileX = GameCanvas.hero.posX / GridMetrics.tileSize;
			int tileY = GameCanvas.hero.posY / GridMetrics.tileSize;
			int mapPixelWidth = GameCanvas.map.columns * 3;
			int mapPixelHeight = GameCanvas.map.rows * 3;

			int originX = mapX + 30 - tileX * 3;
			int originY = 51 - tileY * 3;

			if(originX < mapX + mapWidth - mapPixelWidth){
				originX = mapX + mapWidth - mapPixelWidth;
			}
			if(originY < mapHeight + y - mapPixelHeight){
				originY = mapHeight + y - mapPixelHeight;
			}
			if(originY > y){
				originY = y;
			}
			if(originX > mapX){
				originX = mapX;
			}
			if(IndexTable.settings[4] == 0 || IndexTable.settings[4] == 2){
				if(IndexTable.settings[4] == 2 && GameCanvas.minimapImage != null){
				   ImageDrawer.drawRegion(GameCanvas.graphics, GameCanvas.minimapImage, mapX + 1 - originX, y + 1 - originY, mapWidth - 2, mapHeight - 1, 0, mapX + 1, y + 1, 20);
				}
				else{
				   UiDrawer.drawPanel(mapX, y, buttonImage.getWidth(), mapHeight + 1);
				}
				if(GameCanvas.wasTapped(mapX + 1, y + 1, mapWidth - 2, mapHeight - 1) && GameCanvas.state == GameCanvas.IN_GAME){
					GameCanvas.pointerX = 0;
					GameCanvas.pointerY = 0;
					GameCanvas.client.sendRequest(GameCanvas.client, "S:13015&0&1");
				}
			}
			
			for(int i = 0; i < GameCanvas.map.markerCount; i++){
				
				int dotX = originX + GameCanvas.map.markers[i] % GameCanvas.map.columns*3;
				int dotY = originY + (1+GameCanvas.map.markers[i] / GameCanvas.map.columns)*3;
				if(dotX < mapX || dotY < y ||dotX > mapX + mapWidth || dotY > mapHeight + y){
					continue;
				}

				UiDrawer.fillArea(dotX, dotY, 3, 3, GameCanvas.tick /3 % 2 == 0 ? 65279 : 16777215);
			}
			
			// npcs
			if(GameCanvas.npcs != null){
				for(int index = 0; index < GameCanvas.npcs.length; index++){
					if(GameCanvas.npcs[index] != null && GameCanvas.npcs[index].state != 1 && GameCanvas.npcs[index].visible){						
						int dotX = originX + GameCanvas.npcs[index].tileIndex % GameCanvas.map.columns*3;
						int dotY = originY + GameCanvas.npcs[index].tileIndex / GameCanvas.map.columns*3;
						if(dotX < mapX || dotY < y ||dotX > mapX + mapWidth || dotY > mapHeight + y){
							continue;
						}
						int color;
						switch (GameCanvas.npcs[index].kind) {
							case 2: {
								color = 16711935;
								break;
							}
							case 0: {
								color = 16776960;
								break;
							}
							default: {
								color = 255;
								break;
							}
						}
						GameCanvas.graphics.setColor(color);
						GameCanvas.graphics.fillRect(dotX, dotY, 3, 3);
						if(GameCanvas.npcs[index].kind >= 0 && GameCanvas.npcs[index].kind <= 3){
							Image kindIcon = GameCanvas.getImage(0, 3 + GameCanvas.npcs[index].kind);
							ImageDrawer.drawImage(GameCanvas.graphics, kindIcon, dotX, dotY, 3);
						}
					}
				}
			}
			
			// monsters
			if(MonsterList.monsters != null){
				for(int index = 0; index < MonsterList.monsters.length; index++){
					if(MonsterList.monsters[index] != null && MonsterList.monsters[index].state != 1 && MonsterList.monsters[index].visible){
						if(MonsterList.monsters[index].hp > 0){
							int dotX = originX + MonsterList.monsters[index].posX * 3/GridMetrics.tileSize;
							int dotY = originY + MonsterList.monsters[index].posY * 3/GridMetrics.tileSize;
							if(dotX < mapX || dotY < y ||dotX > mapX + mapWidth || dotY > mapHeight + y){
								continue;
							}
							GameCanvas.graphics.setColor(16711680);
							GameCanvas.graphics.fillRect(dotX, dotY, 3, 3);								
						}
					}
				}
			}
			
			// other players
			for(Enumeration enumeration = GameCanvas.players.elements(); enumeration.hasMoreElements();){
				PlayerPanel other = (PlayerPanel)enumeration.nextElement();
				if(other.hp > 0 && other.state != -1){
					int dotX = originX + other.posX * 3/GridMetrics.tileSize;
					int dotY = originY + other.posY * 3/GridMetrics.tileSize;
					if(dotX < mapX || dotY < y ||dotX > mapX + mapWidth || dotY > mapHeight + y){
						continue;
					}
					int color = ColorPicker.colorOf(other);
					GameCanvas.graphics.setColor(color);
					GameCanvas.graphics.fillRect(dotX, dotY, 3, 3);
				}
			}
			
			GameCanvas.graphics.setColor(GameCanvas.tick / 3 % 2 == 0 ? 0 : 16777215);
			GameCanvas.graphics.fillRect((originX + tileX*3), (originY + tileY*3), 4, 4);
			y = mapHeight + y;
			GameCanvas.graphics.setColor(3652503);
			GameCanvas.graphics.drawRect(GameCanvas.width - minimapWidth, buttonImage.getHeight(), minimapWidth - 1, minimapHeight);
			GameCanvas.graphics.drawRect(GameCanvas.width - minimapWidth + 1, buttonImage.getHeight() + 1, minimapWidth - 3, minimapHeight - 2);
		}else{
			y += 10;
		}
		
		// scrolling map title
		if(GameCanvas.map.titleImage != null){
			int titleWidth = GameCanvas.map.titleImage.getWidth();
			int titleX = GameCanvas.tick % (titleWidth - 50) - 10;
			if(titleX < 0){
				titleX = 0;
			}else if(titleX > titleWidth - 50){
				titleX = titleWidth - 55;
			}
			ImageDrawer.drawRegion(GameCanvas.graphics, GameCanvas.map.titleImage, titleX, 0, 55, GameCanvas.lineHeight, 0, GameCanvas.width - 25, 0, 24);
			y += GameCanvas.lineHeight;
		}
		
		int coordX = GameCanvas.width - minimapWidth + 15;
		y++;
		if(showMap){			
			Image digitImage = GameCanvas.getImage(40);
			int digitWidth = ((digitImage.getWidth()/10));
			int coordY = buttonImage.getHeight() + minimapHeight - 15;
			
			ImageDrawer.drawRegion(GameCanvas.graphics, coordBarImage, 0, 0, coordBarImage.getWidth()/3, coordBarImage.getHeight(), 0, coordX, coordY, 0);
			coordX += coordBarImage.getWidth()/3;
			
			ImageDrawer.drawRegion(GameCanvas.graphics, coordBarImage, (coordBarImage.getWidth()/3) * 2, 0, coordBarImage.getWidth()/3, coordBarImage.getHeight(), 0, coordX, coordY, 0);
			coordX += coordBarImage.getWidth();
			
			ImageDrawer.drawNumber(GameCanvas.graphics, digitImage, GameCanvas.hero.posX / GridMetrics.tileSize + 1, coordX - (digitWidth*2), coordY, digitWidth, 20);
			
			coordX += coordBarImage.getWidth();
			ImageDrawer.drawRegion(GameCanvas.graphics, coordBarImage, (coordBarImage.getWidth()/3), 0, coordBarImage.getWidth()/3, coordBarImage.getHeight(), 0, coordX, coordY, 0);
			
			coordX += (coordBarImage.getWidth()/3);
			ImageDrawer.drawRegion(GameCanvas.graphics, coordBarImage, (coordBarImage.getWidth()/3) * 2, 0, coordBarImage.getWidth()/3, coordBarImage.getHeight(), 0, coordX, coordY, 0);
			
			coordX += (coordBarImage.getWidth()/3);
			ImageDrawer.drawNumber(GameCanvas.graphics, digitImage, GameCanvas.hero.posY / GridMetrics.tileSize, coordX, coordY, digitWidth, 20);
		}
		y -= 20;
		if(GameCanvas.state == GameCanvas.IN_GAME){
			GameCanvas.gameState.drawStatus(y + 5);
		}
		GameCanvas.drawCornerButton(GameCanvas.width - 25, 22);
	}

	public final void drawTargetInfo() {
		int infoX = 115 + this.extraWidth / 2;
		int targetHp = 1;
		int targetMaxHp = 1;
		short level = 1;
		String text = null;
		int color = 16776960;
		infoX += 48;
		switch (TargetInfo.mode) {
			case 1:
				PlayerPanel panel;
				if ((panel = (PlayerPanel) GameCanvas.players.get("" + TargetInfo.index)) != null && panel.visible) {
					text = panel.name;
					targetHp = panel.hp;
					targetMaxHp = panel.maxHp;
					level = panel.level;
					panel.drawStatus(infoX, 50);
				}
				break;
			case 2:
				if (MonsterList.monsters == null || TargetInfo.index >= MonsterList.monsters.length || MonsterList.monsters[TargetInfo.index] == null) {
					break;
				}

				MonsterList monster;
				(monster = MonsterList.monsters[TargetInfo.index]).drawAt(infoX, 23, 36);
				text = monster.name;
				targetHp = monster.hp;
				targetMaxHp = monster.maxHp;
				level = monster.level;
				color = 16711680;
				monster.drawStatus(infoX, 50);
				break;
			case 4:
				if (GameCanvas.npcs == null || TargetInfo.index >= GameCanvas.npcs.length || GameCanvas.npcs[TargetInfo.index] == null) {
					break;
				}

				EquipSlot npc;
				(npc = GameCanvas.npcs[TargetInfo.index]).drawInfo(infoX, 23, 36, true);
				text = npc.name;
				break;
			case 5:
				for (int i = 0; i < GameCanvas.gameState.groundItems.size(); ++i) {
					GameObject item;
					if ((item = (GameObject) GameCanvas.gameState.groundItems.elementAt(i)).id == TargetInfo.index) {
						text = item.name;
						break;
					}
				}
				break;
			default:
				return;
		}

		if (text == null) {
			return;
		}

		infoX += 9;
		if (TargetInfo.mode != 4 && TargetInfo.mode != 2) {
			UiDrawer.drawStyled(text, infoX - 5, 20, color, 0, 36);
		}

		this.drawDoubleProgressBar(infoX, 20, targetHp, targetMaxHp, 1, 1);

		int levelX = infoX + 8;
		Image digits = GameCanvas.getImage(41);
		if (level < 10) {
			ImageDrawer.drawNumber(GameCanvas.graphics, digits, level, levelX + 2, 29, digits.getWidth() / 10, 17);
		} else {
			ImageDrawer.drawNumber(GameCanvas.graphics, digits, level, levelX, 29, digits.getWidth() / 10, 17);
		}

	}


	// a text in a frame, its bottom right at x, y, three times width wide
	private void drawBubble(String text, int x, int y, int width) {
		String[] lines = TextUtil.wrap(text, width * 3 - 20);
		int boxHeight = Math.max(80, lines.length * GameCanvas.lineHeight + 20);
		drawFramedBox(x - width * 3, y - boxHeight, width * 3, boxHeight);
		UiDrawer.drawList(lines, x - width * 3 + 10, y - boxHeight + 10, lines.length, UiDrawer.defaultColor);
	}

	public final void drawMenu(){
		if (GameCanvas.gameState.menuOptions == null) {
			GameCanvas.menuVisible = false;
			return;
		}
		if (GameCanvas.menuTitle != null) {
			String title = new StringBuffer().append("[").append(GameCanvas.menuTitle).append("]").toString();
			GameCanvas.gameState.menuIndex = drawOptionGrid(title, GameCanvas.gameState.menuOptions, GameCanvas.gameState.menuIndex, GameCanvas.gameState.menuOptions);
		} else {
			int x = (GameCanvas.width - 300) / 2;
			drawOverlayImage(0, 0, GameCanvas.width, GameCanvas.height);
			GameCanvas.pressedKey = 0;
			UiDrawer.drawBanner(x, 30, 300, GameCanvas.loadImage(921), GameCanvas.loadImage(922));
			int y = 39;
			UiDrawer.textOutline = 723723;
			x += 40;
			// at most five rows, scrolled so the selection stays visible
			int limit = Math.min(5, GameCanvas.gameState.menuOptions.length);
			int firstRow = 0;
			if (GameCanvas.gameState.menuIndex > limit - 1) {
				firstRow = GameCanvas.gameState.menuIndex - limit + 1;
			}
			for (byte i = 0; i < limit; i++) {
				Image capImage, fillImage;
				int textColor;
				if (i + firstRow == GameCanvas.gameState.menuIndex) {
					capImage = GameCanvas.getImage(135);
					fillImage = GameCanvas.getImage(136);
					textColor = 8070656;
				} else {
					capImage = GameCanvas.getImage(131);
					fillImage = GameCanvas.getImage(132);
					textColor = 143676;
				}
				UiDrawer.drawBanner(x, y, 220, capImage, fillImage);
				UiDrawer.drawText(GameCanvas.gameState.menuOptions[i + firstRow], x + 10, y + 10, textColor);
				if (GameCanvas.isTouching(x, y, 220, capImage.getHeight(), false)) {
					if (GameCanvas.gameState.menuIndex != i + firstRow) {
						GameCanvas.gameState.menuIndex = i + firstRow;
					} else {
						GameCanvas.pressedKey = 131072;
					}
				}
				y += capImage.getHeight() + 8;
			}
			drawScrollArrows(GameCanvas.width - 65, 70, 80);
			drawBackButton(true);
			UiDrawer.textOutline = 1;
		}
	}

	public final void drawWorldMap() {
		// xóa toàn bộ màn hình
		GameCanvas.graphics.setColor(0);
		GameCanvas.graphics.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
		int centerX = GameCanvas.width / 2;
		Image background = GameCanvas.loadImage(50);
		ImageDrawer.drawImage(GameCanvas.graphics, background, centerX, 0, 17);
		// đánh dấu nút của màn hình hiện tại
		for (int index = 0; index < mapNodes.length; index++) {
			if (GameCanvas.map.id == mapNodes[index][2]) {
				ImageDrawer.drawImage(GameCanvas.graphics, GameCanvas.hero.mapMarker, centerX + mapNodes[index][0], 0 + mapNodes[index][1], 17);
				break;
			}
		}
		// chạm lần đầu để chọn nút, chạm lại nút đang chọn để xác nhận
		for (int index = 0; index < mapNodes.length; index++) {
			if (GameCanvas.wasTapped(centerX + mapNodes[index][0] - 16, 0 + mapNodes[index][1] - 16, 50, 50)) {
				if (MenuState.selectedIndex == index) {
					GameCanvas.pressedKey = 131072;
				} else {
					MenuState.selectedIndex = index;
				}
			}
		}
		// vẽ mũi tên chỉ vào nút đang chọn
		Image arrow = GameCanvas.loadImage(51);
		ImageDrawer.drawImage(GameCanvas.graphics, arrow, centerX + mapNodes[MenuState.selectedIndex][0], 0 + mapNodes[MenuState.selectedIndex][1] + GameCanvas.tick / 3 % 2 * 3 - 25, 17);
		drawBackButton(true);
		drawLabelButton("Menu", GameCanvas.width / 2 + 120, UiDrawer.fullHeight - 40, false, 262144);
	}

	public final void drawChatLog()
	{
		String title = "Nh\u1eadt k\u00ed chat";
		int startY = drawPanel(title, null, true, true);
		int lineHeight = GameCanvas.lineHeight + 10;
		GameCanvas.swapFont();
		int selectedChannel = drawSideTabs(GameTextResources.chatChannels, GameCanvas.gameState.chatLog.channel, UiDrawer.contentTop);
		if(!GameCanvas.channelLocked)
		{
			GameCanvas.gameState.chatLog.channel = selectedChannel;
		}
		int lineCount = (GameCanvas.height - 10 - startY) / lineHeight - 1;
		int messageCount = GameCanvas.gameState.chatLog.messages[GameCanvas.gameState.chatLog.channel].size();
		int scrollBase = 0;
		if(lineCount >= messageCount)
		{
			lineCount = messageCount;
		}
		else if(GameCanvas.gameState.chatLog.selected > lineCount - 1)
		{
			scrollBase = GameCanvas.gameState.chatLog.selected - lineCount + 1;
		}
		if(GameCanvas.gameState.chatLog.selected == lineCount - 1 + scrollBase && GameCanvas.gameState.chatLog.selected < GameCanvas.gameState.chatLog.messages[GameCanvas.gameState.chatLog.channel].size())
		{
			ChatGroup currentGroup = (ChatGroup)GameCanvas.gameState.chatLog.messages[GameCanvas.gameState.chatLog.channel].elementAt(GameCanvas.gameState.chatLog.selected);
			int overflow = GameCanvas.gameState.chatLog.selected + currentGroup.lines.length - 1 - lineCount - scrollBase;
			if(overflow > 0)
			{
				scrollBase += overflow / 2;
			}
		}
		int panelWidth = GameCanvas.width - 100 - 80;
		int i = 0;
		for(int y = startY; i < lineCount && y <= GameCanvas.height - 30 && i + scrollBase < GameCanvas.gameState.chatLog.messages[GameCanvas.gameState.chatLog.channel].size(); i++)
		{
			ChatGroup group = (ChatGroup)GameCanvas.gameState.chatLog.messages[GameCanvas.gameState.chatLog.channel].elementAt(i + scrollBase);
			if(i + scrollBase == GameCanvas.gameState.chatLog.selected)
			{
				int groupHeight = GameCanvas.lineHeight * group.lines.length;
				groupHeight += 4;
				int selectionPadding = GameCanvas.tick / 3 % 2;
				UiDrawer.fillBox(GameCanvas.graphics, 80 - selectionPadding, y - 2 - selectionPadding, panelWidth + (selectionPadding << 1) + 16, groupHeight + (selectionPadding << 1), 0, UiDrawer.defaultColor);
				if(GameCanvas.wasTapped(80 - selectionPadding, y - 2 - selectionPadding, panelWidth + (selectionPadding << 1) + 16, groupHeight + (selectionPadding << 1)))
				{
					GameCanvas.pressedKey = 131072;
				}
				UiDrawer.drawListItems(group.lines, 85, y, GameCanvas.lineHeight, group.lines.length, UiDrawer.defaultColor);
				y += groupHeight;
				continue;
			}
			String firstLine = group.lines[0];
			if(group.lines.length > 1)
			{
				firstLine = firstLine.substring(0, firstLine.length() - 1) + "...";
			}
			UiDrawer.drawText(firstLine, 85, y, UiDrawer.defaultColor);
			if(GameCanvas.wasTapped(80, y, panelWidth, lineHeight))
			{
				if(i + scrollBase == GameCanvas.gameState.chatLog.selected)
				{
					GameCanvas.pressedKey = 131072;
				}
				else
				{
					GameCanvas.gameState.chatLog.selected = i + scrollBase;
				}
			}
			y += lineHeight;
		}

		GameCanvas.swapFont();
		int buttonX = GameCanvas.width - 40;
		drawCenteredText("Ph\u00e1t ng\u00f4n", buttonX, 210);
		if(GameCanvas.isTouching(buttonX - 30, 210, buttonWidth, buttonHeight, false))
		{
			GameCanvas.pressedKey = 2;
		}
		drawCenteredText("Menu", buttonX, 260);
		if(GameCanvas.isTouching(buttonX - 30, 260, buttonWidth, buttonHeight, false))
		{
			GameCanvas.pressedKey = 262144;
		}
	}

	public final void drawEmoticonPicker()
	{
		String title = GameTextResources.chatTexts[0];
		drawTitlebar(title, true);
		int cellW = UiDrawer.cellSize + 4;
		int cols = (GameCanvas.width - 60) / cellHeight;
		int cursorX = 30 + GameCanvas.gameState.emoticon % cols * cellW - 1;
		int cursorY = 95 + GameCanvas.gameState.emoticon / cols * cellW - 1;
		drawSlotCursor(cursorX, cursorY);
		for(int index = 0; index < UiDrawer.emoticons.length; index++)
		{
			int x = 30 + index % cols * cellW;
			int y = 95 + index / cols * cellW;
			UiDrawer.drawCell(x, y, UiDrawer.cellSize, UiDrawer.cellSize, UiDrawer.emoticonImage(UiDrawer.emoticons[index]));
			if(GameCanvas.isTouching(x, y, UiDrawer.cellSize, UiDrawer.cellSize, false))
			{
				GameCanvas.gameState.emoticon = (byte)index;
			}
		}

		drawCaption("X\u00e1c nh\u1eadn");
	}

	public final void drawAllocationMenu()
	{
		String submenuTitle = GameTextResources.gameMenu[4];
		drawTitlebar(submenuTitle, true);
		int optionY = UiDrawer.fullHeight / 4;
		for(int index = 0; index < GameTextResources.lootModes.length; index++)
		{
			int textX = UiDrawer.fullWidth / 4;
			String suffixText = "";
			if(GameCanvas.gameState.allocationMode == index)
			{
				suffixText = GameTextResources.currentLabel[0];
			}
			if(GameCanvas.gameState.selectedOption == index)
			{
				GameCanvas.graphics.setColor(685446);
				GameCanvas.graphics.fillRect(20, optionY - 5, UiDrawer.fullWidth - 40, 40);
				UiDrawer.drawTextColored(GameTextResources.lootModes[index] + suffixText, textX, optionY, 20, 16776960);
				UiDrawer.drawSlotFrame(textX - 60, optionY - 5);
				Image cursorIcon = GameCanvas.loadImage(141);
				ImageDrawer.drawImage(GameCanvas.graphics, cursorIcon, textX - 60, optionY, 0);
			}
			else
			{
				GameCanvas.graphics.setColor(1675686);
				GameCanvas.graphics.fillRect(20, optionY - 5, UiDrawer.fullWidth - 40, 40);
				GameCanvas.graphics.setColor(UiDrawer.defaultColor);
				UiDrawer.drawTextColored(GameTextResources.lootModes[index] + suffixText, textX, optionY, 20, UiDrawer.defaultColor);
				UiDrawer.drawSlotFrame(textX - 60, optionY - 5);
			}
			if(GameCanvas.wasTapped(20, optionY - 10, UiDrawer.fullWidth - 40, 50))
			{
				if(GameCanvas.gameState.selectedOption != index)
				{
					GameCanvas.gameState.selectedOption = (byte)index;
				}
				else
				{
					GameCanvas.pressedKey = 131072;
				}
			}
			optionY += 70;
		}

		drawCaption("X\u00e1c nh\u1eadn");
	}

	public final void drawInfoCheck()
	{
		if(!GameCanvas.infoReady)
		{
			return;
		}
		int startY = drawTitlebar(GameCanvas.gameState.infoTitle, false);
		drawShopFrameAlt(8, startY, GameCanvas.width - 16);
		if(GameCanvas.gameState.infoTitle.equals("Ki\u1ec3m tra th\u00f4ng tin"))
		{
			GameCanvas.swapFont();
		}
		if(!GameCanvas.editing)
		{
			startY += 10;
			GameCanvas.gameState.infoScroll = UiDrawer.drawScrollList(20, startY, UiDrawer.fullHeight - startY - 20, GameCanvas.gameState.infoLines, GameCanvas.gameState.infoOffset, UiDrawer.defaultColor);
		}
		if(GameCanvas.gameState.infoTitle.equals("Ki\u1ec3m tra th\u00f4ng tin"))
		{
			GameCanvas.swapFont();
		}
		drawFooter();
	}

	private void drawFooter() {
		int arrowsX = GameCanvas.canvasWidth - 56;
		int arrowsY = 100 + this.extraHeight;
		drawScrollArrows(arrowsX, arrowsY, 80);
	}

	public final void drawChatHistory() {
		GameCanvas.gameState.setLoadingText("聊天前 ");
		GameCanvas.gameState.chatLog.drawAt(140, fullHeight - 50 - this.extraHeight / 10);
		GameCanvas.gameState.drawBox(10, 125 - GameCanvas.lineHeight);
		GameCanvas.gameState.chatLog.drawBar(125);
		GameCanvas.gameState.setLoadingText("聊天后 ");
	}

	private boolean drawShopGrid(int top, boolean isStorage){
		boolean result = false;
		byte pageRows = gridRows;
		byte columns = this.shopColumns;
		byte firstRow = 0;
		byte rowCount;
		byte totalRows = rowCount = (byte) (GameCanvas.gameState.itemIds.length / columns + (GameCanvas.gameState.itemIds.length % columns > 0 ? 1 : 0));
		if (rowCount > pageRows && GameCanvas.gameState.cursorRow >= pageRows) {
			firstRow = (byte) (GameCanvas.gameState.cursorRow >= rowCount ? rowCount - pageRows : GameCanvas.gameState.cursorRow - pageRows + 1);
		}
		if (rowCount < pageRows) {
			rowCount = pageRows;
		}
		if (!isStorage && GameCanvas.gameState.shopType == 21) {
			rowCount = 3;
		}
		int bannerWidth = GameCanvas.width / 2 - 20;
		int bannerY = top - 10;
		
		Image bgImage = GameCanvas.loadImage(991);
		UiDrawer.drawBanner(6, bannerY, bannerWidth, bgImage, GameCanvas.loadImage(992));
		if(extraHeight == 40 && bgImage != null) UiDrawer.drawBanner(6, (bannerY + (bgImage.getHeight() - 50)), bannerWidth, GameCanvas.loadImage(993), GameCanvas.loadImage(994));
		byte pitch = (byte) (UiDrawer.slotSize + 12 + extraWidth / 8);
		int startX = 20 + extraWidth / 10;
		int cursorIndex = GameCanvas.gameState.cursorRow * columns + GameCanvas.gameState.cursorCol;
		
		for (int lineIndex = 0; lineIndex < (pageRows < rowCount ? pageRows : rowCount); lineIndex++) {
			for (byte colIndex = 0; colIndex < columns; colIndex++) {
				int itemIndex = (firstRow + lineIndex) * columns + colIndex;
				if (isStorage && itemIndex >= GameCanvas.gameState.itemIds.length) {
					break;
				}
				int slotX = startX + colIndex * pitch;
				int slotY = top + lineIndex * pitch;
				UiDrawer.drawSlotFrame(slotX, slotY);
					
				if (GameCanvas.wasTapped(slotX, slotY, UiDrawer.slotSize, UiDrawer.slotSize)) {
					if (GameCanvas.gameState.cursorRow != firstRow + lineIndex || GameCanvas.gameState.cursorCol != colIndex) {
						GameCanvas.pressedKey = 256;
						GameCanvas.gameState.cursorRow = (byte) (firstRow + lineIndex);
						GameCanvas.gameState.cursorCol = colIndex;
					}
					GameCanvas.tooltipTimer = 30;
				}
				if (GameCanvas.gameState.itemIds != null && itemIndex < GameCanvas.gameState.itemIds.length && GameCanvas.gameState.itemIds[itemIndex] > 0) {
					drawIconFrame(slotX, slotY, GameCanvas.gameState.itemIconGroups[itemIndex], GameCanvas.gameState.itemIconIds[itemIndex], UiDrawer.gradeColor(GameCanvas.gameState.itemGrades[itemIndex]), GameCanvas.gameState.itemStates[itemIndex] == 3, GameCanvas.gameState.itemEffectLevels[itemIndex]);
					if (isStorage && GameCanvas.gameState.itemIds[itemIndex] < 30000 && GameCanvas.gameState.itemIds[itemIndex] > 0 && GameCanvas.gameState.itemValues[itemIndex] > 0) {
						Image digitImage = GameCanvas.getImage(40);
						ImageDrawer.drawNumber(GameCanvas.graphics, digitImage, GameCanvas.gameState.itemValues[itemIndex], slotX + UiDrawer.slotSize - 5, slotY + UiDrawer.slotSize - 4, digitImage.getWidth() / 10, 40);
					}
				}
			}
		}
		
		if (!isStorage && GameCanvas.gameState.shopType == 21) {
			int labelY = UiDrawer.fullHeight - 76;
			int halfWidth = UiDrawer.fullWidth >> 1;
			String costLabel = new StringBuffer().append(GameTextResources.refreshLabels[0]).append(GameCanvas.gameState.refreshCost).toString();
			int costWidth = FontHolder.defaultFont.stringWidth(costLabel);
			UiDrawer.drawStyled(costLabel, 25, labelY - 24, 0xFFFFFF, 0x0B0B0B, 20);
			Image goldIcon = GameCanvas.getImage(0, 9);
			ImageDrawer.drawImage(GameCanvas.graphics, goldIcon, costWidth + 28, labelY - 20, 20);
			String countLabel = new StringBuffer().append(GameTextResources.refreshLabels[1]).append(GameCanvas.gameState.refreshCount).toString();
			UiDrawer.drawStyled(countLabel, halfWidth - 35, labelY - 24, 0xFFFFFF, 0x0B0B0B, 24);
			String totalLabel = new StringBuffer().append(GameTextResources.refreshLabels[2]).append(GameCanvas.gameState.refreshTotal).toString();
			UiDrawer.drawStyled(totalLabel, 25, labelY, 0xFFFFFF, 0x0B0B0B, 20);
		}
		if (GameCanvas.gameState.cursorRow < rowCount) {
			int slotX = startX - 1 + GameCanvas.gameState.cursorCol * pitch;
			int slotY = top + (GameCanvas.gameState.cursorRow > pageRows - 1 ? pageRows - 1 : GameCanvas.gameState.cursorRow) * pitch;
			drawSlotCursor(slotX, slotY);
			int priceY = UiDrawer.fullHeight - 51;
			if (!isStorage) {
				GameCanvas.graphics.setColor(UiDrawer.defaultColor);
				String priceStr;
				if (GameCanvas.gameState.shopType != 0 && GameCanvas.gameState.shopType != 1 && GameCanvas.gameState.shopType != 2 && GameCanvas.gameState.shopType != 21) {
					priceStr = new StringBuffer().append("Gi\u00e1 b\u00e1n:Huy hi\u1ec7u").append(cursorIndex >= 0 && cursorIndex < GameCanvas.gameState.itemIds.length ? GameCanvas.gameState.itemValues[cursorIndex] : 0).toString();
					UiDrawer.drawStyled(priceStr, 25, priceY, 0xFFFFFF, 0x0B0B0B, 20);
				} else {
					priceStr = new StringBuffer().append("Gi\u00e1:").append(cursorIndex >= 0 && cursorIndex < GameCanvas.gameState.itemIds.length ? GameCanvas.gameState.itemValues[cursorIndex] : 0).toString();
					UiDrawer.drawStyled(priceStr, 17, priceY, 0xFFFFFF, 0x0B0B0B, 20);
					int iconX = 25 + TextUtil.stringWidth(priceStr);
					priceY += 3;
					int iconType = 10;
					if (GameCanvas.gameState.shopType == 1) {
						iconType = 9;
					} else if (GameCanvas.gameState.shopType == 2) {
						iconType = 8;
					}
					Image priceIcon = GameCanvas.getImage(0, iconType);
					ImageDrawer.drawImage(GameCanvas.graphics, priceIcon, iconX, priceY, 20);
				}
			}
			if (GameCanvas.gameState.cursorRow - firstRow >= 0 && GameCanvas.gameState.cursorRow - firstRow < pageRows) {
				if (cursorIndex >= 0 && cursorIndex < GameCanvas.gameState.itemIds.length && GameCanvas.gameState.itemIds[cursorIndex] > 0) {
					GameCanvas.gameState.drawTooltip(GameCanvas.gameState.itemInfos[cursorIndex], slotX + cellWidth / 2, slotY);
				}
				result = true;
			}
		}
		if (totalRows > pageRows) {
			drawScrollButton(GameCanvas.width / 4, UiDrawer.fullHeight - 25);
		}
		return result;
	}

	/*
	 * Draws a dialog with a value field, two step buttons and the
	 * confirm and cancel labels.
	 */
	public final void drawAmountDialog()
	{
		drawOverlayImage(0, 0, GameCanvas.width, GameCanvas.height);
		GameCanvas.pressedKey = 0;
		int dialogWidth = 240 + extraWidth;
		int left = GameCanvas.width / 2 - dialogWidth / 2;
		int step = dialogWidth / 2 - 20;
		drawHeaderStrip(30);
		UiDrawer.drawWrappedText(GameCanvas.gameState.title, left, 39, 4, 65310);
		UiDrawer.drawBanner(left, 100, dialogWidth, GameCanvas.loadImage(90), GameCanvas.loadImage(901));
		UiDrawer.drawTextColored(new StringBuffer().append(GameCanvas.gameState.amount).append(" / ").append(GameCanvas.gameState.maxAmount).toString(), GameCanvas.width / 2, 123, 33, UiDrawer.defaultColor);
		if(GameCanvas.isTouching(left, 100, dialogWidth, 24, false))
		{
			GameCanvas.previousState = GameCanvas.state;
			GameCanvas.gameState.editAmount((byte)31);
		}
		drawImageButton(GameCanvas.getImage(88), left, 150, 8192, 0);
		drawImageButton(GameCanvas.getImage(87), left + step, 150, 0, 0);
		if(GameCanvas.isTouching(left + step, 150, 48, 48, false))
		{
			GameCanvas.previousState = GameCanvas.state;
			GameCanvas.gameState.editAmount((byte)31);
		}
		drawImageButton(GameCanvas.getImage(89), left + (step << 1), 150, 16384, 0);
		drawStatusButton("X\u00e1c nh\u1eadn", GameCanvas.width / 2 - 120, 226);
		drawStatusButton("H\u1ee7y b\u1ecf", GameCanvas.width / 2 + 20, 226);
	}

	public final void showShop() {
		// tiêu đề theo loại cửa hàng
		String title = "";
		if (GameCanvas.gameState.shopType == 0) {
			title = "Shop";
		} else if (GameCanvas.gameState.shopType == 1) {
			title = "Thương thành";
		} else if (GameCanvas.gameState.shopType == 2) {
			title = "Thương thành khóa";
		} else if (GameCanvas.gameState.shopType == 4) {
			title = "Thương thành huy hiệu";
		} else if (GameCanvas.gameState.shopType == 21) {
			title = "Cửa hàng thần bí";
		}
		drawTitlebar(title, true);
		// số hàng của lưới cửa hàng
		byte rows;
		if ((rows = (byte) (GameCanvas.gameState.itemIds.length / shopColumns + (GameCanvas.gameState.itemIds.length % shopColumns > 0 ? 1 : 0))) < gridRows) {
			rows = gridRows;
		}
		drawShopGrid(UiDrawer.contentTop + 10, false);
		int centerX = GameCanvas.width / 2;
		if (GameCanvas.gameState.shopType == 21) {
			rows = 3;
		}
		drawBagGrid(centerX, 45, rows, true);
		// menu
		int buttonY = UiDrawer.fullHeight - 65;
		drawLabelButtonSized("Menu", centerX, buttonY, false, 262144, 75);
		// mua
		drawLabelButtonSized("Mua", centerX + 75, buttonY, false, 0, 75);
		// bấm mua: tính số lượng mua tối đa theo tiền hiện có (tối đa 99) rồi mở hộp thoại mua
		int shopIndex;
		if (GameCanvas.wasTapped(centerX + 75, buttonY, 75, buttonHeight) && (shopIndex = GameCanvas.gameState.cursorRow * shopColumns + GameCanvas.gameState.cursorCol) < GameCanvas.gameState.itemIds.length && GameCanvas.gameState.itemIds[shopIndex] > 0) {
			GameCanvas.gameState.selectedShopIndex = shopIndex;
			int maxCount = 0;
			switch (GameCanvas.gameState.shopType) {
				case 0:
					maxCount = GameCanvas.gameState.silver / GameCanvas.gameState.itemValues[GameCanvas.gameState.selectedShopIndex];
					break;
				case 1:
					maxCount = GameCanvas.gameState.ingots / GameCanvas.gameState.itemValues[GameCanvas.gameState.selectedShopIndex];
					break;
				case 2:
					maxCount = GameCanvas.gameState.lockedIngots / GameCanvas.gameState.itemValues[GameCanvas.gameState.selectedShopIndex];
					break;
				case 4:
					maxCount = GameCanvas.gameState.badges / GameCanvas.gameState.itemValues[GameCanvas.gameState.selectedShopIndex];
					break;
				default:
					break;
			}
			if (maxCount > 99) {
				maxCount = 99;
			}
			GameCanvas.gameState.showAmountDialog(GameTextResources.inputErrors[3], "Số tiền còn lại của bạn không đủ.", maxCount);
		}
		// kiểm tra
		drawLabelButtonSized("Kiểm tra", centerX + 150, buttonY, false, 0, 75);
		// nếu ấn kiểm tra thì gửi yêu cầu xem thông tin chi tiết của item ở ô đang chọn
		if (GameCanvas.wasTapped(centerX + 150, buttonY, 75, buttonHeight)) {
			int bagRows = GameCanvas.gameState.bagItems.length / gridColumns + (GameCanvas.gameState.bagItems.length % gridColumns > 0 ? 1 : 0);
			int fullRows = GameCanvas.gameState.itemIds.length / shopColumns;
			int extraRow = GameCanvas.gameState.itemIds.length % shopColumns > 0 ? 1 : 0;
			byte shopRows = (byte) Math.max(gridRows, (byte) (fullRows + extraRow));
			if (GameCanvas.gameState.shopType == 21) {
				shopRows = 3;
			}
			int source = 2;
			int slot = GameCanvas.gameState.cursorRow * shopColumns + GameCanvas.gameState.cursorCol;
			int itemId = 0;
			if (GameCanvas.gameState.cursorRow < shopRows + bagRows && GameCanvas.gameState.cursorRow >= shopRows && GameCanvas.gameState.bagItems != null) {
				source = 1;
				slot = (GameCanvas.gameState.cursorRow - shopRows) * gridColumns + GameCanvas.gameState.cursorCol;
				itemId = slot < GameCanvas.gameState.bagItems.length ? GameCanvas.gameState.bagItems[slot].itemId : 0;
			} else if (slot < GameCanvas.gameState.itemIds.length) {
				itemId = GameCanvas.gameState.itemIds[slot];
			}
			if (itemId != 0) {
				GameCanvas.client.sendRequest(GameCanvas.client, new StringBuffer().append("S:12215&0&").append(source).append("&").append(itemId).append("&").append(source == 1 ? GameCanvas.gameState.bagItems[slot].uniqueId : 0).toString());
			}
		}
		GameCanvas.gameState.drawMoneyLine(UiDrawer.fullHeight - 18, true);
	}

	public final void showStorage() {
		// hiện thông tin kho và hành trang
		String title = new StringBuffer().append("Kho(").append(GameCanvas.gameState.countItems(true)).append("/").append(GameCanvas.gameState.itemIds.length).append(")").toString();
		drawTitlebar(title, true);
		// số hàng của lưới kho
		byte rows;
		if ((rows = (byte) (GameCanvas.gameState.itemIds.length / shopColumns + (GameCanvas.gameState.itemIds.length % shopColumns > 0 ? 1 : 0))) < gridRows) {
			rows = gridRows;
		}
		drawShopGrid(UiDrawer.contentTop + 15, true);
		int centerX = GameCanvas.width / 2;
		drawBagGrid(centerX, insetBottom, rows, true);
		String bagTitle = new StringBuffer().append("Hành trag(").append(GameCanvas.gameState.countItems(false)).append("/").append(GameCanvas.gameState.bagCapacity).append(")").toString();
		drawTitleBackground(bagTitle, centerX + gridFrameWidth / 2 + 10 - Math.max(TextUtil.stringWidth(bagTitle) + 40, 120) / 2, insetBottom - 15);
		// menu
		int buttonY = UiDrawer.fullHeight - 60;
		drawLabelButtonSized("Menu", centerX, buttonY, false, 262144, 75);
		// lấy ra và gửi
		drawLabelButtonSized(GameCanvas.gameState.cursorRow < rows ? "Lấy ra" : "Gửi", centerX + 75, buttonY, false, 0, 75);
		// bấm xong thì gửi lệnh lấy ra hoặc gửi vào kho
		if (GameCanvas.wasTapped(centerX + 75, buttonY, 75, buttonHeight)) {
			if (GameCanvas.gameState.cursorRow < rows) {
				int slot;
				if ((slot = GameCanvas.gameState.cursorRow * shopColumns + GameCanvas.gameState.cursorCol) < GameCanvas.gameState.itemIds.length && GameCanvas.gameState.itemIds[slot] > 0) {
					String command = new StringBuffer().append("S:16003&").append(GameCanvas.gameState.itemIds[slot]).append("&").append(slot).toString();
					GameCanvas.client.sendRequest(GameCanvas.client, command);
				}
			} else {
				int slot;
				if ((slot = (GameCanvas.gameState.cursorRow - rows) * gridColumns + GameCanvas.gameState.cursorCol) < GameCanvas.gameState.bagItems.length && GameCanvas.gameState.bagItems[slot] != null && GameCanvas.gameState.bagItems[slot].itemId > 0) {
					String command = new StringBuffer().append("S:16002&").append(GameCanvas.gameState.bagItems[slot].itemId).append("&").append(GameCanvas.gameState.bagItems[slot].uniqueId).toString();
					GameCanvas.client.sendRequest(GameCanvas.client, command);
				}
			}
		}
		drawLabelButtonSized("Kiểm tra", centerX + 150, buttonY, false, 0, 75);
		if (GameCanvas.wasTapped(centerX + 150, buttonY, 75, buttonHeight)) {
			int bagRows = GameCanvas.gameState.bagItems.length / gridColumns + (GameCanvas.gameState.bagItems.length % gridColumns > 0 ? 1 : 0);
			int fullRows = GameCanvas.gameState.itemIds.length / shopColumns;
			int extraRow = GameCanvas.gameState.itemIds.length % shopColumns > 0 ? 1 : 0;
			byte storageRows = (byte) Math.max(gridRows, (byte) (fullRows + extraRow));
			int source = 2;
			int slot = GameCanvas.gameState.cursorRow * shopColumns + GameCanvas.gameState.cursorCol;
			int itemId = 0;
			if (GameCanvas.gameState.cursorRow < storageRows + bagRows && GameCanvas.gameState.cursorRow >= storageRows && GameCanvas.gameState.bagItems != null) {
				source = 1;
				slot = (GameCanvas.gameState.cursorRow - storageRows) * gridColumns + GameCanvas.gameState.cursorCol;
				itemId = slot < GameCanvas.gameState.bagItems.length ? GameCanvas.gameState.bagItems[slot].itemId : 0;
			} else if (slot < GameCanvas.gameState.itemIds.length) {
				itemId = GameCanvas.gameState.itemIds[slot];
			}
			if (itemId != 0) {
				GameCanvas.client.sendRequest(GameCanvas.client, new StringBuffer().append("S:12215&0&").append(source).append("&").append(itemId).append("&").append(source == 1 ? GameCanvas.gameState.bagItems[slot].uniqueId : 0).toString());
			}
		}
		GameCanvas.gameState.drawMoneyLine(UiDrawer.fullHeight - 18, false);
	}

	public final void onHide() {
		showCloseButton = false;
		// giao dịch
		drawTitlebar("Giao dịch", false);
		for (int side = 0; side < 2; side++) {
			int currentSide = side;
			ChatDialogScreen screen = this;
			int panelY = UiDrawer.contentTop - 3 + (132 + screen.extraHeight / 3) * currentSide + screen.extraHeight / 3;
			int panelX = 2 + screen.extraWidth / 4;
			int y = panelY;
			int x = panelX;
			ImageDrawer.drawImage(GameCanvas.graphics, GameCanvas.loadImage(43), panelX, panelY, 0);
			x += 18;
			y += 6;
			int color = UiDrawer.defaultColor;
			String lockLabel = GameTextResources.tradeLockStates[1];
			if (currentSide == 0 && GameCanvas.gameState.tradeLockState % 10 == 1 || currentSide == 1 && GameCanvas.gameState.tradeLockState / 10 == 1) {
				color = 16776192;
				lockLabel = GameTextResources.tradeLockStates[2];
			}
			GameCanvas.graphics.setColor(color);
			// tên và trạng thái khóa của mỗi bên
			UiDrawer.drawTextColored(currentSide == 0 ? GameCanvas.hero.name : GameCanvas.gameState.tradePartnerName, x, y - 3, 0, UiDrawer.defaultColor);
			UiDrawer.drawTextColored(lockLabel, x + 160, y + 1, 17, color);
			// số tiền giao dịch thứ nhất
			y += 24;
			Image digits;
			int digitWidth = (digits = GameCanvas.getImage(41)).getWidth() / 10;
			Image firstIcon = GameCanvas.getImage(0, 10);
			ImageDrawer.drawImage(GameCanvas.graphics, firstIcon, x + 5, y + 3, 20);
			ImageDrawer.drawNumber(GameCanvas.graphics, digits, GameCanvas.gameState.tradeMoney[currentSide], x + 30, y + 5, digitWidth, 20);
			if (!GameCanvas.isDragging && GameCanvas.wasTapped(x - 7, y - 5, 100, 27)) {
				GameCanvas.gameState.cursorRow = 0;
				GameCanvas.pressedKey = 131072;
			}
			// số tiền giao dịch thứ hai
			y += 33;
			Image secondIcon = GameCanvas.getImage(0, 9);
			ImageDrawer.drawImage(GameCanvas.graphics, secondIcon, x + 5, y, 20);
			ImageDrawer.drawNumber(GameCanvas.graphics, digits, GameCanvas.gameState.tradeMoney[currentSide + 2], x + 30, y + 2, digitWidth, 20);
			if (!GameCanvas.isDragging && GameCanvas.wasTapped(x - 7, y - 7, 100, 27)) {
				GameCanvas.gameState.cursorRow = 1;
				GameCanvas.pressedKey = 131072;
			}
			// vẽ các item
			y -= 23;
			int perRow = 6 / screen.tradeRowCount;
			int spacing = UiDrawer.slotSize + 15;
			for (byte slot = 0; slot < 6; slot++) {
				int tradeIndex = currentSide * 6 + slot;
				int slotX = slot < 2 ? x + spacing * slot + 105 : x + spacing * slot - 107;
				int slotY = slot < 2 ? y : y + 45;
				UiDrawer.drawSlotFrame(slotX, slotY);
				if (GameCanvas.gameState.tradeItemIds != null && GameCanvas.gameState.tradeItemIds[tradeIndex] > 0 && GameCanvas.gameState.tradeItemCounts[tradeIndex] > 0) {
					screen.drawIconFrame(slotX, slotY, GameCanvas.gameState.tradeItemIconGroups[tradeIndex], GameCanvas.gameState.tradeItemIconIds[tradeIndex], UiDrawer.parseColorTag(GameCanvas.gameState.tradeItemInfo[tradeIndex]), false);
					if (GameCanvas.gameState.tradeItemIds[tradeIndex] < 30000) {
						Image countDigits = GameCanvas.getImage(40);
						ImageDrawer.drawNumber(GameCanvas.graphics, countDigits, GameCanvas.gameState.tradeItemCounts[tradeIndex], slotX + GameCanvas.iconSize - 2, slotY + GameCanvas.iconSize - 2, countDigits.getWidth() / 10, 40);
					}
					if (GameCanvas.gameState.cursorRow > 1 && GameCanvas.gameState.cursorRow < perRow + 2 && tradeIndex == GameCanvas.gameState.cursorCol / perRow * 6 + GameCanvas.gameState.cursorCol % perRow + (GameCanvas.gameState.cursorRow - 2) * perRow) {
						GameCanvas.gameState.drawTooltip(GameCanvas.gameState.tradeItemInfo[tradeIndex], slotX + screen.cellWidth / 2, slotY);
					}
				}
				// con trỏ đang ở ô item của bên kia
				if ((GameCanvas.gameState.cursorRow == 2 || GameCanvas.gameState.cursorRow == 3) && (GameCanvas.gameState.cursorCol < 3 && currentSide == 0 && slot == (GameCanvas.gameState.cursorRow - 2) * 3 + GameCanvas.gameState.cursorCol || GameCanvas.gameState.cursorCol >= 3 && currentSide == 1 && slot == (GameCanvas.gameState.cursorRow - 2) * 3 + GameCanvas.gameState.cursorCol % 3) && screen.drawSlotCursor(slotX, slotY) && currentSide == 1) {
					GameCanvas.pressedKey = 262144;
				}
				// chạm vào ô item để chọn
				if (!GameCanvas.isDragging && GameCanvas.wasTapped(slotX, slotY, screen.cellWidth, screen.cellWidth)) {
					GameCanvas.gameState.cursorRow = (byte) (currentSide + 2);
					GameCanvas.gameState.cursorCol = slot;
					GameCanvas.tooltipTimer = 30;
					if (slot > 2 && currentSide == 0) {
						GameCanvas.gameState.cursorRow = (byte) (currentSide + 2 + 1);
						GameCanvas.gameState.cursorCol -= perRow;
					} else if (currentSide == 1 && slot < perRow) {
						GameCanvas.gameState.cursorRow = (byte) (currentSide + 2 - 1);
						GameCanvas.gameState.cursorCol += perRow;
					}
				}
			}
			// vẽ khung khi bên này đã khóa
			if (currentSide == 0 && GameCanvas.gameState.tradeLockState % 10 == 1 || currentSide == 1 && GameCanvas.gameState.tradeLockState / 10 == 1) {
				drawOverlayImage(panelX, panelY, 226, 132);
			}
		}
		int centerX = GameCanvas.width / 2;
		int buttonY = UiDrawer.fullHeight - 55;
		drawBagGrid(centerX, insetBottom, tradeGridRows, false);
		// menu
		centerX -= 10;
		drawLabelButtonSized("Menu", centerX + 160, buttonY, false, 262144, 80);
		// khóa, mở khóa
		drawLabelButtonSized(GameCanvas.gameState.tradeLockState % 10 == 1 ? "Mở khóa" : "Khóa", centerX, buttonY, false, 0, 80);
		if (GameCanvas.wasTapped(centerX, buttonY, 80, buttonHeight)) {
			GameCanvas.waiting = true;
			// hàng đơn vị là trạng thái khóa của mình
			boolean locking;
			if (locking = GameCanvas.gameState.tradeLockState % 10 != 1) {
				GameCanvas.gameState.tradeLockState++;
			} else {
				GameCanvas.gameState.tradeLockState--;
			}
			GameCanvas.client.sendTradeLock(locking);
		}
		drawLabelButtonSized("Giao dịch", centerX + 80, buttonY, false, 0, 80);
		if (GameCanvas.wasTapped(centerX + 80, buttonY, 80, buttonHeight)) {
			if (GameCanvas.gameState.tradeLockState != 11) {
				GameCanvas.gameState.showMessage("Chỉ có thể 'giao dịch' khi hai bên ở ở trạng thái khóa!", true);
				return;
			}
			GameCanvas.waiting = true;
			GameCanvas.client.sendTradeConfirm((byte) 1);
		}
		GameCanvas.gameState.drawMoneyLine(UiDrawer.fullHeight - 15, false);
	}

	/*
	 * Draws the character page with name, level, experience, HP and MP
	 * bars and the attribute points.
	 */
	public final void drawCharacterPage()
	{
		int y = UiDrawer.contentTop;
		drawTitlebar("Nh\u00e2n v\u1eadt", true);
		drawDivider(70, UiDrawer.contentTop, GameCanvas.width - 70 - 10);
		int tab = drawSideTabs(GameTextResources.infoTabs, MenuState.tab, y);
		if(!MenuState.tabLocked)
			MenuState.tab = tab;
		if(MenuState.tab > 0)
		{
			GameCanvas.gameState.openBag(GameCanvas.BAG);
			GameCanvas.gameState.panelState.tab = (byte)MenuState.tab;
		}
		y += 10;
		GameCanvas.drawOutlinedString(GameTextResources.profileLabels[0], 80, y, 16776192, 1, 0, true);
		GameCanvas.drawOutlinedString(GameCanvas.hero.name, 80 + TextUtil.stringWidth(GameTextResources.profileLabels[0]), y, 16777215, 0, 0, true);
		drawStatBar(GameCanvas.width / 2 + 80, y + 10 + extraHeight / 8, GameCanvas.hero.exp, GameCanvas.hero.maxExp, (byte)2, true);
		int levelY = y + GameCanvas.lineHeight;
		GameCanvas.drawOutlinedString(new StringBuffer().append("LV:").append(GameCanvas.hero.level).toString(), 80, levelY, 16776192, 7, 0, true);
		int barX = 180 + extraWidth / 4;
		int barY = UiDrawer.contentTop + 45;
		drawStatBar(barX, barY, GameCanvas.hero.hp, GameCanvas.hero.maxHp, (byte)0, true);
		int hpBonus;
		if((hpBonus = MenuState.bonus(4)) > 0)
			MenuState.drawBonus(barX + 70, barY - 14, hpBonus);
		int mpY = barY + (25 + extraHeight / 5);
		drawStatBar(barX, mpY, GameCanvas.hero.mp, GameCanvas.hero.maxMp, (byte)1, true);
		int mpBonus;
		if((mpBonus = MenuState.bonus(5)) > 0)
			MenuState.drawBonus(barX + 70, mpY - 14, mpBonus);
		levelY += 60;
		GameCanvas.gameState.drawNamed(150, levelY + extraHeight / 4, false);
		int rowHeight = Math.max(30, GameCanvas.lineHeight);
		int pointsY = 90 + extraHeight / 5;
		int statsX = GameCanvas.width / 2 - 30;
		UiDrawer.drawBanner(statsX + 100, pointsY, 80, GameCanvas.loadImage(90), GameCanvas.loadImage(901));
		Image digits = GameCanvas.getImage(41);
		ImageDrawer.drawNumber(GameCanvas.graphics, digits, MenuState.addedStats[4], statsX + 140, pointsY + 5, digits.getWidth() / 10, 17);
		drawImageButton(GameCanvas.getImage(84), statsX + 190, pointsY - 20, -1, 0);
		if(GameCanvas.isTouching(statsX + 190, pointsY - 20, 48, 48, false))
		{
			MenuState.changed = true;
			GameCanvas.pressedKey = 262144;
		}
		drawStatRows(statsX, pointsY + 40, MenuState.baseStats, MenuState.addedStats, 0, Math.max(30, GameCanvas.lineHeight) + 15 + extraHeight / 5);
		int listY = 140 + extraHeight / 2;
		int fieldWidth = 80 + extraWidth / 4;
		int listX = 80 + extraWidth / 6;
		for(int row = 0; row < GameTextResources.attributeNames[0].length; row++)
		{
			GameCanvas.graphics.setColor(16776192);
			UiDrawer.drawPlainText(GameTextResources.attributeNames[1][row], listX - 20 + 20, listY + 20 + rowHeight * row, 20);
			UiDrawer.drawBanner(listX - 20 + 70, listY + rowHeight * row + 20, fieldWidth, GameCanvas.loadImage(90), GameCanvas.loadImage(901));
			int bonus = row == 3 ? 0 : MenuState.bonus(row == 4 ? 3 : row);
			if(row == 2 || row == 4)
				bonus /= 10;
			if(row < 2)
				ImageDrawer.drawNumber(GameCanvas.graphics, digits, MenuState.attributes[row] + bonus, listX - 20 + 75 + fieldWidth / 2, listY + rowHeight * row + 26, digits.getWidth() / 10,
						24);
			else
				drawValue(listX - 20 + 42 + fieldWidth / 2 + 20, listY + rowHeight * row + 26, MenuState.attributes[row] + bonus);
			if(bonus > 0)
			{
				Image bonusImage = GameCanvas.getImage(0, 15);
				ImageDrawer.drawImage(GameCanvas.graphics, bonusImage, listX - 20 + 80, listY + rowHeight * row + 26, 20);
			}
		}

		drawImageButton(GameCanvas.loadImage(152), GameCanvas.width - 80 - 48, 0, -1, 0);
		if(GameCanvas.isTouching(GameCanvas.width - 80 - 48, 0, 48, 48, false))
			GameCanvas.client.sendRequest(GameCanvas.client, "S:12811&0");
		drawImageButton(GameCanvas.loadImage(95), 80, 0, -1, 0);
		if(GameCanvas.isTouching(80, 0, 48, 48, false))
			GameCanvas.client.sendRequest(GameCanvas.client, "S:13304");
	}

	/*
	 * Draws four stat rows, each with a label, a track, two step buttons
	 * and the current value, and handles taps on them.
	 */
	private void drawStatRows(int x, int y, short values[], short added[], int offset, int rowHeight)
	{
		Image digits = GameCanvas.getImage(41);
		int trackWidth = GameCanvas.width / 2 - 50;
		for(int row = 0; row < 4; row++)
		{
			GameCanvas.graphics.setColor(16776192);
			UiDrawer.drawPlainText(GameTextResources.attributeNames[0][row], x + 15, y + 12 + rowHeight * row, 20);
			if(!GameCanvas.popupShown && GameCanvas.wasTapped(x + 55, y + 1 + rowHeight * row, trackWidth, rowHeight))
			{
				MenuState.changed = true;
				MenuState.selectedStat = row + offset;
			}
			drawSellFrame(x + 100, y + 10 + rowHeight * row, trackWidth - 100);
			Image buttonImage = GameCanvas.loadImage(150);
			ImageDrawer.drawImage(GameCanvas.graphics, buttonImage, x + 60, y + 1 + rowHeight * row, 20);
			ImageDrawer.drawImage(GameCanvas.graphics, buttonImage, x + trackWidth, y + 1 + rowHeight * row, 20);
			Image leftImage = GameCanvas.getImage(89);
			ImageDrawer.drawImage(GameCanvas.graphics, leftImage, x + 60 + 9, y + 17 + rowHeight * row, 20);
			if(!GameCanvas.popupShown && GameCanvas.wasTapped(x + 54, y + 2 + rowHeight * row, 45, 41))
				GameCanvas.pressedKey = 32768;
			Image rightImage = GameCanvas.getImage(88);
			ImageDrawer.drawImage(GameCanvas.graphics, rightImage, x + trackWidth + 10, y + 10 + rowHeight * row, 20);
			if(GameCanvas.wasTapped(x + trackWidth, y + 2 + rowHeight * row, 45, 41))
				GameCanvas.pressedKey = 65536;
			ImageDrawer.drawNumber(GameCanvas.graphics, digits, values[row], x + 140, y + 17 + rowHeight * row, digits.getWidth() / 10, 24);
			if(added[row] > 0)
				MenuState.drawBonus(x + 140, y + 17 + rowHeight * row, added[row]);
		}

	}

	public final void showInfoPanel(ChatTab tab) {
		String title = tab.title;
		drawTitlebar(title, true);
		boolean selectedHasItem = drawEquipment(tab, true);
		// nội dung của phần tử cuối cùng trong danh sách
		PlayerData last = (PlayerData) tab.entries.lastElement();
		int x = GameCanvas.width / 2 + 20;
		int width = GameCanvas.width - x - 5;
		drawPanel(x, 50, width, GameCanvas.height - 50 - 10);
		x += 30;
		tab.pages = UiDrawer.drawScrollList(x, 63, GameCanvas.height - 55 - 10 - UiDrawer.listBottomMargin, TextUtil.wrap(last.name, width - 30), tab.page, UiDrawer.defaultColor);
		drawScrollButton(x + width / 2 - 50, UiDrawer.fullHeight - 25);
		drawScrollArrows(GameCanvas.width / 2 - 30 - extraWidth / 10, 110, 80);
		tab.setDrawn(selectedHasItem);
	}

	// a line under a title
	private void drawDivider(int x, int y, int width) {
		UiDrawer.fillArea(x, y, width, 2, 3652503);
	}

	// a value in the digits of image 41, centred on x
	private void drawValue(int x, int y, int value) {
		Image digits = GameCanvas.getImage(41);
		ImageDrawer.drawNumber(GameCanvas.graphics, digits, value, x, y, digits.getWidth() / 10, 17);
	}

	public final void showGacha() {
		// rút thưởng
		drawTitlebar("Rút thưởng", false);
		int x;
		Image background = GameCanvas.loadImage(52);
		x = (UiDrawer.fullWidth - background.getWidth()) / 2;
		int y = 50 + extraHeight / 3;
		ImageDrawer.drawImage(GameCanvas.graphics, background, x, y, 0);
		y += 20;
		outlinePoints[0][0] = outlinePoints[0][3] = (short) (GameCanvas.width / 2 + 30);
		outlinePoints[0][1] = outlinePoints[0][2] = (short) (GameCanvas.width / 2 + 90);
		outlinePoints[0][4] = outlinePoints[0][7] = (short) (GameCanvas.width / 2 - 60);
		outlinePoints[0][5] = outlinePoints[0][6] = (short) (GameCanvas.width / 2 - 120);
		outlinePoints[1][0] = outlinePoints[1][7] = (short) (y + 60);
		outlinePoints[1][1] = outlinePoints[1][6] = (short) (y + 120);
		outlinePoints[1][2] = outlinePoints[1][5] = (short) (y + 200);
		outlinePoints[1][3] = outlinePoints[1][4] = (short) (y + 260);
		int remainingSlots = 8;
		int itemSlot = -1;
		int spare = 0;
		if (GameCanvas.gameState.drawnCount > 0) {
			remainingSlots = 8 - GameCanvas.gameState.drawnCount;
		}
		for (int slot = 0; slot < 8; slot++) {
			itemSlot++;
			int item;
			itemSlot = (item = GameCanvas.gameState.gachaSlotItem(slot, itemSlot)) == -1 ? itemSlot - 1 : itemSlot;
			GameCanvas.gameState.drawGachaSlot(slot, item, remainingSlots, outlinePoints[0][slot] - 20, outlinePoints[1][slot] - 85, 19);
		}
		drawCaption(!GameCanvas.gachaDone ? "Rút thưởng" : "Xác nhận");
	}

	public final void drawRewardStore()
	{
		String title = "R\u00fat th\u01b0\u1edfng";
		int y = drawTitlebar(title, true);
		GameCanvas.gameState.rewardTab = drawSideTabs(GameTextResources.levelNames, GameCanvas.gameState.rewardTab, y);
		if(GameCanvas.gameState.cursorRow < 0)
			GameCanvas.gameState.cursorRow = 4;
		else
		if(GameCanvas.gameState.cursorRow > 4)
			GameCanvas.gameState.cursorRow = 0;
		int maxSlot = GameCanvas.gameState.cursorRow != 3 ? 5 : 2;
		if(GameCanvas.gameState.rewardIndex < 0)
			GameCanvas.gameState.rewardIndex = (byte) maxSlot;
		if(GameCanvas.gameState.rewardIndex > maxSlot)
			GameCanvas.gameState.rewardIndex = 0;
		y += 28;
		UiDrawer.drawTextColored(new StringBuffer().append(GameTextResources.levelNames[GameCanvas.gameState.rewardTab]).append("Kho ph\u1ea7n th\u01b0\u1edfng").toString(), 10, y - 3, 20, UiDrawer.defaultColor);
		y += GameCanvas.lineHeight;
		drawPanel(6, y, GameCanvas.width - 12, 100);
		y += 8;
		for(int row = 0; row < 3; row++){
			for(int col = 0; col < 6; col++){
				UiDrawer.drawSlotFrame(22 + col * 35, y + row * 30);
			}
		}
		y += 100;
		UiDrawer.drawTextColored("Ph\u00ed r\u00fat th\u01b0\u1edfng:1000", GameCanvas.width - 25, y - 3, 24, UiDrawer.defaultColor);
		UiDrawer.drawIconAt(GameCanvas.width - 20, y + 3, 0, 10, 20);
		UiDrawer.textOutline = 0;
		UiDrawer.textOutline = 1;
		GameCanvas.gameState.drawMoneyLine(GameCanvas.height - 50, false);
		drawCaption(null);
	}

	private void drawInputField(int y, String title, String value, boolean focused){
		UiDrawer.drawStyled(title, 20, y, 0xFFFFFF, 0, 20);
		Image capImage = GameCanvas.getImage(153), fillImage = GameCanvas.getImage(154);
		int fieldWidth = GameCanvas.width * 3/4 - 70;
		UiDrawer.drawBanner(90, (y - 6), fieldWidth, capImage, fillImage);
		// blinking caret
		if(focused && GameCanvas.tick / 3 % 2 == 1) value = new StringBuffer().append(value).append("|").toString();
		UiDrawer.drawText(value, 102, y, UiDrawer.defaultColor);
	}

	public final void paintMail() {
		String title = GameTextResources.mailLabels[GameCanvas.state == GameCanvas.MAIL_READ ? 1 : 0];
		int y = drawTitlebar(title, true);
		y += 10;
		int menuItemHeight = 20 + GameCanvas.lineHeight;

		int rowH = Math.min(35, menuItemHeight) + extraHeight / 4;
		int fieldWidth = GameCanvas.width * 3 / 4;
		drawInputField(y, GameTextResources.mailLabels[2], GameCanvas.gameState.texts[0], GameCanvas.gameState.focusedRow == 0);
		if(GameCanvas.wasTapped(20, y - 10, fieldWidth, rowH)) {
			if(GameCanvas.gameState.focusedRow != 0) {
				GameCanvas.gameState.focusedRow = 0;
			} else {
				GameCanvas.pressedKey = 131072;
			}
		}

		y += rowH;
		drawInputField(y, GameTextResources.mailLabels[GameCanvas.state == GameCanvas.MAIL_READ ? 4 : 3], GameCanvas.gameState.texts[1], GameCanvas.gameState.focusedRow == 1);
		if(GameCanvas.wasTapped(20, y - 10, fieldWidth, rowH)) {
			if(GameCanvas.gameState.focusedRow != 1) {
				GameCanvas.gameState.focusedRow = 1;
			} else {
				GameCanvas.pressedKey = 131072;
			}
		}

		y += rowH - 5;
		UiDrawer.drawBanner(90, y, GameCanvas.width * 3 / 4 - 70, GameCanvas.loadImage(153), GameCanvas.loadImage(154));
		if(GameCanvas.gameState.focusedRow == 2) {
			GameCanvas.graphics.setColor(UiDrawer.colorTable[0]);
			int blink = GameCanvas.tick / 3 % 2;
			GameCanvas.graphics.drawRect(blink + 20 - 2, y + blink - 2, fieldWidth + 12 - (blink << 1), 110 - (blink << 1));
		}

		if(GameCanvas.wasTapped(20, y, fieldWidth, 110)) {
			if(GameCanvas.gameState.focusedRow != 2) {
				GameCanvas.gameState.focusedRow = 2;
			} else {
				GameCanvas.pressedKey = 131072;
			}
		}

		GameCanvas.gameState.bodyScroll = UiDrawer.drawScrollList(100, y + 15, 90, GameCanvas.gameState.bodyLines, GameCanvas.gameState.bodyLineIndex, UiDrawer.defaultColor);
		if(GameCanvas.gameState.bodyLines != null && 3 < GameCanvas.gameState.bodyLines.length) {
			drawScrollButton(GameCanvas.width / 2, y + 110 - 15);
		}

		y += 125;
		drawInputField(y, GameTextResources.mailLabels[7], GameCanvas.gameState.mailSilver[0] + "", GameCanvas.gameState.focusedRow == 3);
		if(GameCanvas.wasTapped(20, y - 10, fieldWidth, rowH)) {
			if(GameCanvas.gameState.focusedRow != 3) {
				GameCanvas.gameState.focusedRow = 3;
			} else {
				GameCanvas.pressedKey = 262144;
			}
		}

		y += rowH;
		String attachment = "Không";
		if(GameCanvas.gameState.attachedItemCounts[0] > 0) {
			attachment = "#" + (GameCanvas.gameState.attachedItemGroups[0] * 100 + GameCanvas.gameState.attachedItemIconIds[0]) + GameCanvas.gameState.texts[3] + (GameCanvas.state == GameCanvas.MAIL_READ ? "*" + GameCanvas.gameState.attachedItemAmounts[0] : "");
		}

		drawInputField(y, GameTextResources.mailLabels[8], attachment, GameCanvas.gameState.focusedRow == 4);
		if(GameCanvas.wasTapped(20, y - 10, fieldWidth, rowH)) {
			if(GameCanvas.gameState.focusedRow != 4) {
				GameCanvas.gameState.focusedRow = 4;
			} else {
				GameCanvas.pressedKey = 262144;
			}
		}

		if(GameCanvas.popupShown) {
			this.drawOptionsPopup(insetBottom);
		} else {
			drawScrollArrows(GameCanvas.width - 75, 110, 70);
		}

		drawCaption(GameCanvas.popupShown ? "Thêm" : "Menu");
	}

	public final void paintIconChoice() {
		drawTitlebar(GameTextResources.mailLabels[9], true);
		GameCanvas.gameState.panelState.columns = (byte)((GameCanvas.width - 30) / cellHeight);
		int left = ((GameCanvas.width - 30) % cellHeight + 10) / 2;
		int rows = 20 / GameCanvas.gameState.panelState.columns + (20 % GameCanvas.gameState.panelState.columns > 0 ? 1 : 0);
		int maxRows = (GameCanvas.height - 30) / cellHeight;
		int visibleRow = GameCanvas.gameState.panelState.row;
		int firstRow = 0;
		if(GameCanvas.gameState.panelState.row >= Math.min(rows, maxRows)) {
			firstRow = GameCanvas.gameState.panelState.row - Math.min(rows, maxRows) + 1;
			visibleRow = Math.min(rows, maxRows) - 1;
		}

		int selectedX = left + 12 + GameCanvas.gameState.panelState.column * cellHeight;
		int selectedY = 89 + visibleRow * cellHeight;
		drawSlotCursor(selectedX, selectedY);

		for(int row = 0; row < Math.min(rows, maxRows); ++row) {
			for(int col = 0; col < GameCanvas.gameState.panelState.columns; ++col) {
				if((firstRow + row) * GameCanvas.gameState.panelState.columns + col < 20) {
					UiDrawer.drawIconAt(left + 15 + col * cellHeight, 92 + row * cellHeight, 3, col + (firstRow + row) * GameCanvas.gameState.panelState.columns, 20);
				}

				if(GameCanvas.wasTapped(left + 15 + col * cellHeight, 92 + row * cellHeight, iconHeight, iconHeight)) {
					GameCanvas.gameState.panelState.column = (byte)col;
					GameCanvas.gameState.panelState.row = (byte)row;
				}
			}
		}

		this.drawCaption("Xác nhận");
	}

	public final void paintPreview() {
		int leftX = UiDrawer.fullWidth / 4;
		int leftY = UiDrawer.fullHeight / 2 + 40;
		int panelY = leftY - 110;
		drawFramedBox(leftX - 50, panelY, 100, 150);
		UiDrawer.drawStyled("Phía trước", leftX, leftY - 100, 16777215, 0, 17);
		if(GameCanvas.hero.petId > 0) {
			leftY -= 10;
			AnimationRenderer.drawStill(GameCanvas.loadAnimation(9009 + GameCanvas.hero.petId), leftX, leftY + 3);
		}

		GameCanvas.drawCharacter(leftX, leftY, GameCanvas.gameState.facing, GameCanvas.hero.parts);
		Image arrowImage = GameCanvas.getImage(20);
		int blink = GameCanvas.tick / 3 % 2;
		this.drawButton(GameCanvas.width / 2 + blink, UiDrawer.fullHeight / 2, 3, 0, arrowImage, '0');
		int rightX = leftX + UiDrawer.fullWidth / 2;
		int rightY = UiDrawer.fullHeight / 2 + 40;
		drawFramedBox(rightX - 50, panelY, 100, 150);
		UiDrawer.drawStyled(GameTextResources.previewLabel[0], rightX, rightY - 100, 16777215, 0, 17);
		if(GameCanvas.gameState.previewPetId > 0) {
			rightY -= 10;
			AnimationRenderer.drawStill(GameCanvas.loadAnimation(9009 + GameCanvas.gameState.previewPetId), rightX, rightY + 3);
		}

		GameCanvas.drawCharacter(rightX, rightY, GameCanvas.gameState.facing, GameCanvas.gameState.previewParts);
		CharacterPainter.drawBody(CharacterPainter.bodyParts[GameCanvas.gameState.previewParts[1]], GameCanvas.gameState.facing);
		// the way back, as on the screens with a title bar
		drawBackButton(false);
	}

	// the options popup over the caption: a tap on an entry selects it, on the selected one chooses it
	// (the left soft key); returns whether an entry was tapped
	private boolean drawOptionsPopup(int bottomMargin) {
		String[] options = GameCanvas.gameState.popupOptions;
		int x = GameCanvas.width - 100;
		int width = 0;
		for (int i = 0; i < options.length; i++)
			width = Math.max(width, TextUtil.stringWidth(options[i]) + 10);
		int top = fullHeight - bottomMargin - options.length * GameCanvas.lineHeight - 6;
		drawMenu(options, x, fullHeight - bottomMargin, 0);
		for (int i = 0; i < options.length; i++) {
			if (GameCanvas.wasTapped(x - width / 2, top + 2 + GameCanvas.lineHeight * i, width, GameCanvas.lineHeight)) {
				if (GameCanvas.gameState.popupIndex == i)
					GameCanvas.pressedKey = 262144;
				GameCanvas.gameState.popupIndex = i;
				return true;
			}
		}
		UiDrawer.drawTextColored(">", x - width / 2 - 12, top + 2 + GameCanvas.lineHeight * GameCanvas.gameState.popupIndex,
				20, 16776960);
		return false;
	}

	public final void drawTemperEquip() {
		int titleY = this.drawTitlebar(GameTextResources.temperTexts[0], true);
		if (GameCanvas.gameState.selectedIndex == 0) {
			this.drawHighlightRect(10, titleY + 14, 270, UiDrawer.slotSize, 1674917);
		}

		GameCanvas.gameState.drawSlot(0, GameTextResources.temperTexts[1], 18, titleY + 3, 45, UiDrawer.defaultColor, "");
		int rowHeight = GameCanvas.lineHeight + 13;
		if (GameCanvas.wasTapped(10, titleY - 2, GameCanvas.width / 2 + 10, rowHeight)) {
			GameCanvas.gameState.selectedIndex = 0;
		}

		int headerY = titleY + (rowHeight + 5);
		UiDrawer.drawTextColored("Đẳng cấp", 15, headerY, 20, UiDrawer.defaultColor);
		UiDrawer.drawTextColored("Hiệu quả", 165, headerY, 17, UiDrawer.defaultColor);

		int rowY = headerY + rowHeight;
		for (int row = 0; row < 5; ++row) {
			if (GameCanvas.gameState.selectedIndex == row + 1) {
				this.drawHighlightRect(10, rowY + 10, 270, rowHeight, 1674917);
			} else if (!GameCanvas.popupShown) {
				if (GameCanvas.gameState.slotValues != null && GameCanvas.gameState.slotValues[row + 1] != null && GameCanvas.wasTapped(10, rowY - 2, 270, rowHeight) && !GameCanvas.gameState.slotValues[row + 1].equals(GameTextResources.openStates[0])) {
					GameCanvas.gameState.selectedIndex = (byte) (row + 1);
				}
			}

			UiDrawer.drawTextColored((row + 1) + "Cấp", 21, rowY + 1, 20, UiDrawer.defaultColor);
			UiDrawer.drawTextColored(GameCanvas.gameState.slotValues[row + 1] == null ? "--" : GameCanvas.gameState.slotValues[row + 1], 165, rowY + 1, 17, UiDrawer.defaultColor);
			rowY += rowHeight;
		}

		this.drawDescriptionBox(GameCanvas.gameState.selectedIndex == 0 ? GameTextResources.temperTexts[2] : GameCanvas.gameState.slotLabels[GameCanvas.gameState.selectedIndex], false);
		String caption = "Thêm";
		boolean optionTapped = false;
		if (GameCanvas.gameState.slotLevels[0] > 0) {
			if (GameCanvas.gameState.slotValues[GameCanvas.gameState.selectedIndex].equals(GameTextResources.openStates[1])) {
				caption = "Tôi luyện";
			} else if (GameCanvas.gameState.slotValues[GameCanvas.gameState.selectedIndex].equals(GameTextResources.openStates[0])) {
				caption = null;
			} else if (GameCanvas.gameState.selectedIndex != 0) {
				caption = "Đúc lại";
			}
		}

		if (GameCanvas.popupShown) {
			optionTapped = this.drawOptionsPopup(this.insetBottom);
			GameCanvas.gameState.selectedIndex = 0;
		}

		if (caption != null) {
			this.drawCaption(optionTapped ? "Menu" : caption);
		}

	}

	public final void drawEquipUpgrade() {
		String text = "Cường hóa trang bị";
		this.drawTitlebar(text, true);
		int rowHeight = UiDrawer.slotSize + 10;
		int y = UiDrawer.contentTop;
		int selectionWidth = GameCanvas.width / 2 - 30;
		selectionWidth += this.extraWidth / 3;
		if (GameCanvas.gameState.selectedIndex != 2) {
			this.drawHighlightRect(10, y + rowHeight + 14 + rowHeight * GameCanvas.gameState.selectedIndex, selectionWidth, UiDrawer.slotSize, 1674917);
		}

		if (GameCanvas.wasTapped(10, y + rowHeight * 3, selectionWidth, 40)) {
			if (GameCanvas.gameState.selectedIndex != 2) {
				GameCanvas.gameState.selectedIndex = 2;
			} else {
				GameCanvas.pressedKey = 131072;
			}
		}

		UiDrawer.drawSlotFrame(15, y);
		if (GameCanvas.gameState.slotLevels[0] > 0) {
			this.drawIconFrame(15, y, GameCanvas.gameState.slotIconGroups[1], GameCanvas.gameState.slotIconIds[1], UiDrawer.parseColorTag(GameCanvas.gameState.slotValues[1]), false);
			text = GameCanvas.gameState.slotValues[1] + "";
			if (GameCanvas.gameState.stoneCount == 0) {
				text = UiDrawer.toColorTag(1) + text.substring(3);
			}

			text = text + GameCanvas.gameState.stoneCount + "/1";
			UiDrawer.drawText(text, rowHeight + 15, y, UiDrawer.defaultColor);
		} else {
			UiDrawer.drawTextColored(GameTextResources.enhanceHints[0][1], rowHeight + 15, y, 20, UiDrawer.defaultColor);
		}

		y += rowHeight;
		UiDrawer.drawSlotFrame(15, y);
		if (GameCanvas.wasTapped(15, y, selectionWidth, UiDrawer.slotSize)) {
			if (GameCanvas.gameState.selectedIndex != 0) {
				GameCanvas.gameState.selectedIndex = 0;
			} else {
				GameCanvas.pressedKey = 262144;
			}
		}

		if (GameCanvas.gameState.slotLevels[0] > 0) {
			this.drawIconFrame(15, y, GameCanvas.gameState.slotIconGroups[0], GameCanvas.gameState.slotIconIds[0], UiDrawer.parseColorTag(GameCanvas.gameState.slotValues[0]), false);
			UiDrawer.drawText(GameCanvas.gameState.slotValues[0], rowHeight + 15, y, UiDrawer.defaultColor);
		} else {
			UiDrawer.drawTextColored(GameTextResources.enhanceHints[0][0], rowHeight + 15, y, 20, UiDrawer.defaultColor);
		}

		y += rowHeight;
		UiDrawer.drawSlotFrame(15, y);
		if (GameCanvas.wasTapped(15, y, selectionWidth, UiDrawer.slotSize)) {
			if (GameCanvas.gameState.selectedIndex != 1) {
				GameCanvas.gameState.selectedIndex = 1;
			} else {
				GameCanvas.pressedKey = 262144;
			}
		}

		if (GameCanvas.gameState.slotLevels[2] > 0) {
			this.drawIconFrame(15, y, GameCanvas.gameState.slotIconGroups[2], GameCanvas.gameState.slotIconIds[2], UiDrawer.parseColorTag(GameCanvas.gameState.slotValues[2]), false);
			String message = GameCanvas.gameState.slotValues[2] + " " + GameCanvas.gameState.charmCount + "/1";
			UiDrawer.drawText(message, rowHeight + 15, y, UiDrawer.defaultColor);
		} else {
			UiDrawer.drawTextColored(GameTextResources.enhanceHints[0][2], rowHeight + 15, y, 20, UiDrawer.defaultColor);
		}

		y += rowHeight;
		this.drawImageButton(GameCanvas.getImage(84), 20, y, 0, 0);
		text = GameTextResources.inlayTexts[0] + " ";
		if (GameCanvas.gameState.slotLevels[0] > 0) {
			text = text + GameCanvas.gameState.enhancePercent + "%";
		}

		UiDrawer.drawTextColored(text, 80, y + 9, 20, UiDrawer.defaultColor);
		y += rowHeight;
		UiDrawer.drawTextColored(GameTextResources.inlayTexts[1] + " " + GameCanvas.gameState.costAmount, 11, y, 20, UiDrawer.defaultColor);
		y += GameCanvas.lineHeight + 2;
		if (GameCanvas.gameState.slotLevels[0] > 0) {
			UiDrawer.drawTextColored("Hiệu quả:" + GameCanvas.gameState.effectValue, 11, y, 20, UiDrawer.defaultColor);
		} else {
			UiDrawer.drawTextColored("Hiệu quả:", 11, y, 20, UiDrawer.defaultColor);
		}

		if (GameCanvas.popupShown) {
			this.drawOptionsPopup(52);
		} else {
			this.drawDescriptionBox(GameCanvas.gameState.selectedIndex == 2 && GameCanvas.gameState.slotLevels[0] > 0 ? GameCanvas.gameState.effectText : GameTextResources.enhanceHints[1][GameCanvas.gameState.selectedIndex], false);
			String caption;
			if (GameCanvas.gameState.selectedIndex == 1 && GameCanvas.gameState.slotLevels[2] > 0) {
				caption = "Thiết lập lại";
			} else {
				caption = GameCanvas.gameState.selectedIndex == 2 ? "Cường hóa" : "Thêm";
			}

			this.drawCaption(caption);
		}
	}

	public final void drawAdvanceEquip() {
		String title = "Tiến giai trang bị";
		this.drawTitlebar(title, true);
		int y = UiDrawer.contentTop;
		int selectionWidth = GameCanvas.width / 2;
		int rowHeight = UiDrawer.slotSize + 4;
		if (GameCanvas.gameState.selectedIndex == 0) {
			this.drawHighlightRect(13, y + 14 + GameCanvas.gameState.selectedIndex * rowHeight, selectionWidth, UiDrawer.slotSize, 1674917);
		}

		for (int row = 0; row < 4; ++row) {
			if (row == 0) {
				GameCanvas.gameState.drawSlot(row, GameTextResources.equipmentHints[row], 15, y + row * rowHeight, rowHeight, UiDrawer.defaultColor, "");
			} else if (GameCanvas.gameState.selectedIndex != 2) {
				UiDrawer.drawText(GameCanvas.gameState.slotValues[row] != null && !GameCanvas.gameState.slotValues[1].equals("") ? GameCanvas.gameState.slotValues[row] : GameTextResources.equipmentHints[row], 25, y + row * rowHeight, UiDrawer.defaultColor);
			} else if (GameCanvas.gameState.selectedIndex == 2 && row < 2) {
				UiDrawer.drawText(GameCanvas.gameState.slotValues[row] != null && !GameCanvas.gameState.slotValues[4].equals("") ? GameCanvas.gameState.slotValues[4] : GameTextResources.equipmentHints[row], 25, y + row * rowHeight, UiDrawer.defaultColor);
			}

			if (row == 0) {
				int buttonY = y;
				if (row == 2) {
					buttonY = y + (rowHeight << 1);
				}

				if (!GameCanvas.popupShown) {
					if (GameCanvas.wasTapped(15, buttonY + row * rowHeight, selectionWidth, this.cellWidth)) {
						if (GameCanvas.gameState.selectedIndex == row) {
							GameCanvas.pressedKey = 131072;
						} else {
							GameCanvas.gameState.selectedIndex = (byte) row;
						}
					}
				}
			}
		}

		y += rowHeight * 3 + 1;
		UiDrawer.drawTextColored(GameTextResources.inlayTexts[1] + GameCanvas.gameState.costAmount, 15, y, 36, UiDrawer.defaultColor);
		y += rowHeight;
		this.drawLabelButton("Tiến giai", 15, y, GameCanvas.gameState.selectedIndex == 1, 0);
		if (!GameCanvas.popupShown) {
			if (GameCanvas.wasTapped(15, y, this.buttonWidth, this.buttonHeight)) {
				if (GameCanvas.gameState.selectedIndex != 1) {
					GameCanvas.gameState.selectedIndex = 1;
				} else {
					GameCanvas.pressedKey = 131072;
				}
			}
		}

		this.drawLabelButton("Luyện hồn", 135, y, GameCanvas.gameState.selectedIndex == 2, 0);
		if (!GameCanvas.popupShown) {
			if (GameCanvas.wasTapped(135, y, this.buttonWidth, this.buttonHeight)) {
				if (GameCanvas.gameState.selectedIndex != 2) {
					GameCanvas.gameState.selectedIndex = 2;
				} else {
					GameCanvas.pressedKey = 131072;
				}
			}
		}

		this.drawDescriptionBox(GameCanvas.gameState.selectedIndex != 2 ? (GameCanvas.gameState.slotValues[5] != null && !GameCanvas.gameState.slotValues[5].equals("") ? GameCanvas.gameState.slotValues[5] : GameTextResources.upgradeInstructions[0]) : (GameCanvas.gameState.slotValues[6] != null && !GameCanvas.gameState.slotValues[6].equals("") ? GameCanvas.gameState.slotValues[6] : GameTextResources.upgradeInstructions[1]), false);
		if (GameCanvas.popupShown) {
			this.drawOptionsPopup(this.insetBottom);
		}

		this.drawCaption(GameCanvas.gameState.selectedIndex == 2 ? "Thêm" : "Xác nhận");
	}

	public final void drawRefineEquip() {
		String title = "Luyện hóa trang bị";
		int offsetY = this.drawTitlebar(title, true);
		int rowHeight = UiDrawer.slotSize + 5;
		if (GameCanvas.gameState.selectedIndex < 2) {
			this.drawHighlightRect(18, offsetY + 14 + GameCanvas.gameState.selectedIndex * rowHeight, 80, UiDrawer.slotSize, 1674917);
		}

		for (int row = 0; row < 4; ++row) {
			GameCanvas.gameState.drawSlot(row, GameTextResources.refineOptions[row], 20, offsetY + row * rowHeight, rowHeight, UiDrawer.defaultColor, "");
			if (row < 3 && GameCanvas.wasTapped(20, (row == 2 ? offsetY + (rowHeight << 1) : offsetY) + row * rowHeight, 80, this.cellWidth) && !GameCanvas.popupShown) {
				if (GameCanvas.gameState.selectedIndex == row) {
					GameCanvas.pressedKey = 131072;
				} else {
					GameCanvas.gameState.selectedIndex = (byte) row;
				}
			}
		}

		int costY = offsetY + rowHeight * 4;
		UiDrawer.drawTextColored("Ngân lượng tiêu hao: : " + GameCanvas.gameState.costAmount, 100, costY, 20, UiDrawer.defaultColor);
		this.drawImageButton(GameCanvas.getImage(84), 20, costY, 0, 0);
		UiDrawer.drawTextColored("Hiệu quả: " + GameCanvas.gameState.effectValue, 100, costY + rowHeight, 20, UiDrawer.defaultColor);
		this.drawDescriptionBox(GameTextResources.refineInstructions[GameCanvas.gameState.selectedIndex], false);
		this.drawLabelButton(GameCanvas.gameState.selectedIndex == 2 ? "Luyện hóa" : "Thêm", GameCanvas.width - 135, UiDrawer.fullHeight - 65, false, 262144);
		if (GameCanvas.popupShown) {
			this.drawOptionsPopup(this.insetBottom);
		}

	}

	public final void onShow() {
		drawTitlebar("Khảm nạm trang bị", true);
		int top = UiDrawer.contentTop;
		int columnStep = UiDrawer.slotSize + 30;
		int rowStep = UiDrawer.slotSize + 20;
		top += 10;
		GameCanvas.gameState.drawSlot(0, GameTextResources.enhanceHints[0][0], 15, top, columnStep, UiDrawer.defaultColor, "");
		if(GameCanvas.wasTapped(15, top, UiDrawer.slotSize, UiDrawer.slotSize) && !GameCanvas.popupShown) {
			if(GameCanvas.gameState.selectedIndex != 0) {
				GameCanvas.gameState.selectedIndex = 0;
			} else {
				GameCanvas.pressedKey = 262144;
			}
		}

		int slotTop = top + rowStep;

		for(int slot = 0; slot < 6; ++slot) {
			int x = 15 + columnStep * (slot % 3);
			int y = slotTop + rowStep * (slot / 3);
			UiDrawer.drawSlotFrame(x, y);
			if(GameCanvas.gameState.slotLevels[slot + 1] == -1) {
				GameCanvas.fillBox(GameCanvas.graphics, x, y, UiDrawer.slotSize + 5, 12303291);
			}

			if(GameCanvas.gameState.slotValues[0] != null && !GameCanvas.gameState.slotValues[0].equals("") && GameCanvas.gameState.slotLevels[slot + 1] >= 0) {
				UiDrawer.fillBox(GameCanvas.graphics, x + 1, y + 2, UiDrawer.slotSize - 3, UiDrawer.slotSize - 3, UiDrawer.parseColorTag(GameCanvas.gameState.slotValues[7]), -1);
			}

			if(GameCanvas.gameState.slotLevels[slot + 1] > 0) {
				this.drawIconFrame(x, y, GameCanvas.gameState.slotIconGroups[slot + 1], GameCanvas.gameState.slotIconIds[slot + 1], -1, false);
			}

			// the cursor first: the hole tapped twice answers
			if(GameCanvas.gameState.selectedIndex == slot + 1) {
				this.drawSlotCursor(x, y);
			}

			if(!GameCanvas.popupShown && GameCanvas.wasTapped(x, y, UiDrawer.slotSize, UiDrawer.slotSize)) {
				if(GameCanvas.gameState.selectedIndex != slot + 1) {
					GameCanvas.gameState.selectedIndex = (byte)(slot + 1);
					GameCanvas.pressedKey = 512;
				} else {
					GameCanvas.pressedKey = 262144;
				}
			}
		}

		int textY = slotTop + (rowStep << 1);
		String rateText = GameTextResources.inlayTexts[0] + "0%";
		String costText = GameTextResources.inlayTexts[1] + "0";
		String caption = null;
		switch(GameCanvas.gameState.selectedIndex) {
			case 0:
				GameCanvas.gameState.detailText = GameTextResources.inlayTexts[2];
				caption = "Thêm";
				break;
			default:
				if(GameCanvas.gameState.slotLevels[GameCanvas.gameState.selectedIndex] > 0) {
					caption = "Tháo bỏ";
					GameCanvas.gameState.detailText = GameCanvas.gameState.slotLabels[GameCanvas.gameState.selectedIndex];
					rateText = GameTextResources.inlayTexts[0] + "100%";
					costText = GameTextResources.inlayTexts[1] + GameCanvas.gameState.slotCosts[GameCanvas.gameState.selectedIndex];
					break;
				}
				if(GameCanvas.gameState.slotLevels[0] > 0 && GameCanvas.gameState.slotLevels[GameCanvas.gameState.selectedIndex] == 0) {
					caption = "Khảm nạm";
					GameCanvas.gameState.detailText = "Hãy chọn trang bị bạn muốn khảm nạm bảo thạch, bảo thạch sẽ nâng cao thuộc tính chiến đấu của trang bị, xác suất khảm nạm sẽ hại thấp khi số lượng bảo thạch tăng, phí khảm nạm sẽ tăng cao tương ứng!" + GameTextResources.inlayTexts[3] + GameCanvas.gameState.slotValues[8] + GameTextResources.inlayTexts[4];
					if(GameCanvas.gameState.slotCosts != null) {
						rateText = GameTextResources.inlayTexts[0] + GameCanvas.gameState.slotIconIds[GameCanvas.gameState.selectedIndex] + "%";
						costText = GameTextResources.inlayTexts[1] + GameCanvas.gameState.slotCosts[GameCanvas.gameState.selectedIndex];
					}
					break;
				}
				if(GameCanvas.gameState.slotLevels[GameCanvas.gameState.selectedIndex] == -1) {
					caption = "Đục lỗ";
					GameCanvas.gameState.detailText = GameCanvas.gameState.slotLabels[GameCanvas.gameState.selectedIndex];
					rateText = GameTextResources.inlayTexts[0] + "100%";
					costText = GameTextResources.inlayTexts[1] + GameCanvas.gameState.slotCosts[GameCanvas.gameState.selectedIndex];
				}
				break;
		}

		UiDrawer.drawTextColored(rateText, 15, textY, 20, UiDrawer.defaultColor);
		UiDrawer.drawTextColored(costText, 15, textY + (GameCanvas.lineHeight + 3), 20, UiDrawer.defaultColor);
		if(!GameCanvas.popupShown) {
			this.drawDescriptionBox(GameCanvas.gameState.detailText, false);
		}

		if(GameCanvas.popupShown) {
			this.drawOptionsPopup(this.insetBottom);
			caption = "Menu";
		}

		this.drawCaption(caption);
	}

	public final void drawSpiritPanel() {
		String heading = "Thu\u1ed9c t\u00ednh linh kh\u00ed";
		int y = drawTitlebar(heading, true);
		drawDivider(10, UiDrawer.contentTop, GameCanvas.width - 10 - 10);
		y += 10;
		UiDrawer.drawSlotFrame(30, y);
		drawIconFrame(30, y, 1, GameCanvas.gameState.spiritSkillIcons[0],
				UiDrawer.gradeColor(GameCanvas.gameState.spiritSkillGrades[0]), false);
		drawColoredText(GameCanvas.gameState.spiritName[0], 70, y + 5, 20, UiDrawer.defaultColor);

		y += 40;
		UiDrawer.drawTextColored("K\u0129 n\u0103ng", 30, y, 20, UiDrawer.defaultColor);
		y += GameCanvas.lineHeight + 10;
		int cellStep = UiDrawer.slotSize + 23;
		// skill grid, three slots per row
		for (byte slot = 0; slot < 7; slot++) {
			UiDrawer.drawSlotFrame(27 + slot % 3 * cellStep, y + slot / 3 * cellStep);
			if (slot == 0) {
				drawIconFrame(27 + slot % 3 * cellStep, y + slot / 3 * cellStep, 1, GameCanvas.gameState.spiritSkillIcons[slot],
						GameCanvas.gameState.spiritSkillGrades[slot], false);
			} else if (GameCanvas.gameState.spiritSkillIcons[slot] > 0) {
				drawIconFrame(27 + slot % 3 * cellStep, y + slot / 3 * cellStep, 1, GameCanvas.gameState.spiritSkillIcons[slot],
						GameCanvas.gameState.spiritSkillGrades[slot], false);
			} else if (GameCanvas.gameState.spiritSkillIcons[slot] < 0) {
				GameCanvas.fillBox(GameCanvas.graphics, 27 + slot % 3 * cellStep, y + slot / 3 * cellStep,
						UiDrawer.slotSize + 6, 12303291);
			}
			if (MenuState.selectedIndex == slot) {
				drawSlotCursor(27 + slot % 3 * cellStep, y + slot / 3 * cellStep);
			}
			if (!GameCanvas.popupShown && GameCanvas.wasTapped(27 + slot % 3 * cellStep, y + slot / 3 * cellStep, slotSize, slotSize)) {
				if (MenuState.selectedIndex == slot) {
					GameCanvas.pressedKey = 262144;
				} else {
					MenuState.selectedIndex = slot;
				}
			}
		}
		UiDrawer.drawTextColored("\u0110i\u1ec3m s\u1ed1 c\u00f2n l\u1ea1i: " + GameCanvas.gameState.points[0],
				GameCanvas.width * 3 / 4, 60, 17, UiDrawer.defaultColor);

		if (MenuState.selectedIndex < GameCanvas.gameState.rates.length) {
			drawTooltip(27 + MenuState.selectedIndex % 3 * cellStep, y + MenuState.selectedIndex / 3 * cellStep - 25,
					GameCanvas.gameState.rates[MenuState.selectedIndex], 20);
		}
		for (int stat = 0; stat < 4; stat++) {
			GameCanvas.gameState.spiritAdded[stat] = (short) GameCanvas.gameState.points[stat + 1];
		}
		drawStatRows(GameCanvas.width / 2 - 30 - extraWidth / 6, 85, GameCanvas.gameState.spiritStats, GameCanvas.gameState.spiritAdded, 7, 55);
		drawLabelButtonSized("Menu", 100, UiDrawer.fullHeight - 60, false, 262144, 100);
		if (GameCanvas.popupShown) {
			drawOptionsPopup(insetBottom);
		}
	}

	public final void drawGrowthPanel() {
		String title = GameTextResources.spiritGrowthTexts[0];
		int top = drawTitlebar(title, true);
		GameCanvas.gameState.drawSpiritItemSlot(0, "", 15, top + 1, 50, UiDrawer.defaultColor, "");
		int rowHeight = GameCanvas.lineHeight + 13;
		int y = top + (rowHeight + 20);
		for (byte row = 0; row < 4; row++) {
			if (MenuState.selectedIndex == row) {
				drawHighlightRect(10, y + 10, 270, rowHeight, 1674917);
			} else if (GameCanvas.wasTapped(10, y - 2, 270, rowHeight)) {
				MenuState.selectedIndex = row;
			}
			UiDrawer.drawTextColored(GameTextResources.spiritGrowthTexts[row + 1], 21, y + 1, 20, UiDrawer.defaultColor);
			UiDrawer.drawTextColored(GameCanvas.gameState.costs[row + 1] + "", 165, y + 1, 17, UiDrawer.defaultColor);
			y += rowHeight;
		}

		UiDrawer.drawTextColored("Ng\u00e2n l\u01b0\u1ee3ng ti\u00eau hao: " + GameCanvas.gameState.costs[6 + MenuState.selectedIndex],
				21, y, 20, UiDrawer.defaultColor);
		UiDrawer.drawTextColored("T\u1ef7 l\u1ec7 th\u00e0nh c\u00f4ng\uff1a" + GameCanvas.gameState.rates[6 + MenuState.selectedIndex],
				21, y + rowHeight, 20, UiDrawer.defaultColor);

		drawDescriptionBox(GameTextResources.spiritGrowthTexts[5] + GameCanvas.gameState.rates[MenuState.selectedIndex + 1] + "." + '/' + 'n'
				+ GameTextResources.spiritGrowthTexts[6], false);
		drawCaption("Th\u0103ng c\u1ea5p");
	}

	public final void drawAptitudePanel() {
		String title = GameTextResources.spiritOptions[0];
		drawTitlebar(title, true);
		int rowHeight = UiDrawer.slotSize + 10;
		byte top = UiDrawer.contentTop;
		int width = GameCanvas.width / 2 - 30 + extraWidth / 3;
		GameCanvas.gameState.drawSpiritItemSlot(0, "", 15, top + 1, 45, UiDrawer.defaultColor, "");
		int y = top + rowHeight;
		GameCanvas.gameState.drawSpiritItemSlot(1, "", 15, y + 1, 45, UiDrawer.defaultColor,
				GameCanvas.gameState.materialCount + "/1");
		y += rowHeight;
		drawHighlightRect(10, y + 15 + rowHeight * MenuState.selectedIndex, width, UiDrawer.slotSize, 1674917);
		for (int row = 0; row < 2; row++) {
			if (GameCanvas.wasTapped(10, y + 15 + row * rowHeight, width, UiDrawer.slotSize)) {
				if (MenuState.selectedIndex != row) {
					MenuState.selectedIndex = row;
				} else {
					GameCanvas.pressedKey = 262144;
				}
			}
		}
		if (GameCanvas.gameState.hasCatalyst) {
			GameCanvas.gameState.drawSpiritItemSlot(2, "", 15, y + 1, 45, UiDrawer.defaultColor,
					GameCanvas.gameState.catalystCount + "/1");
		} else {
			UiDrawer.drawSlotFrame(15, y);
			UiDrawer.drawTextColored(GameTextResources.spiritOptions[1] + GameCanvas.gameState.rates[2], 60, y, 20, UiDrawer.defaultColor);
		}
		y += rowHeight;
		drawImageButton(GameCanvas.getImage(84), 15, y, 0, 0);
		UiDrawer.drawTextColored("T\u1ef7 l\u1ec7 th\u00e0nh c\u00f4ng\uff1a" + GameCanvas.gameState.successRate + "%", 85,
				y + 10, 20, UiDrawer.defaultColor);
		y += rowHeight - 10;
		UiDrawer.drawTextColored("Ng\u00e2n l\u01b0\u1ee3ng ti\u00eau hao: " + GameCanvas.gameState.silverCost, 85, y, 20,
				UiDrawer.defaultColor);
		y += GameCanvas.lineHeight + 5;
		UiDrawer.drawTextColored("Gi\u00e1m \u0111\u1ecbnh:" + GameCanvas.gameState.appraisal, 85, y, 20,
				UiDrawer.defaultColor);
		y += GameCanvas.lineHeight + 5;
		if (GameCanvas.gameState.costs[0] > 0) {
			UiDrawer.drawTextColored("Hi\u1ec7u qu\u1ea3:Th\u0103ng c\u1ea5p" + GameCanvas.gameState.effectMin + "-"
					+ GameCanvas.gameState.effectMax + "\u0110i\u1ec3m", 85, y, 20, UiDrawer.defaultColor);
		} else {
			UiDrawer.drawTextColored("Hi\u1ec7u qu\u1ea3:", 85, y, 20, UiDrawer.defaultColor);
		}
		int buttonY = y + rowHeight;
		String description;
		if (MenuState.selectedIndex == 0) {
			description = GameTextResources.spiritOptions[2] + GameCanvas.gameState.rates[2] + GameTextResources.spiritOptions[3];
		} else {
			description = GameTextResources.spiritOptions[4] + GameCanvas.gameState.effectMin + "-" + GameCanvas.gameState.effectMax
					+ GameTextResources.spiritOptions[5] + GameCanvas.gameState.bonusMin + "-" + GameCanvas.gameState.bonusMax
					+ GameTextResources.spiritOptions[6];
		}
		drawDescriptionBox(description, false);
		String caption = "X\u00e1c nh\u1eadn";
		if (MenuState.selectedIndex == 0) {
			caption = GameCanvas.gameState.hasCatalyst ? "H\u1ee7y b\u1ecf" : "Th\u00eam";
		}
		drawCaption(caption);
		if (GameCanvas.isTouching(80, buttonY, UiDrawer.fullWidth - 170 + 10, 40, false)) {
			if (MenuState.selectedIndex != 1) {
				MenuState.selectedIndex = 1;
				GameCanvas.pressedKey = 0;
				return;
			}
			GameCanvas.pressedKey = 131072;
		}
	}

	public final void paintAutoSettings() {
		AudioControl autoPlay = GameCanvas.gameState.autoPlay;
		if(GameCanvas.gameState.pickMode > 0) {
			this.showItemDetail();
			return;
		}

		int titleBottom = drawTitlebar("Thiết lập auto", true);
		int firstCol = 15 + extraWidth / 10;
		int colWidth = 60 + extraHeight / 5;
		GameCanvas.graphics.setColor(0);
		UiDrawer.drawTextColored(GameTextResources.autoSetupTexts[0], firstCol, titleBottom, 20, UiDrawer.defaultColor);
		int gridTop = titleBottom + (GameCanvas.lineHeight + 23);

		for(byte slot = 0; slot < autoPlay.itemCounts.length; ++slot) {
			UiDrawer.drawSlotFrame(firstCol + slot % 2 * colWidth, gridTop + slot / 2 * colWidth);
			if(GameCanvas.gameState.autoPlay.itemCounts != null && autoPlay.itemCounts[slot] > 0) {
				UiDrawer.drawIconAt(firstCol + 1 + slot % 2 * colWidth + 1, gridTop + 2 + slot / 2 * colWidth, 4, autoPlay.itemIcons[slot], 20);
				if(slot == autoPlay.selected) {
					this.drawTooltip(firstCol + 10 + 1 + slot % 2 * colWidth, gridTop - 30 + slot / 2 * colWidth, autoPlay.itemNames[autoPlay.selected], 20);
				}
			}

			if(slot == autoPlay.selected) {
				this.drawSlotCursor(firstCol - 1 + slot % 2 * colWidth, gridTop + slot / 2 * colWidth);
			}

			if(GameCanvas.wasTapped(firstCol + slot % 2 * colWidth, gridTop + slot / 2 * colWidth, UiDrawer.slotSize, UiDrawer.slotSize) && slot != autoPlay.selected) {
				autoPlay.selected = slot;
				autoPlay.scrollTop = 0;
			}
		}

		int itemWidth = GameCanvas.width * 3 / 4 - 100 - extraWidth / 3;
		int rowY = 90;
		int rowX = GameCanvas.width / 2 - 100;
		int rowHeight = 45 + extraHeight / 5;
		autoPlay.visibleRows = (byte)((GameCanvas.height - 80) / rowHeight);

		for(int itemIndex = autoPlay.scrollTop; itemIndex < autoPlay.scrollTop + autoPlay.visibleRows; ++itemIndex) {
			String itemLabel = itemIndex == 0 ? "|00Chọn quái vật mục tiêu:"
					: itemIndex == autoPlay.targetNames.length + 1 ? "|00Chọn mục thiết lập auto:"
					: itemIndex > 0 && itemIndex <= autoPlay.targetNames.length ? "|00" + autoPlay.targetNames[itemIndex - 1]
					: itemIndex >= autoPlay.targetNames.length + 2 && itemIndex < autoPlay.rowCount - 5 ? GameTextResources.autoOptions[itemIndex - 2 - autoPlay.targetNames.length] : "";
			String itemValue;
			if(itemIndex >= 0 && itemIndex != autoPlay.targetNames.length + 1) {
				if(itemIndex > 0 && itemIndex <= autoPlay.targetNames.length) {
					itemValue = autoPlay.targetEnabled[itemIndex - 1] ? "Mở" : "Đóng";
				} else if(itemIndex >= autoPlay.targetNames.length + 2 && itemIndex < autoPlay.rowCount - 5) {
					int option = itemIndex - 2 - autoPlay.targetNames.length;
					itemValue = GameTextResources.autoOptionValues[option][autoPlay.optionValues[option]];
				} else {
					itemValue = null;
				}
			} else {
				itemValue = null;
			}

			if(itemValue != null) {
				this.drawTwoLabelRow(itemLabel, itemValue, rowX, rowY, itemIndex == autoPlay.selected - 4);
			} else {
				this.drawColoredText(itemLabel, rowX + 5, rowY, 20, UiDrawer.defaultColor);
			}

			if(GameCanvas.isTouching(rowX + 5, rowY - 23, itemWidth, rowHeight, GameCanvas.isDragging) && itemIndex != autoPlay.selected - 4) {
				autoPlay.selected = (byte)(itemIndex + 4);
			}

			rowY += rowHeight;
		}

		drawScrollButton(GameCanvas.width * 3 / 4, UiDrawer.fullHeight - 20);
		this.drawLabelButton(autoPlay.selected < 5 ? "Menu" : "Auto", 15, UiDrawer.fullHeight - 60, false, 262144);
		if(autoPlay.showHelp) {
			GameCanvas.gameState.showMessage(autoPlay.helpText(autoPlay.selected - 4) + "/n    " + (GameCanvas.tick % 10 != 0 ? "|01" + GameTextResources.autoSetupTexts[1] : ""), true);
		}

		this.drawFooter();
	}

	public final void paintShortcutSettings() {
		if(GameCanvas.gameState.pickMode > 0 && GameCanvas.state != GameCanvas.ITEM_DETAIL) {
			this.showItemDetail();
			return;
		}

		int titleBottom = drawTitlebar("Thiết lập phím tắt", true);
		titleBottom += 20;
		int cellSize = UiDrawer.slotSize + 15 + extraWidth / 8;
		Image keyDigits = GameCanvas.getImage(44);

		for(byte row = 0; row < 2; ++row) {
			for(byte col = 0; col < 8; ++col) {
				if(row == 0 && col != 8) {
					ImageDrawer.drawNumber(GameCanvas.graphics, keyDigits, col + 1, 25 + col * cellSize + 16, titleBottom - 3, keyDigits.getWidth() / 10, 33);
				}

				UiDrawer.drawSlotFrame(25 + col * cellSize, titleBottom + row * cellSize);
				if(col != 8 && !GameCanvas.isDragging && GameCanvas.wasTapped(25 + col * cellSize, titleBottom + row * cellSize, UiDrawer.slotSize, UiDrawer.slotSize) && (GameCanvas.gameState.selectedColumn != col || GameCanvas.gameState.selectedIndex != row)) {
					GameCanvas.gameState.selectedColumn = (short)col;
					GameCanvas.gameState.selectedIndex = (short)row;
					GameCanvas.pressedKey = 512;
				}

				if(col != 8 && GameCanvas.gameState.shortcutCounts[(row << 3) + col] > 0) {
					if(GameCanvas.gameState.shortcutTypes[(row << 3) + col] == -1) {
						UiDrawer.drawIconAt(27 + col * cellSize, titleBottom + row * cellSize + 3, 0, GameTextResources.functionIcons[GameCanvas.gameState.shortcutIds[(row << 3) + col]], 20);
					} else {
						UiDrawer.drawIconAt(25 + col * cellSize + 2, titleBottom + row * cellSize + 3, GameCanvas.gameState.shortcutTypes[(row << 3) + col], GameCanvas.gameState.shortcutIds[(row << 3) + col], 20);
					}

					if(GameCanvas.gameState.shortcutTypes[(row << 3) + col] != 4 && GameCanvas.gameState.shortcutTypes[(row << 3) + col] != -1) {
						Image amountDigits = GameCanvas.getImage(40);
						ImageDrawer.drawNumber(GameCanvas.graphics, amountDigits, GameCanvas.gameState.shortcutAmounts[(row << 3) + col], 25 + col * cellSize + UiDrawer.slotSize - 4,
								titleBottom + row * cellSize + UiDrawer.slotSize - 4, amountDigits.getWidth() / 10, 40);
					}
				}
			}

			ImageDrawer.drawNumber(GameCanvas.graphics, keyDigits, row + 1, 25 + cellSize * 8, titleBottom + row * cellSize + 25, keyDigits.getWidth() / 10, 33);
		}

		drawSlotCursor(25 + GameCanvas.gameState.selectedColumn * cellSize, titleBottom + GameCanvas.gameState.selectedIndex * cellSize);
		int panelY = titleBottom + (120 + extraHeight / 3);
		int boxWidth = GameCanvas.width * 3 / 4 + 10 + extraWidth / 3;
		int boxHeight = 120 + (extraHeight << 1) / 3;
		drawFramedBox(10, panelY, boxWidth, boxHeight);
		if(GameCanvas.gameState.shortcutCounts[(GameCanvas.gameState.selectedIndex << 3) + GameCanvas.gameState.selectedColumn] > 0) {
			UiDrawer.drawTextColored(GameCanvas.gameState.shortcutTypes[(GameCanvas.gameState.selectedIndex << 3) + GameCanvas.gameState.selectedColumn] == -1 ? GameTextResources.keyHints[GameCanvas.gameState.shortcutIds[(GameCanvas.gameState.selectedIndex << 3) + GameCanvas.gameState.selectedColumn] - 1][0]
					: GameCanvas.gameState.shortcutNames[(GameCanvas.gameState.selectedIndex << 3) + GameCanvas.gameState.selectedColumn], 90, panelY + 8, 17, UiDrawer.defaultColor);
			String detail = GameCanvas.gameState.shortcutTypes[(GameCanvas.gameState.selectedIndex << 3) + GameCanvas.gameState.selectedColumn] == -1 ? GameTextResources.keyHints[GameCanvas.gameState.shortcutIds[(GameCanvas.gameState.selectedIndex << 3) + GameCanvas.gameState.selectedColumn] - 1][1]
					: GameCanvas.gameState.shortcutInfos[(GameCanvas.gameState.selectedIndex << 3) + GameCanvas.gameState.selectedColumn];
			UiDrawer.drawTextWrapped(detail, 20, panelY + 30, boxWidth - 15, GameCanvas.lineHeight, (boxHeight - 35) / GameCanvas.lineHeight, UiDrawer.defaultColor);
		}

		this.drawCaption(GameCanvas.gameState.pickMode == 0 ? "Menu" : "Xác nhận");
	}

	// the item chooser's cells for the functions, empty: their texts are GameTextResources.keyHints
	private static final ShopItem[] FUNCTIONS = new ShopItem[GameTextResources.keyHints.length];

	static {
		for (int i = 0; i < FUNCTIONS.length; i++)
			FUNCTIONS[i] = new ShopItem();
	}

	private void showItemDetail() {
		// hiện thông tin chi tiết của item ở ô đang chọn
		String title = GameTextResources.skillMenu[GameCanvas.gameState.pickMode - 1];
		drawTitlebar(title, true);
		int x = 20 + extraWidth / 6;
		// the grid holds the mode's own: the hero's skills, the bag's slots, or a cell for each function
		ShopItem[] items;
		synchronized (GameCanvas.gameState) {
			ShopItem[] bag = GameCanvas.gameState.bagItems;
			int capacity = GameCanvas.gameState.bagCapacity;
			int mode = GameCanvas.gameState.pickMode;
			items = GameCanvas.gameState.bagItems = mode == 1 ? GameCanvas.gameState.skills : mode == 2 ? bag : FUNCTIONS;
			GameCanvas.gameState.bagCapacity = mode == 2 ? capacity : items.length;
			drawBagGrid(x, insetBottom, 0, false);
			GameCanvas.gameState.bagItems = bag;
			GameCanvas.gameState.bagCapacity = capacity;
		}
		int index = GameCanvas.gameState.cursorRow * gridColumns + GameCanvas.gameState.cursorCol;
		String name = "";
		String description = "";
		if (GameCanvas.gameState.pickMode == 3 && index < GameTextResources.keyHints.length) {
			name = GameTextResources.keyHints[index][0];
			description = GameTextResources.keyHints[index][1];
		} else if (items != null && index < items.length) {
			name = items[index].name;
			description = items[index].description;
		}
		drawTooltip(x + gridFrameWidth / 2 - 10, GameCanvas.height - 50, name, 17);
		drawDescriptionBox(description, false);
		drawCaption("Xác nhận");
	}

	// 画头像框, 并在其中画头像图片的第 index 帧(图片纵向分为 7 帧)
	private void drawHeadframe(Image image, int x, int y, int index) {
		if (image == null) {
			return;
		}
		Image playerNameImg = GameCanvas.getImage(137);
		Image playerValueImg = GameCanvas.getImage(138);
		UiDrawer.drawBanner(x, y, this.buttonWidth, playerNameImg, playerValueImg); // 画头像框的背景片
		ImageDrawer.drawRegion(GameCanvas.graphics,
				image, 0,
				(image.getHeight() / 7) * index, // 头像在图片上的高度 * 帧
				image.getWidth(), (image.getHeight() / 7),
				Sprite.TRANS_NONE, x + (this.buttonWidth - image.getWidth()) / 2,
				y + (playerNameImg.getHeight() - image.getHeight() / 7) / 2 + 1,
				0);
	}

	// 多颜色的文字: "|NN" 切换颜色, 返回去掉标记后的文字宽度
	public final int drawColoredText(String text, int x, int y, int align, int color) {
		GameCanvas.graphics.setColor(color);
		int textWidth = TextUtil.stringWidth(text);
		int markPos = text.indexOf('|');
		int segmentStart = 0;
		while (markPos != -1 && text.length() > markPos + 2) {
			int colorCode;
			try {
				colorCode = Integer.parseInt(text.substring(markPos + 1, (markPos + 3)));
				textWidth -= TextUtil.stringWidth("|00");
			} catch (Exception ex) {
				markPos = text.indexOf('|', markPos + 1);
				continue;
			}
			if (markPos > segmentStart) {
				String segment = text.substring(segmentStart, markPos);
				x += UiDrawer.drawPlainText(segment, x, y, align);
			}
			byte colorIndex = (byte) colorCode;
			int textColor = UiDrawer.colorAt(colorIndex);
			if (textColor == 0x1CA4FF) {
				textColor = 0xFFFC00;
			}
			GameCanvas.graphics.setColor(textColor);
			segmentStart = markPos + 3;
			markPos = text.indexOf('|', markPos + 3);
		}
		if (segmentStart > 0) {
			text = text.substring(segmentStart);
		}
		UiDrawer.drawPlainText(GameCanvas.graphics, text, x, y, align);
		return textWidth;
	}

	public final void drawFrameBox(int x, int y, int width) {
		UiDrawer.fillArea(x, y, width, 40, 0x1991A6);
		if (GameCanvas.wasTapped(x, y, width, 40)) {
			GameCanvas.pressedKey = 131072;
		}
	}

	// 画多行文本列表, 超出一页时显示滚动提示
	public final void drawTextPage(ChatTab tab) {
		if (tab.lines == null) {
			return;
		}
		int shownLines;
		int y = drawTitlebar(tab.title, true);
		int left = 10;
		if (tab.tabs != null) {
			int tabIndex = drawSideTabs(tab.tabs, tab.tabBar.selected, y);
			if (!tab.locked) {
				selectTab(tab, tabIndex);
			}
			left += 50;
		}
		int boxWidth = GameCanvas.canvasWidth - left - 60;
		drawShopFrameAlt(left, y, boxWidth);
		y += 10;
		int lineStep = (GameCanvas.lineHeight + 2);
		int remainingHeight = (GameCanvas.canvasHeight - y - UiDrawer.listBottomMargin);
		int visibleLines = remainingHeight / lineStep;
		if (tab.lines.length > visibleLines) {
			shownLines = visibleLines;
		} else {
			shownLines = tab.lines.length;
		}
		tab.pages = (byte) (tab.lines.length > visibleLines ? tab.lines.length - visibleLines + 1 : 1);

		int currentColor = UiDrawer.defaultColor;
		for (int i = 0; i < shownLines; i++) {
			int lineY = y + i * lineStep;
			UiDrawer.drawText(tab.lines[tab.cursorRow + i], 5 + left, lineY, currentColor);
			currentColor = GameCanvas.graphics.getColor();
		}
		if (tab.lines.length > visibleLines) { // 画那个上下滑动符号
			drawScrollButton(GameCanvas.canvasWidth / 2, UiDrawer.fullHeight - 20);
		}

		drawFooter();
		tab.setDrawn(true);
	}

	// 画对话选择框: 标题, 选项, 页码和话题列表
	public final void drawDialog(ChatTab tab, boolean hasPortrait, boolean hasCancelButton) {

		int boxWidth = GameCanvas.canvasWidth - 120;
		int x = ((GameCanvas.canvasWidth - boxWidth) / 2);
		int y = ((GameCanvas.canvasHeight / 10) + 3);
		int rowHeight = (GameCanvas.lineHeight + 15);
		String title = tab.title;
		if (hasCancelButton && tab.hint != null) {
			tab.hint.equals("");
		}

		drawOverlayImage(0, 0, GameCanvas.canvasWidth, GameCanvas.height);
		GameCanvas.pressedKey = 0;
		int frameY = y - 15;
		int titleY = frameY + 2;
		Image layoutImage = GameCanvas.getImage(6); // 台词的框
		ImageDrawer.drawImage(GameCanvas.graphics, layoutImage, GameCanvas.canvasWidth / 2, frameY, 24);
		ImageDrawer.drawImageFrame(GameCanvas.graphics, layoutImage, 2, GameCanvas.canvasWidth / 2, frameY, 20);
		drawHeaderStrip(frameY - 2 + layoutImage.getHeight());
		if (title != null) {
			UiDrawer.drawText(title,
					ImageDrawer.anchorX(GameCanvas.canvasWidth / 2,
							TextUtil.stringWidth(title), 17),
					titleY, 0xFFFC00);
		}
		drawBackButton(true);

		if (hasPortrait && GameCanvas.npcPortraits == null || tab.tabs == null) {
			GameCanvas.gameState.closeDialog();
			return;
		}

		y += 30;
		if (hasPortrait && tab.npcIndex >= 0 && tab.npcIndex < GameCanvas.npcPortraits.length) {
			ItemIcon icon = GameCanvas.npcPortraits[tab.npcIndex];
			icon.drawAt(x + 45, y + 60);
			x -= 10;
		} else {
			x -= 60;
		}

		byte pageCount = (byte) ((tab.tabs.length / 3));
		if (tab.tabs.length % 3 > 0) {
			pageCount++;
		}
		tab.pages = pageCount;

		for (int i = 0; i < 3; i++) {
			if (tab.cursorRow * 3 + i >= 0 && tab.cursorRow * 3 + i < tab.tabs.length) {
				UiDrawer.drawText(tab.tabs[tab.cursorRow * 3 + i], x + 80, y + i * GameCanvas.lineHeight, UiDrawer.defaultColor);
			}
		}

		int left = (GameCanvas.canvasWidth - boxWidth) / 2;
		int pageY = y + (3 * GameCanvas.lineHeight + 10);

		// 翻页
		drawCountLabel(GameCanvas.canvasWidth / 4, pageY, GameCanvas.canvasWidth / 2, tab.cursorRow + 1, tab.pages);

		int lineY = pageY + GameCanvas.lineHeight;
		GameCanvas.graphics.setColor(0xC5F8FF);
		GameCanvas.graphics.drawLine(left + 25, lineY + 2, boxWidth - 19, lineY + 2);
		GameCanvas.graphics.setColor(0);
		GameCanvas.graphics.drawLine(left + 25, lineY + 3, boxWidth - 19, lineY + 3);

		int topicY = lineY + 10;
		// 话题框
		if (tab.entries.size() > 0) {
			int firstTopic = Math.max(0, tab.selectedOption - 3 + 1);

			for (int i = 0; i < 3; i++) {
				if (firstTopic + i == tab.selectedOption) {
					drawHighlightRect(left + 20, topicY + 12 + (i * rowHeight), boxWidth - 100, UiDrawer.slotSize, 0x198EA5);
				}
				if (firstTopic + i < tab.entries.size()) {
					PlayerData topic = (PlayerData) tab.entries.elementAt(firstTopic + i);
					UiDrawer.drawText(topic.name, left + 35, (topicY + 5) + (i * rowHeight), UiDrawer.defaultColor);
					if (firstTopic + i != tab.selectedOption && GameCanvas.wasTapped(left + 20, topicY + (i * rowHeight), boxWidth - 100, rowHeight)) {
						tab.selectedOption = (byte) (firstTopic + i);
					}
				}
			}

			// 翻页按钮
			if (tab.entries.size() > 3) {
				int arrowX = (GameCanvas.canvasWidth - 120);
				int arrowY = (topicY - 2);

				Image arrowImage = GameCanvas.getImage(93); // 上一页, 下一页小按钮
				drawImageButton(arrowImage, arrowX, arrowY + this.buttonHeight + 33, 16384, 1);
				drawImageButton(arrowImage, arrowX, arrowY, 8192, 0);

				drawScrollButton(GameCanvas.canvasWidth / 2, topicY + 124);
			}
		}
	}

	// 绘制带分页的列表
	public final void drawPagedList(ChatTab tab) {
		GameCanvas.needsRepaint = false;
		int rowWidth = GameCanvas.canvasWidth / 2;
		int left = 25;

		int y = drawTitlebar(tab.title, true);
		if (tab.tabs != null) {
			byte tabIndex = (byte) drawSideTabs(tab.tabs, tab.tabBar.selected, y);
			if (!tab.locked) {
				selectTab(tab, tabIndex);
			}
			left += 50;
			rowWidth -= 50;
		}

		if (!tab.subtitle.equals("")) {
			y += UiDrawer.drawWrappedText(tab.subtitle, left, y, 3, UiDrawer.defaultColor) * GameCanvas.lineHeight;
		}
		int visibleRows = (5 + (this.extraHeight / 40));
		int itemCount = tab.slots.size(); // 总数量

		y += 12;
		Image lineImage = GameCanvas.getImage(41);
		for (int i = 0; i < visibleRows; i++) {
			UiDrawer.tileImageHorizontal(lineImage, 0, left, y + (i * 50), rowWidth, true);
		}

		y -= 5;
		int shownRows = 0;
		int firstRow = 0;
		if (visibleRows > itemCount) {
			shownRows = itemCount;
		} else {
			shownRows = visibleRows;
			if (tab.cursorRow > visibleRows - 1) {
				firstRow = tab.cursorRow - visibleRows + 1;
			}
		}
		if (itemCount > 0) {
			int selectedRow = tab.cursorRow > visibleRows - 1 ? visibleRows - 1 : tab.cursorRow;
			drawHighlightRect(left, y + selectedRow * 50 + 20, rowWidth, 35, 79178);
		}
		if (visibleRows < itemCount) {
			drawScrollButton(GameCanvas.canvasWidth / 3, UiDrawer.fullHeight - 20 - 5);
		}

		String description = "";
		GameCanvas.graphics.setClip(left, 0, rowWidth, GameCanvas.canvasHeight);
		for (int i = 0; i < shownRows; i++) {
			PlayerData entry = ((PlayerData) tab.slots.elementAt(i + firstRow));
			int nameWidth = TextUtil.stringWidth(entry.name);

			// 选中项文字过长时横向滚动显示
			if (i + firstRow == tab.cursorRow && (nameWidth > rowWidth - 15)) {
				tab.scrollPos++;
				if (tab.scrollPos > (nameWidth - (rowWidth / 2))) {
					tab.scrollPos = -10;
				}
				int x = left - (tab.scrollPos > 0 ? tab.scrollPos : (short) 0);
				UiDrawer.drawText(entry.name, x, i * 50 + y + 15, UiDrawer.highlightColor);
			} else {
				if (i + firstRow == tab.cursorRow) {
					GameCanvas.graphics.setColor(UiDrawer.highlightColor);
				}
				UiDrawer.drawText(entry.name, left + 10, i * 50 + y + 10, UiDrawer.defaultColor);
			}
			if (i + firstRow == tab.cursorRow) {
				description = entry.hint;
			}

			if (!tab.locked && GameCanvas.wasTapped(left, y + (i > visibleRows - 1 ? visibleRows - 1 : i) * 50 + 5, rowWidth, 42)) {
				if (tab.cursorRow == i + firstRow) {
					GameCanvas.pressedKey = 262144;
				} else {
					tab.cursorRow = (byte) (i + firstRow);
				}
			}
		}

		GameCanvas.graphics.setClip(0, 0, GameCanvas.canvasWidth, GameCanvas.height);
		drawDescriptionBox(description, visibleRows < itemCount);
		tab.setDrawn(true);
		if (GameCanvas.popupShown) {
			drawOptionsPopup(this.insetBottom);
		}
	}

	public final void drawItemList(ChatTab tab, String caption)
	{
		int width = GameCanvas.width - 120;
		GameCanvas.needsRepaint = false;
		int x = 30;
		int y = UiDrawer.contentTop + 20;
		drawPanel(tab.title, tab.columns, tab.tabs != null, false);
		if(caption.startsWith("Danh s\u00e1ch th\u01b0\u01a1ng ph\u1ea9m")
				|| tab.title.startsWith("H\u00e0ng g\u1eedi b\u00e1n")
				|| tab.title.startsWith(" H\u00e0ng \u0111\u1ea5u gi\u00e1"))
		{
			int titleWidth = TextUtil.stringWidth(tab.title);
			drawSellFrame(GameCanvas.width - titleWidth - 30, 2, titleWidth);
		}
		if(tab.tabs != null)
		{
			byte tabIndex = (byte) drawSideTabs(tab.tabs, tab.tabBar.selected, UiDrawer.contentTop);
			if(!tab.locked)
			{
				selectTab(tab, tabIndex);
			}
			x += 50;
			width -= 50;
		}
		int descriptionLines = 0;
		if(!tab.subtitle.equals(""))
		{
			int lineCount = UiDrawer.drawListItems(TextUtil.wrap(tab.subtitle, GameCanvas.width - 80), 40, y + 2, 40, 4, UiDrawer.defaultColor);
			y += lineCount * 40;
			descriptionLines = lineCount;
		}
		GameCanvas.graphics.setClip(x, y - 30, width + 2, GameCanvas.height);
		byte visibleRows = (byte)((UiDrawer.fullHeight - y - 20) / 40 + 1 - descriptionLines);
		byte itemCount = (byte)tab.slots.size();
		byte firstRow = 0;
		byte rowCount;
		if(visibleRows > itemCount)
		{
			rowCount = itemCount;
		} else
		{
			rowCount = visibleRows;
			if(tab.cursorRow > visibleRows - 1)
				firstRow = (byte)(tab.cursorRow - visibleRows + 1);
		}
		y -= 5;
		for(int row = 0; row < rowCount; row++)
		{
			PlayerData item = (PlayerData)tab.slots.elementAt(row + firstRow);
			if(tab.cursorRow == row + firstRow)
				drawSelectionBar(x, row * 40 + y, width);
			GameCanvas.graphics.setColor(tab.cursorRow == row + firstRow ? UiDrawer.highlightColor : UiDrawer.defaultColor);
			int nameWidth = TextUtil.stringWidth(item.name);
			// Names too wide for the row scroll sideways while selected
			if(row + firstRow == tab.cursorRow && nameWidth > width - 35)
			{
				if(++tab.scrollPos > nameWidth - width / 2)
					tab.scrollPos = -10;
				UiDrawer.drawText(item.name, x + 5 - (tab.scrollPos > 0 ? tab.scrollPos : (short)0), row * 40 + y + 4, UiDrawer.defaultColor);
			} else
			{
				UiDrawer.drawText(item.name, x + 5, row * 40 + y + 10, UiDrawer.defaultColor);
			}
			// the columns after the first: the row's text after its ','
			drawColumns("&" + item.hint, x, row * 40 + y + 10, width, UiDrawer.defaultColor);
			if(!tab.locked && GameCanvas.wasTapped(x, row * 40 + y, width, 40) && tab.cursorRow == row + firstRow)
				GameCanvas.pressedKey = 262144;
			if(GameCanvas.wasTapped(x, row * 40 + y, width, 40) && tab.cursorRow != row + firstRow)
				tab.cursorRow = (byte)(row + firstRow);
		}

		GameCanvas.graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
		if(visibleRows < itemCount)
			drawScrollButton(GameCanvas.width / 2, UiDrawer.fullHeight - 20);
		tab.setDrawn(true);
	}

	public final int drawOptions(int selected, String options[])
	{
		return drawOptionGrid(null, options, selected, options);
	}

	public final void drawTextBlock(ChatTab tab)
	{
		int startY = drawTitlebar(tab.title, true);
		int contentX = 10;
		if(tab.tabs != null)
		{
			byte selectedTab = (byte)drawSideTabs(tab.tabs, tab.tabBar.selected, startY);
			if(!tab.locked)
			{
				selectTab(tab, selectedTab);
			}
			contentX += 50;
		}
		PlayerData entry = null;
		boolean hasMore = false;
		GameCanvas.graphics.setClip(0, startY, GameCanvas.width, GameCanvas.height - startY);
		int drawY = startY;
		drawY -= UiDrawer.scrollLine * (GameCanvas.lineHeight + 2);
		for(int index = 0; index < tab.entries.size(); index++)
		{
			if(drawY > UiDrawer.fullHeight - 50)
			{
				hasMore = true;
				break;
			}
			if(index + tab.cursorRow >= tab.entries.size())
			{
				break;
			}
			entry = (PlayerData)tab.entries.elementAt(index + tab.cursorRow);
			int entryHeight = 0;
			int effectiveY = drawY;
			int drawX = contentX;
			PlayerData messageEntry = entry;
			if(messageEntry != null)
			{
				String text;
				if((text = messageEntry.name).length() > 0)
				{
					char typeChar = text.charAt(0);
					// Entries of the form "X:..." pick their layout by the leading letter
					if(text.length() < 2 || text.charAt(1) != ':')
					{
						String wrappedLines[] = TextUtil.wrap(text, GameCanvas.width - 30);
						UiDrawer.drawList(wrappedLines, drawX, effectiveY, (GameCanvas.height - 60) / GameCanvas.lineHeight, UiDrawer.defaultColor);
						entryHeight = wrappedLines.length * (GameCanvas.lineHeight + 2);
					}
					else
					{
						switch(typeChar)
						{
						case 'A':
							UiDrawer.drawWrappedText(text, drawX, effectiveY, (GameCanvas.height - 60) / GameCanvas.lineHeight, UiDrawer.defaultColor);
							entryHeight = 40;
							break;

						case 'B':
							int progress = Integer.parseInt(text.substring(2, text.indexOf('/')));
							int total = Integer.parseInt(text.substring(text.indexOf('/') + 1));
							drawProgressBar(drawX, effectiveY, GameCanvas.width - 70, progress, total, true);
							entryHeight = GameCanvas.lineHeight + 4;
							break;

						case 'C':
							UiDrawer.fillBox(GameCanvas.graphics, drawX, effectiveY, slotSize, slotSize, UiDrawer.defaultColor, UiDrawer.defaultColor);
							UiDrawer.drawIconAt(drawX, effectiveY, 2, messageEntry.iconId, 20);
							UiDrawer.drawText(text.substring(2), drawX + slotSize + 2, effectiveY, UiDrawer.defaultColor);
							entryHeight = GameCanvas.lineHeight + 4;
							break;

						case 'D':
							int textAreaHeight = GameCanvas.height - 30 - effectiveY;
							String wrappedText[] = TextUtil.wrap(text.substring(2), GameCanvas.width - drawX * 2 - 16);
							tab.pages = (byte)wrappedText.length;
							if(textAreaHeight > tab.pages * GameCanvas.lineHeight)
							{
								textAreaHeight = tab.pages * GameCanvas.lineHeight + 20;
							}
							tab.pages = UiDrawer.drawScrollList(drawX + 8, effectiveY + 8, textAreaHeight, TextUtil.wrap(text.substring(2), GameCanvas.width - drawX * 2 - 16), tab.cursorRow, UiDrawer.defaultColor);
							entryHeight = textAreaHeight + 10;
							break;

						case 'E':
							int boxWidth = GameCanvas.width - drawX * 2 - 50;
							int boxHeight = GameCanvas.height - 5 - effectiveY;
							drawPanel(drawX, effectiveY, boxWidth, boxHeight);
							tab.pages = UiDrawer.drawScrollList(drawX + 8, effectiveY + 8, boxHeight, TextUtil.wrap(text.substring(2), boxWidth - 16), tab.cursorRow, UiDrawer.defaultColor);
							entryHeight = boxHeight + 10;
							break;
						}
					}
				}
			}
			drawY = effectiveY + entryHeight;
		}

		GameCanvas.graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
		drawFooter();
		tab.setDrawn(true);
		drawScrollButton(GameCanvas.width / 2, GameCanvas.height - 25);
		if(GameCanvas.pressedKey == 8192 && UiDrawer.scrollLine > 0)
		{
			UiDrawer.scrollLine--;
			GameCanvas.pressedKey = 0;
			return;
		}
		if(GameCanvas.pressedKey == 16384 && hasMore)
		{
			UiDrawer.scrollLine++;
			GameCanvas.pressedKey = 0;
		}
	}

	public final int drawTitle(String text)
	{
		return drawTitlebar(text, true);
	}

	public final void drawListEntries(ChatTab tab, int kind)
	{
		int lineCount = 4;
		byte startY = UiDrawer.contentTop;
		int drawY = startY;
		if(kind == 26)
		{
			if(GameCanvas.tick % 12 == 0)
			{
				if(tab.countdown == 1 && !GameCanvas.paused)
				{
					GameCanvas.pressedKey = 131072;
				}
				int remaining = tab.countdown <= 0 ? 0 : tab.countdown - 1;
				tab.countdown = remaining;
			}
			String title = tab.title + (tab.countdown <= 0 ? "" : "(" + tab.countdown + "Gi\u00e2y" + ")");
			drawTitlebar(title, false);
			if(tab.lines != null)
			{
				UiDrawer.drawList(tab.lines, 10, startY, 4, UiDrawer.defaultColor);
			}
			if(!tab.hint.equals(""))
			{
				UiDrawer.drawPlainText(GameTextResources.questTexts[1], GameCanvas.width / 2, GameCanvas.height - 70, 33);
			}
		}
		else
		{
			drawTitlebar(GameTextResources.questTexts[0], kind != 26);
			if(tab.tabs != null)
			{
				tab.pages = (byte)(tab.tabs.length % 4 > 0 ? tab.tabs.length / 4 + 1 : tab.tabs.length / 4);
				int textColor = UiDrawer.defaultColor;
				GameCanvas.graphics.setColor(textColor);
				for(int j = 0; j < 4 && tab.cursorRow * 4 + j < tab.tabs.length; j++)
				{
					String line = tab.tabs[tab.cursorRow * 4 + j];
					UiDrawer.drawText(line, 20, startY + j * GameCanvas.lineHeight, GameCanvas.graphics.getColor());
				}

			}
			drawScrollArrows(GameCanvas.width - 156, GameCanvas.height / 2 + 40, 60);
		}
		drawY += 4 * GameCanvas.lineHeight + 2;
		if(kind != 26 && tab.pages > 1)
		{
			drawCountLabel(GameCanvas.width / 4, drawY, GameCanvas.width / 2, tab.cursorRow + 1, tab.pages);
		}
		drawY += 16;
		GameCanvas.graphics.setColor(UiDrawer.defaultColor);
		GameCanvas.graphics.drawRect(3, drawY, 6 + GameCanvas.width - 13, 1);
		drawY += 5;
		UiDrawer.visibleRows = (byte)((GameCanvas.height - 25 - drawY) / (GameCanvas.lineHeight + 2));
		if(kind != 26 && tab.lines != null)
		{
			int firstLine = tab.selectedOption;
			lineCount = 0;
			int j = 0;
			int textColor = UiDrawer.defaultColor;
			GameCanvas.graphics.setColor(textColor);
			for(; j < tab.lines.length && j + firstLine < tab.lines.length; j++)
			{
				String text = tab.lines[j + firstLine];
				UiDrawer.drawText(text, 20, drawY, GameCanvas.graphics.getColor());
				drawY += GameCanvas.lineHeight + 2;
				lineCount++;
			}

		}
		else
		{
			drawY += 10;
		}
		int entryEnd = tab.entries.size();
		int lineTotal = tab.lines == null ? 0 : tab.lines.length;
		if(entryEnd > 0)
		{
			int rowY = drawY;
			int firstEntry = 0;
			if(kind == 26)
			{
				firstEntry = tab.selectedOption;
				if(firstEntry > tab.entries.size() - entryEnd)
				{
					firstEntry = tab.entries.size() - entryEnd;
				}
				entryEnd += firstEntry;
			}
			for(int j = firstEntry; j < entryEnd && (kind == 26 || lineCount < UiDrawer.visibleRows); j++)
			{
				PlayerData entry = (PlayerData)tab.entries.elementAt(j);
				int selectedEntry = lineTotal - tab.selectedOption - (UiDrawer.visibleRows - 1);
				if(kind == 26 || lineTotal + entryEnd <= UiDrawer.visibleRows)
				{
					selectedEntry = tab.selectedOption;
				}
				if(j == selectedEntry)
				{
					int selectW = GameCanvas.width / 2;
					drawSelectionBar(8, rowY, selectW);
				}
				UiDrawer.drawText(entry.name, 20, rowY + 10, UiDrawer.defaultColor);
				if(GameCanvas.wasTapped(8, rowY, GameCanvas.width / 2, 40))
				{
					// the entry chosen, tapped again, is the answer
					if(kind != 26 && j == selectedEntry)
						GameCanvas.pressedKey = 131072;
					if(kind != 26)
					{
						int count = lineTotal + entryEnd;
						if(count > UiDrawer.visibleRows)
						{
							tab.selectedOption = (byte)(j + 1);
						}
						else
						{
							tab.selectedOption = (byte)j;
						}
					}
					else
					{
						tab.selectedOption = (byte)j;
					}
				}
				if(kind != 26)
				{
					lineCount++;
				}
				rowY += 40;
			}

		}
		int shownCount = lineTotal + entryEnd;
		if(shownCount > UiDrawer.visibleRows)
		{
			shownCount = UiDrawer.visibleRows;
		}
		tab.setDrawn(true);
		if(kind == 19 && tab.entries.size() > 0)
		{
			UiDrawer.drawTextColored(GameTextResources.questTexts[2], GameCanvas.width / 2, GameCanvas.height - 2, 33, UiDrawer.defaultColor);
		}
	}

	private static void drawButton(String text, int x, int y)
	{
		Image buttonBg = GameCanvas.getImage(81);
		ImageDrawer.drawImage(GameCanvas.graphics, buttonBg, x, y, 0);
		ImageDrawer.drawImageFrame(GameCanvas.graphics, buttonBg, 2, x + buttonBg.getWidth(), y, 0);
		GameCanvas.graphics.setColor(4913919);
		int spareWidth = (buttonBg.getWidth() << 1) - TextUtil.stringWidth(text);
		UiDrawer.drawPlainText(text, x + spareWidth / 2, y + (buttonBg.getHeight() - GameCanvas.lineHeight) / 2, 0);
	}

	public final void drawSellItems(ChatTab tab)
	{
		String submenuTitle = "V\u1eadt ph\u1ea9m b\u00e0y b\u00e1n";
		drawTitlebar(submenuTitle, true);
		UiDrawer.drawSlotFrame(12, 93);
		if(tab.selectedSlots[0] != -1)
		{
			String priceText;
			PlayerData entry = (PlayerData)tab.entries.elementAt(tab.selectedSlots[0]);
			drawIconFrame(13, 93, entry.iconType, entry.iconId, UiDrawer.parseColorTag(entry.name), entry.locked);
			if((priceText = entry.data).indexOf('&') > 0)
			{
				priceText = priceText.substring(0, priceText.indexOf('&'));
			}
			int price = Integer.parseInt(priceText);
			if(tab.selectedOption > 0 && price < 30000 && price > 0)
			{
				Image digitsImage = GameCanvas.getImage(40);
				ImageDrawer.drawNumber(GameCanvas.graphics, digitsImage, entry.amount, slotSize + 10, 82 + slotSize + 6, digitsImage.getWidth() / 10, 40);
			}
			UiDrawer.drawText(entry.name, 50, 100, UiDrawer.defaultColor);
		}
		else
		{
			GameCanvas.graphics.setColor(UiDrawer.defaultColor);
			UiDrawer.drawTextColored("H\u00e3y th\u00eam v\u1eadt ph\u1ea9m mu\u1ed1n g\u1eedi b\u00e1n", 50, 100, 20, UiDrawer.defaultColor);
		}
		drawBagSlots(tab, 0, 0, true);
		drawSelectionIfNeeded(tab);
	}
}
