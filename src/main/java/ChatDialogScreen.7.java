import javax.microedition.lcdui.Image;

public final class ChatDialogScreen extends UiDrawer {

    /**
     * tọa độ x, y của 8 ô rút thưởng
     */
    private short[][] slotCoords = new short[][]{new short[]{146, 243, 275, 242, 146, 47, 10, 47}, new short[]{149, 183, 283, 376, 421, 376, 283, 183}};

    private int panelHeight = 103;

    private int panelWidth = 100;

    int rowHeight2 = 32;

    private int slotSize = 38;

    private int cellSize = 32;

    private int scrollOffset = 0;

    private int heightBonus = 0;

    private int buttonWidth = 100;

    private int buttonHeight2 = 40;

    private String[] labels;

    private byte backKey = 55;

    private short bottomY = 240;

    public final void showShop() {
        // tiêu đề theo loại cửa hàng
        String title = "";
        if (GameCanvas.player.shopType == 0) {
            title = "Shop";
        } else if (GameCanvas.player.shopType == 1) {
            title = "Thương thành";
        } else if (GameCanvas.player.shopType == 2) {
            title = "Thương thành khóa";
        } else if (GameCanvas.player.shopType == 4) {
            title = "Thương thành huy hiệu";
        } else if (GameCanvas.player.shopType == 21) {
            title = "Cửa hàng thần bí";
        }
        String titleText = title;
        ChatDialogScreen screen = this;
        drawTitleBar2(titleText, true);
        // số hàng của lưới cửa hàng
        byte rows;
        if ((rows = (byte) (GameCanvas.player.shopItems.length / columns + (GameCanvas.player.shopItems.length % columns > 0 ? 1 : 0))) < minRows) {
            rows = minRows;
        }
        drawHeaderRow(UiDrawer.defaultColorIndex + 10, false);
        int centerX = GameCanvas.screenWidth / 2;
        if (GameCanvas.player.shopType == 21) {
            rows = 3;
        }
        drawGrid(centerX, 45, rows, true);
        // menu
        int buttonY = UiDrawer.fontHeight - 65;
        drawButton("Menu", centerX, buttonY, false, 262144, 75);
        // mua
        drawButton("Mua", centerX + 75, buttonY, false, 0, 75);
        // bấm mua: tính số lượng mua tối đa theo tiền hiện có (tối đa 99) rồi mở hộp thoại mua
        int shopIndex;
        if (GameCanvas.isTapped(centerX + 75, buttonY, 75, buttonHeight2) && (shopIndex = GameCanvas.player.cursorRow * columns + GameCanvas.player.cursorCol) < GameCanvas.player.shopItems.length && GameCanvas.player.shopItems[shopIndex] > 0) {
            GameCanvas.player.selectedShopIndex = shopIndex;
            int maxCount = 0;
            switch (GameCanvas.player.shopType) {
                case 0:
                    maxCount = GameCanvas.player.gold / GameCanvas.player.shopPrices[GameCanvas.player.selectedShopIndex];
                    break;
                case 1:
                    maxCount = GameCanvas.player.ingots / GameCanvas.player.shopPrices[GameCanvas.player.selectedShopIndex];
                    break;
                case 2:
                    maxCount = GameCanvas.player.lockedIngots / GameCanvas.player.shopPrices[GameCanvas.player.selectedShopIndex];
                    break;
                case 4:
                    maxCount = GameCanvas.player.badges / GameCanvas.player.shopPrices[GameCanvas.player.selectedShopIndex];
                    break;
                default:
                    break;
            }
            if (maxCount > 99) {
                maxCount = 99;
            }
            GameCanvas.player.showBuyDialog(GameTextResources.dialogTitles[3], "Số tiền còn lại của bạn không đủ.", maxCount);
        }
        // kiểm tra
        drawButton("Kiểm tra", centerX + 150, buttonY, false, 0, 75);
        // nếu ấn kiểm tra thì gửi yêu cầu xem thông tin chi tiết của item ở ô đang chọn
        if (GameCanvas.isTapped(centerX + 150, buttonY, 75, buttonHeight2)) {
            int bagRows = GameCanvas.player.bagItems.length / bagColumns + (GameCanvas.player.bagItems.length % bagColumns > 0 ? 1 : 0);
            int fullRows = GameCanvas.player.shopItems.length / columns;
            int extraRow = GameCanvas.player.shopItems.length % columns > 0 ? 1 : 0;
            byte shopRows = (byte) Math.max(minRows, (byte) (fullRows + extraRow));
            int source = 2;
            int slot = GameCanvas.player.cursorRow * columns + GameCanvas.player.cursorCol;
            int itemId = 0;
            if (GameCanvas.player.cursorRow < shopRows + bagRows && GameCanvas.player.cursorRow >= shopRows && GameCanvas.player.bagItems != null) {
                source = 1;
                slot = (GameCanvas.player.cursorRow - shopRows) * bagColumns + GameCanvas.player.cursorCol;
                itemId = GameCanvas.player.bagItems[slot].itemId;
            } else if (slot < GameCanvas.player.shopItems.length) {
                itemId = GameCanvas.player.shopItems[slot];
            }
            if (itemId != 0) {
                GameCanvas.session.sendCommand(GameCanvas.session, new StringBuffer().append("S:12215&0&").append(source).append("&").append(itemId).append("&").append(GameCanvas.player.bagItems[slot].uniqueId).toString());
            }
        }
        GameCanvas.player.drawSelectedItemInfo(UiDrawer.fontHeight - 18, true);
    }

    private void showItemDetail() {
        // hiện thông tin chi tiết của item ở ô đang chọn
        String title = GameTextResources.detailTitles[GameCanvas.player.detailType - 1];
        ChatDialogScreen screen = this;
        drawTitleBar2(title, true);
        int x = 20 + scrollOffset / 6;
        drawGrid(x, backKey, 0, false);
        int index = GameCanvas.player.cursorRow * bagColumns + GameCanvas.player.cursorCol;
        String name = "";
        String description = "";
        if (GameCanvas.player.bagItems != null && index < GameCanvas.player.bagItems.length) {
            name = GameCanvas.player.bagItems[index].name;
            description = GameCanvas.player.bagItems[index].description;
        } else if (GameCanvas.player.detailType == 3 && index < GameTextResources.extraItemInfo.length) {
            name = GameTextResources.extraItemInfo[index][0];
            description = GameTextResources.extraItemInfo[index][1];
        }
        drawLabel(x + bottomY / 2 - 10, GameCanvas.screenHeight - 50, name, 17);
        drawDescription(description, false);
        drawActionButton("Xác nhận");
    }

    public final void showStorage() {
        // hiện thông tin kho và hành trang
        String title = new StringBuffer().append("Kho(").append(GameCanvas.player.countItems(true)).append("/").append(GameCanvas.player.shopItems.length).append(")").toString();
        ChatDialogScreen screen = this;
        drawTitleBar2(title, true);
        // số hàng của lưới kho
        byte rows;
        if ((rows = (byte) (GameCanvas.player.shopItems.length / columns + (GameCanvas.player.shopItems.length % columns > 0 ? 1 : 0))) < minRows) {
            rows = minRows;
        }
        drawHeaderRow(UiDrawer.defaultColorIndex + 15, true);
        int centerX = GameCanvas.screenWidth / 2;
        drawGrid(centerX, backKey, rows, true);
        String bagTitle = new StringBuffer().append("Hành trag(").append(GameCanvas.player.countItems(false)).append("/").append(GameCanvas.player.bagCapacity).append(")").toString();
        drawCaption(bagTitle, centerX + bottomY / 2 + 10 - Math.max(TextUtil.stringWidth(bagTitle) + 40, 120) / 2, backKey - 15);
        // menu
        int buttonY = UiDrawer.fontHeight - 60;
        drawButton("Menu", centerX, buttonY, false, 262144, 75);
        // lấy ra và gửi
        drawButton(GameCanvas.player.cursorRow < rows ? "Lấy ra" : "Gửi", centerX + 75, buttonY, false, 0, 75);
        // bấm xong thì gửi lệnh lấy ra hoặc gửi vào kho
        if (GameCanvas.isTapped(centerX + 75, buttonY, 75, buttonHeight2)) {
            if (GameCanvas.player.cursorRow < rows) {
                int slot;
                if ((slot = GameCanvas.player.cursorRow * columns + GameCanvas.player.cursorCol) < GameCanvas.player.shopItems.length && GameCanvas.player.shopItems[slot] > 0) {
                    String command = new StringBuffer().append("S:16003&").append(GameCanvas.player.shopItems[slot]).append("&").append(slot).toString();
                    GameCanvas.session.sendCommand(GameCanvas.session, command);
                }
            } else {
                int slot;
                if ((slot = (GameCanvas.player.cursorRow - rows) * bagColumns + GameCanvas.player.cursorCol) < GameCanvas.player.bagItems.length && GameCanvas.player.bagItems[slot] != null && GameCanvas.player.bagItems[slot].itemId > 0) {
                    String command = new StringBuffer().append("S:16002&").append(GameCanvas.player.bagItems[slot].itemId).append("&").append(GameCanvas.player.bagItems[slot].uniqueId).toString();
                    GameCanvas.session.sendCommand(GameCanvas.session, command);
                }
            }
        }
        drawButton("Kiểm tra", centerX + 150, buttonY, false, 0, 75);
        if (GameCanvas.isTapped(centerX + 150, buttonY, 75, buttonHeight2)) {
            int bagRows = GameCanvas.player.bagItems.length / bagColumns + (GameCanvas.player.bagItems.length % bagColumns > 0 ? 1 : 0);
            int fullRows = GameCanvas.player.shopItems.length / columns;
            int extraRow = GameCanvas.player.shopItems.length % columns > 0 ? 1 : 0;
            byte storageRows = (byte) Math.max(minRows, (byte) (fullRows + extraRow));
            int source = 2;
            int slot = GameCanvas.player.cursorRow * columns + GameCanvas.player.cursorCol;
            int itemId = 0;
            if (GameCanvas.player.cursorRow < storageRows + bagRows && GameCanvas.player.cursorRow >= storageRows && GameCanvas.player.bagItems != null) {
                source = 1;
                slot = (GameCanvas.player.cursorRow - storageRows) * bagColumns + GameCanvas.player.cursorCol;
                itemId = GameCanvas.player.bagItems[slot].itemId;
            } else if (slot < GameCanvas.player.shopItems.length) {
                itemId = GameCanvas.player.shopItems[slot];
            }
            if (itemId != 0) {
                GameCanvas.session.sendCommand(GameCanvas.session, new StringBuffer().append("S:12215&0&").append(source).append("&").append(itemId).append("&").append(GameCanvas.player.bagItems[slot].uniqueId).toString());
            }
        }
        GameCanvas.player.drawSelectedItemInfo(UiDrawer.fontHeight - 18, false);
    }

    public final void onHide() {
        backEnabled = false;
        // giao dịch
        drawTitleBar2("Giao dịch", false);
        for (int side = 0; side < 2; side++) {
            int currentSide = side;
            ChatDialogScreen screen = this;
            int panelY = UiDrawer.defaultColorIndex - 3 + (132 + screen.heightBonus / 3) * currentSide + screen.heightBonus / 3;
            int panelX = 2 + screen.scrollOffset / 4;
            int y = panelY;
            int x = panelX;
            ImageDrawer.drawImage(GameCanvas.graphics, GameCanvas.getUiImage(43), panelX, panelY, 0);
            x += 18;
            y += 6;
            int color = UiDrawer.textColor;
            String lockLabel = GameTextResources.lockLabels[1];
            if (currentSide == 0 && GameCanvas.player.tradeLockState % 10 == 1 || currentSide == 1 && GameCanvas.player.tradeLockState / 10 == 1) {
                color = 16776192;
                lockLabel = GameTextResources.lockLabels[2];
            }
            GameCanvas.graphics.setColor(color);
            // tên và trạng thái khóa của mỗi bên
            UiDrawer.drawString(currentSide == 0 ? GameCanvas.myCharacter.name : GameCanvas.player.tradePartnerName, x, y - 3, 0, UiDrawer.textColor);
            UiDrawer.drawString(lockLabel, x + 160, y + 1, 17, color);
            // số tiền giao dịch thứ nhất
            y += 24;
            Image digits;
            int digitWidth = (digits = GameCanvas.getDigitImage(41)).getWidth() / 10;
            Image firstIcon = GameCanvas.getIconImage(0, 10);
            ImageDrawer.drawImage(GameCanvas.graphics, firstIcon, x + 5, y + 3, 20);
            ImageDrawer.drawNumber(GameCanvas.graphics, digits, GameCanvas.player.tradeMoney[currentSide], x + 30, y + 5, digitWidth, 20);
            if (!GameCanvas.isDragging && GameCanvas.isTapped(x - 7, y - 5, 100, 27)) {
                GameCanvas.player.cursorRow = 0;
                GameCanvas.pressedKey = 131072;
            }
            // số tiền giao dịch thứ hai
            y += 33;
            Image secondIcon = GameCanvas.getIconImage(0, 9);
            ImageDrawer.drawImage(GameCanvas.graphics, secondIcon, x + 5, y, 20);
            ImageDrawer.drawNumber(GameCanvas.graphics, digits, GameCanvas.player.tradeMoney[currentSide + 2], x + 30, y + 2, digitWidth, 20);
            if (!GameCanvas.isDragging && GameCanvas.isTapped(x - 7, y - 7, 100, 27)) {
                GameCanvas.player.cursorRow = 1;
                GameCanvas.pressedKey = 131072;
            }
            // vẽ các item
            y -= 23;
            int perRow = 6 / screen.tradeRowCount;
            int spacing = UiDrawer.slotSpacing + 15;
            for (byte slot = 0; slot < 6; slot++) {
                int tradeIndex = currentSide * 6 + slot;
                int slotX = slot < 2 ? x + spacing * slot + 105 : x + spacing * slot - 107;
                int slotY = slot < 2 ? y : y + 45;
                UiDrawer.drawSlotFrame(slotX, slotY);
                if (GameCanvas.player.tradeItemIds != null && GameCanvas.player.tradeItemIds[tradeIndex] > 0 && GameCanvas.player.tradeItemCounts[tradeIndex] > 0) {
                    screen.drawItemIcon(slotX, slotY, GameCanvas.player.tradeItemIcons[tradeIndex], GameCanvas.player.tradeItemColors[tradeIndex], UiDrawer.frameColorOf(GameCanvas.player.tradeItemInfo[tradeIndex]), false);
                    if (GameCanvas.player.tradeItemIds[tradeIndex] < 30000) {
                        Image countDigits = GameCanvas.getDigitImage(40);
                        ImageDrawer.drawNumber(GameCanvas.graphics, countDigits, GameCanvas.player.tradeItemCounts[tradeIndex], slotX + GameCanvas.iconSize - 2, slotY + GameCanvas.iconSize - 2, countDigits.getWidth() / 10, 40);
                    }
                    if (GameCanvas.player.cursorRow > 1 && GameCanvas.player.cursorRow < perRow + 2 && tradeIndex == GameCanvas.player.cursorCol / perRow * 6 + GameCanvas.player.cursorCol % perRow + (GameCanvas.player.cursorRow - 2) * perRow) {
                        GameCanvas.player.drawItemTooltip(GameCanvas.player.tradeItemInfo[tradeIndex], slotX + screen.slotSize / 2, slotY);
                    }
                }
                // con trỏ đang ở ô item của bên kia
                if ((GameCanvas.player.cursorRow == 2 || GameCanvas.player.cursorRow == 3) && (GameCanvas.player.cursorCol < 3 && currentSide == 0 && slot == (GameCanvas.player.cursorRow - 2) * 3 + GameCanvas.player.cursorCol || GameCanvas.player.cursorCol >= 3 && currentSide == 1 && slot == (GameCanvas.player.cursorRow - 2) * 3 + GameCanvas.player.cursorCol % 3) && screen.drawCursor(slotX, slotY) && currentSide == 1) {
                    GameCanvas.pressedKey = 262144;
                }
                // chạm vào ô item để chọn
                if (!GameCanvas.isDragging && GameCanvas.isTapped(slotX, slotY, screen.slotSize, screen.slotSize)) {
                    GameCanvas.player.cursorRow = (byte) (currentSide + 2);
                    GameCanvas.player.cursorCol = slot;
                    GameCanvas.cursorTimer = 30;
                    if (slot > 2 && currentSide == 0) {
                        GameCanvas.player.cursorRow = (byte) (currentSide + 2 + 1);
                        GameCanvas.player.cursorCol -= perRow;
                    } else if (currentSide == 1 && slot < perRow) {
                        GameCanvas.player.cursorRow = (byte) (currentSide + 2 - 1);
                        GameCanvas.player.cursorCol += perRow;
                    }
                }
            }
            // vẽ khung khi bên này đã khóa
            if (currentSide == 0 && GameCanvas.player.tradeLockState % 10 == 1 || currentSide == 1 && GameCanvas.player.tradeLockState / 10 == 1) {
                drawLockedFrame(panelX, panelY, 226, 132);
            }
        }
        int centerX = GameCanvas.screenWidth / 2;
        int buttonY = UiDrawer.fontHeight - 55;
        drawGrid(centerX, backKey, tradeGridRows, false);
        // menu
        centerX -= 10;
        drawButton("Menu", centerX + 160, buttonY, false, 262144, 80);
        // khóa, mở khóa
        drawButton(GameCanvas.player.tradeLockState % 10 == 1 ? "Mở khóa" : "Khóa", centerX, buttonY, false, 0, 80);
        if (GameCanvas.isTapped(centerX, buttonY, 80, buttonHeight2)) {
            GameCanvas.waiting = true;
            // hàng đơn vị là trạng thái khóa của mình
            boolean locking;
            if (locking = GameCanvas.player.tradeLockState % 10 != 1) {
                GameCanvas.player.tradeLockState++;
            } else {
                GameCanvas.player.tradeLockState--;
            }
            GameCanvas.session.sendTradeLock(locking);
        }
        drawButton("Giao dịch", centerX + 80, buttonY, false, 0, 80);
        if (GameCanvas.isTapped(centerX + 80, buttonY, 80, buttonHeight2)) {
            if (GameCanvas.player.tradeLockState != 11) {
                GameCanvas.player.showMessage("Chỉ có thể 'giao dịch' khi hai bên ở ở trạng thái khóa!", true);
                return;
            }
            GameCanvas.waiting = true;
            GameCanvas.session.sendTradeConfirm((byte) 1);
        }
        GameCanvas.player.drawSelectedItemInfo(UiDrawer.fontHeight - 15, false);
    }

    public final void showInfoPanel(ChatTab tab) {
        String title = tab.title;
        ChatDialogScreen screen = this;
        drawTitleBar2(title, true);
        boolean headerResult = drawTabHeader(tab, true);
        // nội dung của phần tử cuối cùng trong danh sách
        PlayerData last = (PlayerData) tab.messages.lastElement();
        int x = GameCanvas.screenWidth / 2 + 20;
        int width = GameCanvas.screenWidth - x - 5;
        drawPanel(x, 50, width, GameCanvas.viewHeight - 50 - 10);
        x += 30;
        int spacing = GameCanvas.lineSpacing;
        tab.scrollY = UiDrawer.drawScrollText(x, 63, GameCanvas.viewHeight - 55 - 10 - UiDrawer.footerHeight, TextUtil.wrapText(last.text, width - 30), tab.scrollStart, UiDrawer.textColor);
        drawScrollHint(x + width / 2 - 50, UiDrawer.fontHeight - 25);
        drawPortrait(GameCanvas.screenWidth / 2 - 30 - scrollOffset / 10, 110, 80);
        tab.finishDraw(headerResult);
    }

    public final void showGacha() {
        // rút thưởng
        drawTitleBar2("Rút thưởng", false);
        int x;
        Image background = GameCanvas.getUiImage(52);
        x = (UiDrawer.contentWidth - background.getWidth()) / 2;
        int y = 50 + heightBonus / 3;
        ImageDrawer.drawImage(GameCanvas.graphics, background, x, y, 0);
        y += 20;
        slotCoords[0][0] = slotCoords[0][3] = (short) (GameCanvas.screenWidth / 2 + 30);
        slotCoords[0][1] = slotCoords[0][2] = (short) (GameCanvas.screenWidth / 2 + 90);
        slotCoords[0][4] = slotCoords[0][7] = (short) (GameCanvas.screenWidth / 2 - 60);
        slotCoords[0][5] = slotCoords[0][6] = (short) (GameCanvas.screenWidth / 2 - 120);
        slotCoords[1][0] = slotCoords[1][7] = (short) (y + 60);
        slotCoords[1][1] = slotCoords[1][6] = (short) (y + 120);
        slotCoords[1][2] = slotCoords[1][5] = (short) (y + 200);
        slotCoords[1][3] = slotCoords[1][4] = (short) (y + 260);
        int remainingSlots = 8;
        int itemSlot = -1;
        int spare = 0;
        if (GameCanvas.player.drawnCount > 0) {
            remainingSlots = 8 - GameCanvas.player.drawnCount;
        }
        for (int slot = 0; slot < 8; slot++) {
            itemSlot++;
            int item;
            itemSlot = (item = GameCanvas.player.gachaSlotItem(slot, itemSlot)) == -1 ? itemSlot - 1 : itemSlot;
            GameCanvas.player.drawGachaSlot(slot, item, remainingSlots, slotCoords[0][slot] - 20, slotCoords[1][slot] - 85, 19);
        }
        drawActionButton(!GameCanvas.gachaDone ? "Rút thưởng" : "Xác nhận");
    }
}
