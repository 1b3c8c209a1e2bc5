import javax.microedition.lcdui.Image;

// Draws the gem inlay, gem choice, preview, auto settings, shortcut settings, login and mail screens.
public final class MenuScreen extends BaseScreen {
    int rowHeight2 = 32;
    private int cellSize = 32;
    private int buttonHeight = 38;
    private int scrollOffset = 0;
    private int heightBonus = 0;
    private int[][] rowPattern = {{1, 2, 3, 4, 5}, {5, 6, 7, 8, 9}, {9, 7, 5, 3, 1}};
    private int buttonWidth = 100;
    private int buttonHeight2 = 40;
    private String[] labels;
    private byte backKey = 55;
    private byte animTimer;

    public final void onShow() {
        drawTitleBar("Khảm nạm trang bị", true);
        int top = BaseScreen.defaultColorIndex;
        int columnStep = BaseScreen.fontHeight + 30;
        int rowStep = BaseScreen.fontHeight + 20;
        top += 10;
        MainCanvas.state.drawEntry(0, Texts.refineHints[0][0], 15, top, columnStep, BaseScreen.textColor, "");
        if(MainCanvas.isTapped(15, top, BaseScreen.fontHeight, BaseScreen.fontHeight) && !MainCanvas.menuShown) {
            if(MainCanvas.state.selectedIndex != 0) {
                MainCanvas.state.selectedIndex = 0;
            } else {
                MainCanvas.pressState = 262144;
            }
        }

        int slotTop = top + rowStep;

        for(int slot = 0; slot < 6; ++slot) {
            int x = 15 + columnStep * (slot % 3);
            int y = slotTop + rowStep * (slot / 3);
            BaseScreen.drawSlot(x, y);
            if(MainCanvas.state.slotLevels[slot + 1] == -1) {
                MainCanvas.fillBox(MainCanvas.graphics, x, y, BaseScreen.fontHeight + 5, 12303291);
            }

            if(MainCanvas.state.slotNames[0] != null && !MainCanvas.state.slotNames[0].equals("") && MainCanvas.state.slotLevels[slot + 1] >= 0) {
                BaseScreen.drawItemImage(MainCanvas.graphics, x + 1, y + 2, BaseScreen.fontHeight - 3, BaseScreen.fontHeight - 3, BaseScreen.imageIdOf(MainCanvas.state.slotNames[7]), -1);
            }

            if(MainCanvas.state.slotLevels[slot + 1] > 0) {
                this.drawGemIcon(x, y, MainCanvas.state.slotValueA[slot + 1], MainCanvas.state.slotValueB[slot + 1], -1, false);
            }

            if(!MainCanvas.menuShown && MainCanvas.isTapped(x, y, BaseScreen.fontHeight, BaseScreen.fontHeight)) {
                if(MainCanvas.state.selectedIndex != slot + 1) {
                    MainCanvas.state.selectedIndex = (byte)(slot + 1);
                    MainCanvas.pressState = 512;
                } else {
                    MainCanvas.pressState = 262144;
                }
            }

            if(MainCanvas.state.selectedIndex == slot + 1) {
                this.drawIconAt(x, y);
            }
        }

        int textY = slotTop + (rowStep << 1);
        String rateText = Texts.enhanceTexts[0] + "0%";
        String costText = Texts.enhanceTexts[1] + "0";
        String caption = null;
        switch(MainCanvas.state.selectedIndex) {
            case 0:
                MainCanvas.state.detailText = Texts.enhanceTexts[2];
                caption = "Thêm";
                break;
            default:
                if(MainCanvas.state.slotLevels[MainCanvas.state.selectedIndex] > 0) {
                    caption = "Tháo bỏ";
                    MainCanvas.state.detailText = MainCanvas.state.slotDescriptions[MainCanvas.state.selectedIndex];
                    rateText = Texts.enhanceTexts[0] + "100%";
                    costText = Texts.enhanceTexts[1] + MainCanvas.state.slotCosts[1];
                    break;
                }
                if(MainCanvas.state.slotLevels[0] > 0 && MainCanvas.state.slotLevels[MainCanvas.state.selectedIndex] == 0) {
                    caption = "Khảm nạm";
                    MainCanvas.state.detailText = "Hãy chọn trang bị bạn muốn khảm nạm bảo thạch, bảo thạch sẽ nâng cao thuộc tính chiến đấu của trang bị, xác suất khảm nạm sẽ hại thấp khi số lượng bảo thạch tăng, phí khảm nạm sẽ tăng cao tương ứng!" + Texts.enhanceTexts[3] + MainCanvas.state.slotNames[8] + Texts.enhanceTexts[4];
                    if(MainCanvas.state.slotCosts != null) {
                        rateText = Texts.enhanceTexts[0] + MainCanvas.state.slotValueB[MainCanvas.state.selectedIndex] + "%";
                        costText = Texts.enhanceTexts[1] + MainCanvas.state.slotCosts[MainCanvas.state.selectedIndex];
                    }
                    break;
                }
                if(MainCanvas.state.slotLevels[MainCanvas.state.selectedIndex] == -1) {
                    caption = "Đục lỗ";
                    MainCanvas.state.detailText = MainCanvas.state.slotDescriptions[MainCanvas.state.selectedIndex];
                    rateText = Texts.enhanceTexts[0] + "100%";
                    costText = Texts.enhanceTexts[1] + MainCanvas.state.slotCosts[MainCanvas.state.selectedIndex];
                }
                break;
        }

        BaseScreen.drawString(rateText, 15, textY, 20, BaseScreen.textColor);
        BaseScreen.drawString(costText, 15, textY + (MainCanvas.fontHeight + 3), 20, BaseScreen.textColor);
        if(!MainCanvas.menuShown) {
            this.drawDescription(MainCanvas.state.detailText, false);
        }

        if(MainCanvas.menuShown) {
            this.drawBackButton(this.backKey);
            caption = "Menu";
        }

        this.drawCaption(caption);
    }

    public final void paintAutoSettings() {
        AudioControl audio = MainCanvas.state.audio;
        if(MainCanvas.state.pickMode > 0) {
            this.showItemDetail();
            return;
        }

        int titleBottom = drawTitleBar("Thiết lập auto", true);
        int firstCol = 15 + scrollOffset / 10;
        int colWidth = 60 + heightBonus / 5;
        MainCanvas.graphics.setColor(0);
        BaseScreen.drawString(Texts.autoKeyHints[0], firstCol, titleBottom, 20, BaseScreen.textColor);
        int gridTop = titleBottom + (MainCanvas.fontHeight + 23);

        for(byte slot = 0; slot < audio.itemCounts.length; ++slot) {
            BaseScreen.drawSlot(firstCol + slot % 2 * colWidth, gridTop + slot / 2 * colWidth);
            if(MainCanvas.state.audio.itemCounts != null && audio.itemCounts[slot] > 0) {
                BaseScreen.drawIcon(firstCol + 1 + slot % 2 * colWidth + 1, gridTop + 2 + slot / 2 * colWidth, 4, audio.itemIcons[slot], 20);
                if(slot == audio.selected) {
                    this.drawTip(firstCol + 10 + 1 + slot % 2 * colWidth, gridTop - 30 + slot / 2 * colWidth, audio.itemNames[audio.selected], 20);
                }
            }

            if(slot == audio.selected) {
                this.drawIconAt(firstCol - 1 + slot % 2 * colWidth, gridTop + slot / 2 * colWidth);
            }

            if(MainCanvas.isTapped(firstCol + slot % 2 * colWidth, gridTop + slot / 2 * colWidth, BaseScreen.fontHeight, BaseScreen.fontHeight) && slot != audio.selected) {
                audio.selected = slot;
                audio.scrollTop = 0;
            }
        }

        int itemWidth = MainCanvas.screenWidth * 3 / 4 - 100 - scrollOffset / 3;
        int rowY = 90;
        int rowX = MainCanvas.screenWidth / 2 - 100;
        int rowHeight = 45 + heightBonus / 5;
        audio.visibleRows = (byte)((MainCanvas.screenHeight - 80) / rowHeight);

        for(int itemIndex = audio.scrollTop; itemIndex < audio.scrollTop + audio.visibleRows; ++itemIndex) {
            String itemLabel = itemIndex == 0 ? "|00Chọn quái vật mục tiêu:"
                    : itemIndex == audio.targetNames.length + 1 ? "|00Chọn mục thiết lập auto:"
                    : itemIndex > 0 && itemIndex <= audio.targetNames.length ? "|00" + audio.targetNames[itemIndex - 1]
                    : itemIndex >= audio.targetNames.length + 2 && itemIndex < audio.rowCount - 5 ? Texts.autoOptions[itemIndex - 2 - audio.targetNames.length] : "";
            String itemValue;
            if(itemIndex >= 0 && itemIndex != audio.targetNames.length + 1) {
                if(itemIndex > 0 && itemIndex <= audio.targetNames.length) {
                    itemValue = audio.targetEnabled[itemIndex - 1] ? "Mở" : "Đóng";
                } else if(itemIndex >= audio.targetNames.length + 2 && itemIndex < audio.rowCount - 5) {
                    int option = itemIndex - 2 - audio.targetNames.length;
                    itemValue = Texts.filterValues[option][audio.optionValues[option]];
                } else {
                    itemValue = null;
                }
            } else {
                itemValue = null;
            }

            if(itemValue != null) {
                this.drawOptionRow(itemLabel, itemValue, rowX, rowY, itemIndex == audio.selected - 4);
            } else {
                this.drawRowText(itemLabel, rowX + 5, rowY, 20, BaseScreen.textColor);
            }

            if(MainCanvas.isTouched(rowX + 5, rowY - 23, itemWidth, rowHeight, MainCanvas.scrolling) && itemIndex != audio.selected - 4) {
                audio.selected = (byte)(itemIndex + 4);
            }

            rowY += rowHeight;
        }

        drawScrollButton(MainCanvas.screenWidth * 3 / 4, BaseScreen.screenHeight - 20);
        this.drawKeyButton(audio.selected < 5 ? "Menu" : "Auto", 15, BaseScreen.screenHeight - 60, false, 262144);
        if(audio.showHelp) {
            MainCanvas.state.showMessage(audio.helpText(audio.selected - 4) + "/n    " + (MainCanvas.frameCount % 10 != 0 ? "|01" + Texts.autoKeyHints[1] : ""), true);
        }

        this.drawFooter();
    }

    public final void paintShortcutSettings() {
        if(MainCanvas.state.pickMode > 0 && MainCanvas.screenId != 310) {
            this.showItemDetail();
            return;
        }

        int titleBottom = drawTitleBar("Thiết lập phím tắt", true);
        titleBottom += 20;
        int cellSize = BaseScreen.fontHeight + 15 + scrollOffset / 8;
        Image keyImage = MainCanvas.loadImage(44);

        for(byte row = 0; row < 2; ++row) {
            for(byte col = 0; col < 8; ++col) {
                if(row == 0 && col != 8) {
                    ImageUtil.drawNumber(MainCanvas.graphics, keyImage, col + 1, 25 + col * cellSize + 16, titleBottom - 3, keyImage.getWidth() / 10, 33);
                }

                BaseScreen.drawSlot(25 + col * cellSize, titleBottom + row * cellSize);
                if(col != 8 && !MainCanvas.scrolling && MainCanvas.isTapped(25 + col * cellSize, titleBottom + row * cellSize, BaseScreen.fontHeight, BaseScreen.fontHeight) && (MainCanvas.state.selectedColumn != col || MainCanvas.state.selectedIndex != row)) {
                    MainCanvas.state.selectedColumn = (short)col;
                    MainCanvas.state.selectedIndex = (short)row;
                    MainCanvas.pressState = 512;
                }

                if(col != 8 && MainCanvas.state.shortcutCounts[(row << 3) + col] > 0) {
                    if(MainCanvas.state.shortcutTypes[(row << 3) + col] == -1) {
                        BaseScreen.drawIcon(27 + col * cellSize, titleBottom + row * cellSize + 3, 0, Texts.keyCodes[MainCanvas.state.shortcutIds[(row << 3) + col]], 20);
                    } else {
                        BaseScreen.drawIcon(25 + col * cellSize + 2, titleBottom + row * cellSize + 3, MainCanvas.state.shortcutTypes[(row << 3) + col], MainCanvas.state.shortcutIds[(row << 3) + col], 20);
                    }

                    if(MainCanvas.state.shortcutTypes[(row << 3) + col] != 4 && MainCanvas.state.shortcutTypes[(row << 3) + col] != -1) {
                        Image keyIcon = MainCanvas.loadImage(40);
                        ImageUtil.drawNumber(MainCanvas.graphics, keyIcon, MainCanvas.state.shortcutAmounts[(row << 3) + col], 25 + col * cellSize + BaseScreen.fontHeight - 4,
                                titleBottom + row * cellSize + BaseScreen.fontHeight - 4, keyIcon.getWidth() / 10, 40);
                    }
                }
            }

            ImageUtil.drawNumber(MainCanvas.graphics, keyImage, row + 1, 25 + cellSize * 8, titleBottom + row * cellSize + 25, keyImage.getWidth() / 10, 33);
        }

        drawIconAt(25 + MainCanvas.state.selectedColumn * cellSize, titleBottom + MainCanvas.state.selectedIndex * cellSize);
        int panelY = titleBottom + (120 + heightBonus / 3);
        int panelX = MainCanvas.screenWidth * 3 / 4 + 10 + scrollOffset / 3;
        int panelH = 120 + (heightBonus << 1) / 3;
        drawFrameBox(10, panelY, panelX, panelH);
        if(MainCanvas.state.shortcutCounts[(MainCanvas.state.selectedIndex << 3) + MainCanvas.state.selectedColumn] > 0) {
            BaseScreen.drawString(MainCanvas.state.shortcutTypes[(MainCanvas.state.selectedIndex << 3) + MainCanvas.state.selectedColumn] == -1 ? Texts.keyHints[MainCanvas.state.shortcutIds[(MainCanvas.state.selectedIndex << 3) + MainCanvas.state.selectedColumn] - 1][0]
                    : MainCanvas.state.texts[(MainCanvas.state.selectedIndex << 3) + MainCanvas.state.selectedColumn], 90, panelY + 8, 17, BaseScreen.textColor);
            String detail = MainCanvas.state.shortcutTypes[(MainCanvas.state.selectedIndex << 3) + MainCanvas.state.selectedColumn] == -1 ? Texts.keyHints[MainCanvas.state.shortcutIds[(MainCanvas.state.selectedIndex << 3) + MainCanvas.state.selectedColumn] - 1][1]
                    : MainCanvas.state.slotNames[(MainCanvas.state.selectedIndex << 3) + MainCanvas.state.selectedColumn];
            BaseScreen.drawWrappedText(detail, 20, panelY + 30, panelX - 15, MainCanvas.fontHeight, (panelH - 35) / MainCanvas.fontHeight, BaseScreen.textColor);
        }

        this.drawCaption(MainCanvas.state.pickMode == 0 ? "Menu" : "Xác nhận");
    }

}
