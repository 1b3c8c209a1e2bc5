import javax.microedition.lcdui.Image;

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
	private short[][] outlinePoints = {{146, 243, 275, 242, 146, 47, 10, 47}, {149, 183, 283, 376, 421, 376, 283, 183}};
	private int originX = 103;
	private int originY = 100;
	int iconWidth = 32;
	private int cellWidth = 38;
	private int iconHeight = 32;
	private int cellHeight = 38;
	private int extraWidth = 0;
	private int extraHeight = 0;
	private int[][] anchorPoints;
	private int[][] frameSequences = {{1, 2, 3, 4, 5}, {5, 6, 7, 8, 9}, {9, 7, 5, 3, 1}};
	private int buttonWidth = 100;
	private int buttonHeight = 40;
	private short[][] slotStates = new short[3][3];
	private short[][] slotValues = new short[3][3];
	private byte markerRow;
	private byte markerColumn;
	private short[][] slotFlags = new short[3][3];
	private static String[] tabTitles;
	private int lineSpacing = 52;
	private String[] choiceLabels;
	private boolean enabled = true;
	private short[][] slotPositions = new short[12][2];
	private byte insetBottom = 55;
	private short gridFrameWidth = 240;
	private byte rowIndex;
	private byte selState;

	static {
		int[][] slotCoords = {{64, 370}, {113, 370}, {162, 370}, {211, 370}, {64, 430}, {113, 430}, {162, 430}, {211, 430},
				{287, 365}, {20, 365}, {280, 570}, {20, 570}};
		tabTitles = new String[]{StringTable.menuTitles[0], StringTable.menuTitles[1], StringTable.menuTitles[2],
				StringTable.labels[0], StringTable.labels[1]};
	}

	public final void drawLoadingScreen() {
		GameCanvas.graphics.setColor(1776411);
		GameCanvas.graphics.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
		Image dst = GameCanvas.loadImage(9);
		ImageDrawer.drawImage(GameCanvas.graphics, dst, GameCanvas.width / 2, GameCanvas.height / 2, 3);
		UiDrawer.drawTitleText(GameState.loadingTitle, 30, 35, 4, 0xFFFF00);
		int textY;
		int y = textY = 35 + (GameCanvas.canvasHeight - 30);
		int percent = GameCanvas.tick % 100;
		y -= 70;
		Image img = GameCanvas.loadImage(6);
		int x2 = (GameCanvas.width - img.getWidth()) / 2;
		ImageDrawer.drawImage(GameCanvas.graphics, img, x2, y, 20);
		x2 += 88;
		y += 21;
		img = GameCanvas.loadImage(7);
		int i1 = img.getWidth() * percent / 100;
		x2 += i1;
		ImageDrawer.drawRegion(GameCanvas.graphics, img, i1, 0, img.getWidth() - i1, img.getHeight(), 0, x2, y, 20);
		img = GameCanvas.loadImage(5);
		ImageDrawer.drawFrame(GameCanvas.graphics, img, GameCanvas.tick % 8, x2 - 40, y - 28 + GameCanvas.tick % 2, 20);
		textY -= 90;
		String s = GameState.loadingText;
		i1 = GameCanvas.tick / 4 % 4;
		for (int iter = 0; iter < i1; iter++) {
			s += ".";
		}
		TextUtil.drawString(GameCanvas.graphics, s, GameCanvas.width / 2 - 180, textY, 0xFFFF00, 0, 20);
	}

	public ChatDialogScreen() {
		GameCanvas.largeScreen = true;
		int offSetX = 160;
		int offSetY = 40;
		this.extraWidth = offSetX;
		this.extraHeight = offSetY;
		int tmpW = 480 + extraWidth;
		screenWidth = tmpW;
		GameCanvas.canvasWidth = tmpW;
		GameCanvas.width = tmpW;
		int tmpH = 320 + extraHeight;
		screenHeight = tmpH;
		GameCanvas.canvasHeight = tmpH;
		GameCanvas.height = tmpH;
		marginX = 80;
		dividerX = (short) (GameCanvas.width * 3 / 4 - 90);
		rightColumnX = GameCanvas.width - 170;
		infoColumnX = GameCanvas.width - 250 - extraWidth / 10;
		if (IndexTable.settings[4] == 1) infoColumnX += 65;
		TableView.columnWidths = new int[]{0, 80, 120, 80, 100, 100};
		anchorPoints = new int[][]{{GameCanvas.width / 2 - 10, GameCanvas.canvasHeight / 2 + 100},
				{GameCanvas.width / 2 + 175, GameCanvas.canvasHeight / 2 + 40},
				{GameCanvas.width / 2 - 168, GameCanvas.canvasHeight / 2}};
		IconSet.size = 32;
		textColor = 16777215;
		palette[0] = textColor;
		palette[2] = 58094;
		palette[4] = 8912744;
		padding = 20;
		panelWidth = 140;
		panelHeight = 140;
		listHeight = 100;
		slotSize = 38;
		cellWidth = 32;
		labelWidth = 80;
		contentTop = 50;
		contentLeft = 10;
		footerOffset = 100;
		gridColumns = 3;
		tabCount = 4;
		gridRows = 4;
		GameCanvas.tileSize = 32;
		palette[9] = 0xffffff;
	}

	public final void drawBackdrop(int x, int y, int width, int height) {
		UiDrawer.drawImageBox(GameCanvas.loadImage(91), x, y, 100, 100);
	}

	private static void drawOverlayImage(int x, int y, int width, int height) {
		Image img;
		if ((img = GameCanvas.getImage(102)) != null)
			drawSpriteRegion(img, x, y, width, height);
	}

	private boolean drawTwoLabelRow(String label, String value, int x, int y, boolean targetActive) {
		int width = GameCanvas.width * 3 / 4 - 100 - extraWidth / 3;
		UiDrawer.fillBox(x, y - 20, width + 10, 45, 79178);
		drawColoredText(label, x + 5, y - 8, 20, targetActive ? 16776192 : textColor);
		UiDrawer.drawString(value, x + 3 * width / 4 - 23, y - 8, 17, targetActive ? 16776192 : textColor);
		drawCounterBox(x + width / 2 - 40, y - 21, width / 2);
		boolean result = GameCanvas.wasTapped(x, y - 20, width + 10, 45);
		return result;
	}

	public final void drawCounterBox(int x, int y, int width) {
		Image boxImg_ = GameCanvas.getImage(93);
		drawSpecialIcon(boxImg_, x + width, y, 65536, 5);
		drawSpecialIcon(boxImg_, x, y, 32768, 6);
	}

	private void drawCountLabel(int x, int y, int spaceX, int count, int total) {
		Image labelImg_ = GameCanvas.getImage(21);
		drawCharIcon(x + spaceX, y, 24, 0, labelImg_, '0');
		drawCharIcon(x, y, 20, 2, labelImg_, '0');
		// set color to default
		int r_0 = textColor;
		GameCanvas.graphics.setColor(r_0);
		UiDrawer.drawLabel("" + count + " / " + total, x + spaceX / 2, y - 2, 17);
	}

	public final void drawConfirmBox() {
		if (GameCanvas.game.messageLines == null)
			return;

		int i = GameCanvas.game.messageLines.length * (GameCanvas.lineHeight + 2) + 70;
		int y = GameCanvas.canvasHeight / 2 - 133;
		drawHeaderStrip(y - 5);
		UiDrawer.drawLines(GameCanvas.game.messageLines, 70, y + 15, GameCanvas.game.messageLines.length,
				textColor);
		int s_0 = GameCanvas.width / 2
				- (GameCanvas.game.dialogType != 0 ? 50 + buttonWidth : buttonWidth / 2);
		String s = "Xác nhận";
		if (GameCanvas.game.dialogType == 7)
			s = "Hỗ trợ";
		drawStatusButton(s, s_0, y + 266 - 60);
		if (GameCanvas.game.dialogType == 10) {
			UiDrawer.drawString("" + GameCanvas.game.countdown * GameCanvas.frameMillis / 1000 + " S", screenWidth / 2,
					y + i, 17, textColor);
			if (GameCanvas.game.countdown == 1) {
				try {
					GameCanvas.client.sendAction(0);
					return;
				} catch (Exception exception_0) {
					return;
				}
			}
		}
		if (GameCanvas.game.dialogType != 0)
			drawStatusButton("Hủy bỏ", GameCanvas.width / 2 + 50, y + 266 - 60);
	}

	private int drawHeaderStrip(int y) {
		UiDrawer.drawStrip(60, y, GameCanvas.width - 120, GameCanvas.getImage(7), GameCanvas.getImage(8));
		return 266;
	}

	public final void drawSelectionPanel() {
		int width = GameCanvas.width - 120;
		int y = 30;
		int x = GameCanvas.width - width >> 1;
		drawHeaderStrip(25);
		if (GameCanvas.game.messageLines != null) {
			UiDrawer.drawLines(GameCanvas.game.messageLines, x + 40, 38,
					GameCanvas.game.messageLines.length, textColor);
			y = 30 + GameCanvas.game.messageLines.length * (GameCanvas.lineHeight + 2);
		}
		y += 23;
		int h = slotSize + 10;
		for (int i = 0; i < GameCanvas.game.optionLabels.length; i++) {
			if (GameCanvas.game.selectedOption == i)
				drawHighlightRect(x + 4, y + i * (h) + 5,
						width - 8, h, 1674917);
			int color = GameCanvas.game.selectedOption == i ? highlightColor
					: textColor;
			UiDrawer.drawString(GameCanvas.game.optionLabels[i], x + 20, y + i
					* (h), 20, color);
			if (GameCanvas.isTouching(x + 4, y + i * (h) - 10,
					width - 8, h, false)) {
				if (GameCanvas.game.selectedOption != i)
					GameCanvas.game.selectedOption = (byte) i;
				else {
					GameCanvas.pressedKey = 131072;
				}
			}
		}
	}

	private boolean drawSingleOption(int y) {
		return drawItemGrid(GameCanvas.width / 2, y, 0, false);
	}

	private boolean drawItemGrid(int x, int y, int rowOffset, boolean showPrice) {
		drawShopFrame(x - 10, y, gridFrameWidth + extraWidth / 2);
		int r1 = slotSize + 20 + extraWidth / 10;
		int r_1 = slotSize + 12 + extraHeight / 4;
		drawBorderFrame(x + 5 + r1 * 2 + slotSize + 10 + extraWidth / 8, y + 65, 75 + extraHeight / 2);
		int r_2 = GameCanvas.game.cursorRow - rowOffset;
		boolean showDetail = false;
		byte c_scroll = 0;
		byte max = 0;

		if (GameCanvas.game.shopItems != null)
			max = (byte) (GameCanvas.game.shopItems.length / gridColumns
					+ (GameCanvas.game.shopItems.length % gridColumns > 0 ? 1 : 0));
		if (max > 4 && r_2 >= 4)
			c_scroll = (byte) (r_2 >= max ? max - 4 : r_2 - 4 + 1);
		y += 15;

		int selIndex = r_2 * gridColumns + GameCanvas.game.cursorColumn;
		if (r_2 >= 0 && showPrice && selIndex >= 0 && selIndex < GameCanvas.game.shopItems.length
				&& GameCanvas.screenState != 300) {
			GameCanvas.graphics.setColor(16776192);
			int i1 = screenHeight - 45;
			String s = "Giá bán:" + GameCanvas.game.shopItems[selIndex].price;
			UiDrawer.drawShadowText(s, 25, i1, 16776192, 0, 20);

			int var = 25 + (TextUtil.stringWidth(s) + 3);
			Image temp = GameCanvas.getSprite(0, 10);
			ImageDrawer.drawImage(GameCanvas.graphics, temp, var, i1 + 5, 20);
		}
		if (GameCanvas.game.cursorColumn >= gridColumns
				&& GameCanvas.game.cursorRow >= rowOffset) {
			GameCanvas.game.cursorColumn = 0;
		}
		for (int i = 0; i < 4; i++) {
			for (byte c = 0; c < gridColumns
					&& (c_scroll + i) * gridColumns + c < GameCanvas.game.shopItemCount; c++) {
				int color = textColor;
				int i2 = (c_scroll + i) * gridColumns + c;
				if (GameCanvas.game.shopItems != null
						&& i2 < GameCanvas.game.shopItems.length
						&& GameCanvas.game.shopItems[i2] != null
						&& GameCanvas.game.shopItems[i2].itemId != 0
						&& (GameCanvas.game.shopItems[i2].quantity > 0
								|| GameCanvas.game.shopItems[i2].kind == 4)
						&& (GameCanvas.game.shopItems[i2].kind == 1
								|| GameCanvas.game.shopItems[i2].kind == 2))
					color = UiDrawer.colorForGrade(GameCanvas.game.shopItems[i2].quality);
				int c1 = x + 5 + c * r1;
				int c2 = y + i * r_1;
				UiDrawer.drawSlot(c1, c2);
				if (GameCanvas.wasTapped(c1, c2, slotSize, slotSize)
						&& (GameCanvas.game.cursorRow != (byte) (c_scroll + i + rowOffset)
								|| GameCanvas.game.cursorColumn != c)) {
					GameCanvas.pressedKey = 512;
					GameCanvas.game.cursorRow = (byte) (c_scroll + i + rowOffset);
					GameCanvas.game.cursorColumn = c;
					GameCanvas.tooltipTimer = 30;
				}
				if (GameCanvas.game.shopItems != null
						&& i2 < GameCanvas.game.shopItems.length
						&& GameCanvas.game.shopItems[i2] != null
						&& GameCanvas.game.shopItems[i2].itemId != 0
						&& (GameCanvas.game.shopItems[i2].quantity > 0
								|| GameCanvas.game.shopItems[i2].kind == 4
								|| GameCanvas.game.shopItems[i2].kind == 0)) {
					if (GameCanvas.game.shopItems[i2].kind == 1
							|| GameCanvas.game.shopItems[i2].kind == 2)
						color = UiDrawer.colorForGrade(GameCanvas.game.shopItems[i2].quality);
					ShopItem item;
					drawItemIcon(c1, c2, GameCanvas.game.shopItems[i2].kind,
							GameCanvas.game.shopItems[i2].iconId, color,
							(item = GameCanvas.game.shopItems[i2]).status == 3 || item.status == 0,
							GameCanvas.game.shopItems[i2].level);
					if (GameCanvas.game.shopItems[i2].itemId < 30000
							&& GameCanvas.game.shopItems[i2].itemId > 0
							&& GameCanvas.game.shopItems[i2].quantity > 0) {
						Image img = GameCanvas.getImage(40);
						ImageDrawer.drawNumber(GameCanvas.graphics, img, GameCanvas.game.shopItems[i2].quantity,
								c1 + slotSize - 5, c2 + slotSize - 4, img.getWidth() / 10, 40);
					}
				}
			}
		}
		if (r_2 >= 0 && r_2 < Math.max(4, max)) {
			int markerX = x + 5 + GameCanvas.game.cursorColumn * r1;
			int markerY = y + (r_2 > 3 ? 3 : r_2) * r_1;
			drawSelectionMarker(markerX, markerY);
			if (r_2 - c_scroll >= 0 && r_2 - c_scroll < 4) {
				if (selIndex >= 0 && selIndex < GameCanvas.game.shopItems.length
						&& GameCanvas.game.shopItems[selIndex].itemId != 0
						&& GameCanvas.game.shopItems[selIndex].kind != 4
						&& GameCanvas.game.shopItems[selIndex].quantity > 0)
					GameCanvas.game.drawTooltip(GameCanvas.game.shopItems[selIndex].description, markerX + 9, markerY);
				showDetail = true;
			}
		}
		return showDetail;
	}

	public final void drawItemPanel(ChatTab tab) {
		String s = GameCanvas.stringBuffer().append("Hành trag").append("(").append(tab.usedSlots).append("/")
				.append(tab.capacity).append(")").toString();
		drawTitleBar(s, true);
		drawDialog(tab, false);
		drawTabList(tab, 12, 3, true);
		drawItemInfo(tab);
	}

	private boolean drawTabList(ChatTab tab, int firstIndex, int rowOffset, boolean hasCursor) {
		int y = contentTop + extraHeight / 10;
		int x = GameCanvas.width / 2;
		int s = 240 + extraWidth / 2;
		int e = 20 + extraWidth / 10;
		int r_0 = 12 + extraHeight / 4;
		drawShopFrame(x - 10, y, s);
		int cursorRow = tab.cursorRow - rowOffset;
		boolean flag = false;
		byte u = slotSize;
		int v_a0 = tab.capacity / gridColumns + (tab.capacity % gridColumns > 0 ? 1 : 0);
		int rowCount = v_a0;
		int v_a = v_a0;
		if (v_a0 > 4)
			v_a = 4;
		int s_offset = cursorRow >= v_a ? cursorRow - v_a + 1 : 0;
		if (cursorRow == rowCount)
			s_offset--;
		int x_1 = x + (u + e) * gridColumns + 5;
		drawSpecialIcon(GameCanvas.loadImage(95), x_1, y + 5 + extraHeight / 2, 0, 0);
		if (GameCanvas.wasTapped(x_1, y + 5 + extraHeight / 2, 60, 60)) {
			GameCanvas.client.sendRequest(GameCanvas.client, "S:13304");
		}
		drawBorderFrame(x_1, y + 85 + extraHeight / 2, 60 + extraHeight / 2);
		GameCanvas.game.drawSoftKey((GameCanvas.canvasWidth << 1) / 3 - 20, screenHeight - 20, 0);
		GameCanvas.game.drawSoftKey(GameCanvas.canvasWidth / 3, screenHeight - 20, 2);
		GameCanvas.game.drawSoftKey(10, screenHeight - 20, 1);
		y += 10;
		for (byte i_0 = 0; i_0 < v_a; i_0++) {
			for (byte c_0 = 0; c_0 < gridColumns && c_0 + (s_offset + i_0) * gridColumns < tab.capacity; c_0++) {
				int x_s = x + c_0 * (u + e) + 10;
				int y_s = y + i_0 * (u + r_0);
				int c = firstIndex + c_0 + (s_offset + i_0) * gridColumns;
				UiDrawer.drawSlot(x_s, y_s);
				if (!tab.locked
						&& GameCanvas.wasTapped(x_s, y_s, slotSize, slotSize)
						&& (tab.cursorColumn != c_0
								|| tab.cursorRow != s_offset + i_0 + rowOffset)) {
					tab.cursorRow = (byte) (s_offset + i_0 + rowOffset);
					tab.cursorColumn = c_0;

					GameCanvas.pointerX = 0;
					GameCanvas.pointerY = 0;
					GameCanvas.tooltipTimer = 30;
				}

				if (c < tab.slots.size()) {
					PlayerData law = (PlayerData) tab.slots.elementAt(c);
					int c_1 = 0;

					if (!law.name.equals(""))
						c_1 = law.amount;
					if (!law.name.equals("")) {
						drawItemIcon(x_s, y_s, law.iconType, law.iconId, UiDrawer.colorForName(law.name), law.enabled,
								law.level);
						if (tab.tabId == 21 && firstIndex == 0) {
							for (int i_1 = 0; i_1 < tab.equippedIndexes.length; i_1++)
								if (tab.equippedIndexes[i_1] == c)
									c_1 = 0;
						}
						if (law.data.length() != 0) {
							int itemId = Integer.parseInt(law.data.indexOf('&') > 0
									? law.data.substring(0, law.data.indexOf('&')) : law.data);
							if (c_1 > 0 && itemId < 30000 && itemId > 0) {
								Image img = GameCanvas.getImage(40);
								int numberX = x_s + slotSize - 5;
								int numberY = y_s + slotSize - 4;
								ImageDrawer.drawNumber(GameCanvas.graphics, img,
										c_1, numberX, numberY, img.getWidth() / 10, 40);
							}
						}
					}
				}
			}
		}
		GameCanvas.graphics.setColor(textColor);
		if (cursorRow >= 0 && cursorRow < rowCount) {
			int visibleRow = cursorRow >= v_a ? v_a - 1 : cursorRow;
			int x_s = x + tab.cursorColumn * (u + e) + 10;
			int y_s = y + visibleRow * (u + r_0);
			// draw cursor
			drawSelectionMarker(x_s, y_s);
			int c;
			PlayerData law;
			if ((c = firstIndex + tab.cursorColumn + cursorRow * gridColumns) < tab.slots.size()
					&& !(law = (PlayerData) tab.slots.elementAt(c)).name.equals("")) {
				flag = true;
				GameCanvas.game.drawTooltip(law.name, x_s + cellWidth / 2, y_s);
			}
		}
		int buttonY = screenHeight - 65;
		if (tab.tabId != 21) {
			drawLabelButtonSized("Sắp xếp", x, buttonY, false, 0, 75);
			if (!tab.locked && GameCanvas.wasTapped(x, buttonY, buttonWidth, buttonHeight)) {
				GameCanvas.client.sendRequest(GameCanvas.client, "S:12804");
			}
			drawLabelButtonSized("Dùng", x + 75, buttonY, false, 0, 75);
			int slot;
			PlayerData law;
			int itemId;
			if (!tab.locked && GameCanvas.wasTapped(x + 75, buttonY, 75, buttonHeight) && tab.cursorRow > 2
					&& (slot = 12 + gridColumns * (tab.cursorRow - 3) + tab.cursorColumn) < tab.slots.size()
					&& !(law = (PlayerData) tab.slots.elementAt(slot)).name.equals("") && law.data.length() != 0
					&& (itemId = Integer.parseInt(law.data.indexOf('&') > 0
							? law.data.substring(0, law.data.indexOf('&')) : law.data)) < 30000
					&& itemId > 0) {
				GameCanvas.client.sendRequest(GameCanvas.client, "S:12802&" + itemId + "&" + (slot - 12));
			}
		}
		drawLabelButtonSized("Menu", x + 150, buttonY, false, 262144, 75);
		return flag;
	}

	private void drawShopFrame(int x, int y, int h) {
		Image img_ = GameCanvas.loadImage(921);
		Image img_0 = GameCanvas.loadImage(922);
		UiDrawer.drawStrip(x, y, h, img_, img_0);
		if (extraHeight == 40 && img_ != null)
			UiDrawer.drawStrip(x, y + (img_.getHeight() - 50), h,
					GameCanvas.loadImage(923),
					GameCanvas.loadImage(924));
	}

	private void drawShopFrameAlt(int x, int y, int h) {
		Image img_ = GameCanvas.loadImage(981);
		Image img_0 = GameCanvas.loadImage(982);
		UiDrawer.drawStrip(x, y, h, img_, img_0);
		if (extraHeight == 40 && img_ != null)
			UiDrawer.drawStrip(x, y + (img_.getHeight() - 50), h,
					GameCanvas.loadImage(983),
					GameCanvas.loadImage(984));
	}

	public final void drawOptionChooser(ChatTab tab) {

		if (tab.options.size() <= 0) {
			drawCaption("Xác nhận");
			tab.locked = false;
			return;
		}
		if (choiceLabels == null || choiceLabels.length != tab.options.size())
			choiceLabels = new String[tab.options.size()];
		for (int i = 0; i < tab.options.size(); i++) {
			PlayerData law = (PlayerData) tab.options.elementAt(i);
			choiceLabels[i] = law.name;
		}
		tab.selectedOption = (byte) chooseOption(null, choiceLabels, tab.selectedOption, choiceLabels);
	}

	private void drawSellFrame(int x, int y, int h) {
		UiDrawer.drawStrip(x, y, h, GameCanvas.loadImage(59), GameCanvas.loadImage(60));
	}

	private void drawStatusButton(String label_button, int x, int y) {
		Image img = GameCanvas.getImage(137);
		Image img2 = GameCanvas.getImage(138);
		UiDrawer.drawStrip(x, y, buttonWidth, img, img2);
		if (GameCanvas.isTouching(x, y, buttonWidth,
				img.getHeight(), false)) {
			if (x < GameCanvas.canvasWidth / 2)
				GameCanvas.pressedKey = 262144;
			else if (x > GameCanvas.canvasWidth / 2)
				GameCanvas.pressedKey = 524288;
			else
				GameCanvas.pressedKey = 131072;
		}
		GameCanvas.drawOutlinedString(label_button,
				x + (buttonWidth - TextUtil.stringWidth(label_button)) / 2, y + 10,
				16776192, 1, 0, true);
	}

	/**
	 * Draws a button of the default width.
	 *
	 * @param label_button
	 *            label of the button
	 * @param check
	 *            true to draw the checked look
	 * @param keyCode
	 *            key code set when the button is touched
	 */
	private void drawLabelButton(String label_button, int x, int y, boolean check,
			int keyCode) {
		drawLabelButtonSized(label_button, x, y, check, keyCode, buttonWidth);
	}

	private void drawLabelButtonSized(String label_button, int x, int y, boolean check,
			int keyCode, int buttonSize) {
		Image img_temp = GameCanvas.getImage(
				check ? 139 : 137);
		UiDrawer.drawStrip(x, y, buttonSize, img_temp,
				GameCanvas.getImage(check ? 140 : 138));

		if (GameCanvas.wasTapped(x, y, buttonSize, img_temp.getHeight()))
			GameCanvas.pressedKey = keyCode;
		int color;
		if (check)
			color = 14013909;
		else
			color = 16776192;
		GameCanvas.drawOutlinedString(label_button,
				x + (buttonSize - TextUtil.stringWidth(label_button)) / 2, y + 10,
				color, 723723, 0, true);
	}

	private void drawBackButton(boolean check) {
		if (check && closeVisible) {
			drawSpecialIcon(GameCanvas.getImage(85), GameCanvas.width - 48 - 3, 0, 0, 0);
			if (GameCanvas.isTouching(GameCanvas.width - 48 - 3, 0, 58, 48, false) && GameCanvas.pointerReleased) {
				GameCanvas.pointerX = 0;
				GameCanvas.pointerY = 0;
				GameCanvas.game.closeDialog();
			}
		}
		drawSpecialIcon(GameCanvas.getImage(86), 2, 0, 524288, 0);
	}
}
