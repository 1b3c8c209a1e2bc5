import javax.microedition.lcdui.Image;

public final class ChatDialogScreen extends UiDrawer {
    int rowHeight2 = 32;
    private int slotSize = 38;
    private int scrollOffset = 0;
    private int[][] anchorPoints;
    private int[][] frameIndex = {{1, 2, 3, 4, 5}, {5, 6, 7, 8, 9}, {9, 7, 5, 3, 1}};
    private int buttonWidth = 100;
    private int buttonHeight = 40;
    private short[][] itemCounts = new short[3][3];
    private static String[] labelTexts;
    private String[] labels;
    private byte backKey = 55;
    private byte animTimer;
    private byte rotation;

    public final void drawLevelMenu() {
        int titleY = this.drawTitleBar2(GameTexts.refineMessages[0], true);
        if (GameCanvas.player.selectedIndex == 0) {
            this.drawHighlightRect(10, titleY + 14, 270, UiDrawer.rowHeight, 1674917);
        }

        GameCanvas.player.drawSlot(0, GameTexts.refineMessages[1], 18, titleY + 3, 45, UiDrawer.textColor, "");
        int rowHeight = GameCanvas.lineHeight + 13;
        if (GameCanvas.isHit(10, titleY - 2, GameCanvas.screenWidth / 2 + 10, rowHeight)) {
            GameCanvas.player.selectedIndex = 0;
        }

        int headerY = titleY + (rowHeight + 5);
        UiDrawer.drawTextLine("Đẳng cấp", 15, headerY, 20, UiDrawer.textColor);
        UiDrawer.drawTextLine("Hiệu quả", 165, headerY, 17, UiDrawer.textColor);

        int rowY = headerY + rowHeight;
        for (int row = 0; row < 5; ++row) {
            if (GameCanvas.player.selectedIndex == row + 1) {
                this.drawHighlightRect(10, rowY + 10, 270, rowHeight, 1674917);
            } else if (!GameCanvas.busy) {
                if (GameCanvas.player.slotValues != null && GameCanvas.player.slotValues[row + 1] != null && GameCanvas.isHit(10, rowY - 2, 270, rowHeight) && !GameCanvas.player.slotValues[row + 1].equals(GameTexts.unlockStates[0])) {
                    GameCanvas.player.selectedIndex = (byte) (row + 1);
                }
            }

            UiDrawer.drawTextLine((row + 1) + "Cấp", 21, rowY + 1, 20, UiDrawer.textColor);
            UiDrawer.drawTextLine(GameCanvas.player.slotValues[row + 1] == null ? "--" : GameCanvas.player.slotValues[row + 1], 165, rowY + 1, 17, UiDrawer.textColor);
            rowY += rowHeight;
        }

        this.drawTitleBar(GameCanvas.player.selectedIndex == 0 ? GameTexts.refineMessages[2] : GameCanvas.player.slotLabels[GameCanvas.player.selectedIndex], false);
        String prompt = "Thêm";
        boolean releaseKey = false;
        if (GameCanvas.player.slotLevels[0] > 0) {
            if (GameCanvas.player.slotValues[GameCanvas.player.selectedIndex].equals(GameTexts.unlockStates[1])) {
                prompt = "Tôi luyện";
            } else if (GameCanvas.player.slotValues[GameCanvas.player.selectedIndex].equals(GameTexts.unlockStates[0])) {
                prompt = null;
            } else if (GameCanvas.player.selectedIndex != 0) {
                prompt = "Đúc lại";
            }
        }

        if (GameCanvas.busy) {
            releaseKey = this.checkKey(this.backKey);
            GameCanvas.player.selectedIndex = 0;
        }

        if (prompt != null) {
            this.drawCaption(releaseKey ? "Menu" : prompt);
        }

    }

    public final void drawEquipUpgrade() {
        String prompt = "Cường hóa trang bị";
        this.drawTitleBar2(prompt, true);
        int rowHeight = UiDrawer.rowHeight + 10;
        int startY = UiDrawer.defaultColorIndex;
        int selectionWidth = GameCanvas.screenWidth / 2 - 30;
        selectionWidth += this.scrollOffset / 3;
        if (GameCanvas.player.selectedIndex != 2) {
            this.drawHighlightRect(10, startY + rowHeight + 14 + rowHeight * GameCanvas.player.selectedIndex, selectionWidth, UiDrawer.rowHeight, 1674917);
        }

        if (GameCanvas.isHit(10, startY + rowHeight * 3, selectionWidth, 40)) {
            if (GameCanvas.player.selectedIndex != 2) {
                GameCanvas.player.selectedIndex = 2;
            } else {
                GameCanvas.nextState = 131072;
            }
        }

        UiDrawer.drawCursor(15, startY);
        if (GameCanvas.player.slotLevels[0] > 0) {
            this.drawSlotBar(15, startY, GameCanvas.player.slotMaxA[1], GameCanvas.player.slotMaxB[1], UiDrawer.parseColorTag(GameCanvas.player.slotValues[1]), false);
            prompt = GameCanvas.player.slotValues[1] + "";
            if (GameCanvas.player.refineCount == 0) {
                prompt = UiDrawer.toColorTag(1) + prompt.substring(3);
            }

            prompt = prompt + GameCanvas.player.refineCount + "/1";
            UiDrawer.drawText(prompt, rowHeight + 15, startY, UiDrawer.textColor);
        } else {
            UiDrawer.drawTextLine(GameTexts.refineHints[0][1], rowHeight + 15, startY, 20, UiDrawer.textColor);
        }

        startY += rowHeight;
        UiDrawer.drawCursor(15, startY);
        if (GameCanvas.isHit(15, startY, selectionWidth, UiDrawer.rowHeight)) {
            if (GameCanvas.player.selectedIndex != 0) {
                GameCanvas.player.selectedIndex = 0;
            } else {
                GameCanvas.nextState = 262144;
            }
        }

        if (GameCanvas.player.slotLevels[0] > 0) {
            this.drawSlotBar(15, startY, GameCanvas.player.slotMaxA[0], GameCanvas.player.slotMaxB[0], UiDrawer.parseColorTag(GameCanvas.player.slotValues[0]), false);
            UiDrawer.drawText(GameCanvas.player.slotValues[0], rowHeight + 15, startY, UiDrawer.textColor);
        } else {
            UiDrawer.drawTextLine(GameTexts.refineHints[0][0], rowHeight + 15, startY, 20, UiDrawer.textColor);
        }

        startY += rowHeight;
        UiDrawer.drawCursor(15, startY);
        if (GameCanvas.isHit(15, startY, selectionWidth, UiDrawer.rowHeight)) {
            if (GameCanvas.player.selectedIndex != 1) {
                GameCanvas.player.selectedIndex = 1;
            } else {
                GameCanvas.nextState = 262144;
            }
        }

        if (GameCanvas.player.slotLevels[2] > 0) {
            this.drawSlotBar(15, startY, GameCanvas.player.slotMaxA[2], GameCanvas.player.slotMaxB[2], UiDrawer.parseColorTag(GameCanvas.player.slotValues[2]), false);
            String message = GameCanvas.player.slotValues[2] + " " + GameCanvas.player.refineTarget + "/1";
            UiDrawer.drawText(message, rowHeight + 15, startY, UiDrawer.textColor);
        } else {
            UiDrawer.drawTextLine(GameTexts.refineHints[0][2], rowHeight + 15, startY, 20, UiDrawer.textColor);
        }

        startY += rowHeight;
        this.drawImageButton(GameCanvas.getImage(84), 20, startY, 0, 0);
        prompt = GameTexts.enhanceTexts[0] + " ";
        if (GameCanvas.player.slotLevels[0] > 0) {
            prompt = prompt + GameCanvas.player.enhancePercent + "%";
        }

        UiDrawer.drawTextLine(prompt, 80, startY + 9, 20, UiDrawer.textColor);
        startY += rowHeight;
        UiDrawer.drawTextLine(GameTexts.enhanceTexts[1] + " " + GameCanvas.player.costAmount, 11, startY, 20, UiDrawer.textColor);
        startY += GameCanvas.lineHeight + 2;
        if (GameCanvas.player.slotLevels[0] > 0) {
            UiDrawer.drawTextLine("Hiệu quả:" + GameCanvas.player.effectValue, 11, startY, 20, UiDrawer.textColor);
        } else {
            UiDrawer.drawTextLine("Hiệu quả:", 11, startY, 20, UiDrawer.textColor);
        }

        if (GameCanvas.busy) {
            this.checkKey(52);
        } else {
            this.drawTitleBar(GameCanvas.player.selectedIndex == 2 && GameCanvas.player.slotLevels[0] > 0 ? GameCanvas.player.effectText : GameTexts.refineHints[1][GameCanvas.player.selectedIndex], false);
            String caption;
            if (GameCanvas.player.selectedIndex == 1 && GameCanvas.player.slotLevels[2] > 0) {
                caption = "Thiết lập lại";
            } else {
                caption = GameCanvas.player.selectedIndex == 2 ? "Cường hóa" : "Thêm";
            }

            this.drawCaption(caption);
        }
    }

    public final void drawAdvanceEquip() {
        String prompt = "Tiến giai trang bị";
        this.drawTitleBar2(prompt, true);
        int startY = UiDrawer.defaultColorIndex;
        int selectionWidth = GameCanvas.screenWidth / 2;
        int rowHeight = UiDrawer.rowHeight + 4;
        if (GameCanvas.player.selectedIndex == 0) {
            this.drawHighlightRect(13, startY + 14 + GameCanvas.player.selectedIndex * rowHeight, selectionWidth, UiDrawer.rowHeight, 1674917);
        }

        for (int row = 0; row < 4; ++row) {
            if (row == 0) {
                GameCanvas.player.drawSlot(row, GameTexts.equipmentHints[row], 15, startY + row * rowHeight, rowHeight, UiDrawer.textColor, "");
            } else if (GameCanvas.player.selectedIndex != 2) {
                UiDrawer.drawText(GameCanvas.player.slotValues[row] != null && !GameCanvas.player.slotValues[1].equals("") ? GameCanvas.player.slotValues[row] : GameTexts.equipmentHints[row], 25, startY + row * rowHeight, UiDrawer.textColor);
            } else if (GameCanvas.player.selectedIndex == 2 && row < 2) {
                UiDrawer.drawText(GameCanvas.player.slotValues[row] != null && !GameCanvas.player.slotValues[4].equals("") ? GameCanvas.player.slotValues[4] : GameTexts.equipmentHints[row], 25, startY + row * rowHeight, UiDrawer.textColor);
            }

            if (row == 0) {
                int buttonY = startY;
                if (row == 2) {
                    buttonY = startY + (rowHeight << 1);
                }

                if (!GameCanvas.busy) {
                    if (GameCanvas.isHit(15, buttonY + row * rowHeight, selectionWidth, this.slotSize)) {
                        if (GameCanvas.player.selectedIndex == row) {
                            GameCanvas.nextState = 131072;
                        } else {
                            GameCanvas.player.selectedIndex = (byte) row;
                        }
                    }
                }
            }
        }

        startY += rowHeight * 3 + 1;
        UiDrawer.drawTextLine(GameTexts.enhanceTexts[1] + GameCanvas.player.costAmount, 15, startY, 36, UiDrawer.textColor);
        startY += rowHeight;
        this.drawMenuItem("Tiến giai", 15, startY, GameCanvas.player.selectedIndex == 1, 0);
        if (!GameCanvas.busy) {
            if (GameCanvas.isHit(15, startY, this.buttonWidth, this.buttonHeight)) {
                if (GameCanvas.player.selectedIndex != 1) {
                    GameCanvas.player.selectedIndex = 1;
                } else {
                    GameCanvas.nextState = 131072;
                }
            }
        }

        this.drawMenuItem("Luyện hồn", 135, startY, GameCanvas.player.selectedIndex == 2, 0);
        if (!GameCanvas.busy) {
            if (GameCanvas.isHit(135, startY, this.buttonWidth, this.buttonHeight)) {
                if (GameCanvas.player.selectedIndex != 2) {
                    GameCanvas.player.selectedIndex = 2;
                } else {
                    GameCanvas.nextState = 131072;
                }
            }
        }

        this.drawTitleBar(GameCanvas.player.selectedIndex != 2 ? (GameCanvas.player.slotValues[5] != null && !GameCanvas.player.slotValues[5].equals("") ? GameCanvas.player.slotValues[5] : GameTexts.upgradeInstructions[0]) : (GameCanvas.player.slotValues[6] != null && !GameCanvas.player.slotValues[6].equals("") ? GameCanvas.player.slotValues[6] : GameTexts.upgradeInstructions[1]), false);
        if (GameCanvas.busy) {
            this.checkKey(this.backKey);
        }

        this.drawCaption(GameCanvas.player.selectedIndex == 2 ? "Thêm" : "Xác nhận");
    }

    public final void drawRefineEquip() {
        String prompt = "Luyện hóa trang bị";
        int offsetY = this.drawTitleBar2(prompt, true);
        int rowHeight = UiDrawer.rowHeight + 5;
        if (GameCanvas.player.selectedIndex < 2) {
            this.drawHighlightRect(18, offsetY + 14 + GameCanvas.player.selectedIndex * rowHeight, 80, UiDrawer.rowHeight, 1674917);
        }

        for (int row = 0; row < 4; ++row) {
            GameCanvas.player.drawSlot(row, GameTexts.refineOptions[row], 20, offsetY + row * rowHeight, rowHeight, UiDrawer.textColor, "");
            if (row < 3 && GameCanvas.isHit(20, (row == 2 ? offsetY + (rowHeight << 1) : offsetY) + row * rowHeight, 80, this.slotSize) && !GameCanvas.busy) {
                if (GameCanvas.player.selectedIndex == row) {
                    GameCanvas.nextState = 131072;
                } else {
                    GameCanvas.player.selectedIndex = (byte) row;
                }
            }
        }

        int costY = offsetY + rowHeight * 4;
        UiDrawer.drawTextLine("Ngân lượng tiêu hao: : " + GameCanvas.player.costAmount, 100, costY, 20, UiDrawer.textColor);
        this.drawImageButton(GameCanvas.getImage(84), 20, costY, 0, 0);
        UiDrawer.drawTextLine("Hiệu quả: " + GameCanvas.player.effectValue, 100, costY + rowHeight, 20, UiDrawer.textColor);
        this.drawTitleBar(GameTexts.refineInstructions[GameCanvas.player.selectedIndex], false);
        this.drawMenuItem(GameCanvas.player.selectedIndex == 2 ? "Luyện hóa" : "Thêm", GameCanvas.screenWidth - 135, UiDrawer.fontHeight - 65, false, 262144);
        if (GameCanvas.busy) {
            this.checkKey(this.backKey);
        }

    }
}
