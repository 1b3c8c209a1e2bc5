import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ChatDialogScreen extends UiDrawer
{

    public final void drawItemList(ChatTab tab, String caption)
    {
        int width = GameCanvas.screenWidth - 120;
        GameCanvas.needsRepaint = false;
        int x = 30;
        int y = UiDrawer.defaultColorIndex + 20;
        drawPanel(tab.title, tab.columns, tab.tabs != null, false);
        if(caption.startsWith("Danh s\u00e1ch th\u01b0\u01a1ng ph\u1ea9m")
                || tab.title.startsWith("H\u00e0ng g\u1eedi b\u00e1n")
                || tab.title.startsWith(" H\u00e0ng \u0111\u1ea5u gi\u00e1"))
        {
            int titleWidth = TextUtil.stringWidth(tab.title);
            drawHeaderStrip(GameCanvas.contentWidth - titleWidth - 30, 2, titleWidth);
        }
        if(tab.tabs != null)
        {
            tab.tabState.selected = (byte)drawTabs(tab.tabs, tab.tabState.selected, UiDrawer.defaultColorIndex);
            x += 50;
            width -= 50;
        }
        int descriptionLines = 0;
        if(!tab.description.equals(""))
        {
            int lineCount = UiDrawer.drawLines(TextUtil.wrap(tab.description, GameCanvas.contentWidth - 80), 40, y + 2, 40, 4, UiDrawer.textColor);
            y += lineCount * 40;
            descriptionLines = lineCount;
        }
        GameCanvas.screenGraphics.setClip(x, y - 30, width + 2, GameCanvas.screenHeight);
        byte visibleRows = (byte)((UiDrawer.fontHeight - y - 20) / 40 + 1 - descriptionLines);
        byte itemCount = (byte)tab.items.size();
        byte firstRow = 0;
        byte rowCount;
        if(visibleRows > itemCount)
        {
            rowCount = itemCount;
        } else
        {
            rowCount = visibleRows;
            if(tab.selectedIndex > visibleRows - 1)
                firstRow = (byte)(tab.selectedIndex - visibleRows + 1);
        }
        y -= 5;
        for(int row = 0; row < rowCount; row++)
        {
            PlayerData item = (PlayerData)tab.items.elementAt(row + firstRow);
            if(tab.selectedIndex == row + firstRow)
                drawSelection(x, row * 40 + y, width);
            GameCanvas.screenGraphics.setColor(tab.selectedIndex == row + firstRow ? UiDrawer.highlightColor : UiDrawer.textColor);
            int nameWidth = TextUtil.stringWidth(item.name);
            // Names too wide for the row scroll sideways while selected
            if(row + firstRow == tab.selectedIndex && nameWidth > width - 35)
            {
                if(++tab.scrollX > nameWidth - width / 2)
                    tab.scrollX = -10;
                UiDrawer.drawString(item.name, x + 5 - (tab.scrollX > 0 ? tab.scrollX : (short)0), row * 40 + y + 4, UiDrawer.textColor);
            } else
            {
                UiDrawer.drawString(item.name, x + 5, row * 40 + y + 10, UiDrawer.textColor);
            }
            if(GameCanvas.isPressed(x, row * 40 + y, width, 40) && tab.selectedIndex != row + firstRow)
                tab.selectedIndex = (byte)(row + firstRow);
        }

        GameCanvas.screenGraphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if(visibleRows < itemCount)
            drawScrollArrow(GameCanvas.screenWidth / 2, UiDrawer.fontHeight - 20);
        tab.setVisible(true);
    }

    public final int drawOptions(int selected, String options[])
    {
        return drawOptionGrid(null, options, selected, options);
    }

    /*
     * Draws the in-game HUD: experience bar, quick slots, the top and
     * bottom buttons and the on-screen d-pad, and handles taps on them.
     */
    public final void drawHud(Graphics graphics)
    {
        if(GameCanvas.player != null && GameCanvas.player.maxExp > 0)
        {
            Image expImage = GameCanvas.getImage(130);
            GraphicsUtil.drawRegion(GameCanvas.screenGraphics, expImage, 0, 0, (int)((long)GameCanvas.player.exp * expImage.getWidth() / GameCanvas.player.maxExp), expImage.getHeight(), 0, 0,
                    UiDrawer.fontHeight - 7, 0);
        }
        Image slotImage = GameCanvas.getImage(169);
        int slotWidth = 55 + scrollOffset / 10;
        int slotHeight = 50 + heightBonus / 8;
        byte slotBase = (byte)(Settings.values[0] == 0 ? 0 : 8);
        int hoverX = 0;
        int hoverY = 0;
        int shift = scrollOffset / 12;
        for(int slot = 0; slot < 8; slot++)
        {
            int slotX;
            int slotY;
            if(slot < 4)
            {
                if(Settings.values[4] == 1)
                {
                    slotX = GameCanvas.screenWidth - slotWidth + 10;
                    slotY = UiDrawer.fontHeight - (slotHeight << 2) - 48 + slot * (slotHeight + 10) - 30;
                } else
                {
                    slotX = GameCanvas.screenWidth - (slotWidth << 1) + slot % 2 * slotWidth;
                    slotY = UiDrawer.fontHeight - (slotHeight << 1) - 48 + slot / 2 * (slotHeight + 10) - 10;
                }
            } else
            {
                slotX = GameCanvas.screenWidth - slotWidth * 5 - 48 + slot % 4 * slotWidth - 5;
                slotY = UiDrawer.fontHeight - slotHeight;
            }
            graphics.drawImage(slotImage, slotX + shift, slotY, 0);
            int extra;
            if(slot == 4)
                extra = 10 + scrollOffset / 10;
            else
                extra = 0;
            if(GameCanvas.state == 4 && GameCanvas.isPressed(slotX - 5 - extra, slotY - 10, slotWidth + extra, slotHeight + 10))
                GameCanvas.action = ButtonIds.slotActions[slot];
            if(GameCanvas.hero.slotFilled[slotBase + slot] > 0)
            {
                if(GameCanvas.hero.slotType[slotBase + slot] == -1)
                    UiDrawer.drawIcon(slotX + 6 + shift, slotY + 6, 0, GameData.itemIconIds[GameCanvas.hero.slotId[slotBase + slot]], 20);
                else
                    UiDrawer.drawIcon(slotX + 6 + shift, slotY + 6, GameCanvas.hero.slotType[slotBase + slot], GameCanvas.hero.slotId[slotBase + slot], 20);
                if(GameCanvas.hero.slotCooldown[slotBase + slot] > 0 && GameCanvas.hero.slotCooldownMax[slotBase + slot] > 0)
                    GameCanvas.hero.drawCooldown(graphics, slotX + 6 + shift, slotY + 6, GameCanvas.hero.slotCooldown[slotBase + slot], GameCanvas.hero.slotCooldownMax[slotBase + slot]);
                if(GameCanvas.hero.slotType[slotBase + slot] != 4 && GameCanvas.hero.slotType[slotBase + slot] != -1)
                {
                    Image digits = GameCanvas.getImage(40);
                    GraphicsUtil.drawNumber(graphics, digits, GameCanvas.hero.slotAmount[slotBase + slot], slotX + UiDrawer.slotInset + shift, slotY + UiDrawer.slotInset, digits.getWidth() / 10, 40);
                }
            }
            if(GameCanvas.state == 4 && GameCanvas.isHovered(slotX - 5 - extra, slotY - 10, slotWidth + extra, slotHeight + 10))
            {
                hoverX = slotX + shift;
                hoverY = slotY;
            }
        }

        if(hoverX > 0 && hoverY > 0)
            GraphicsUtil.drawImage(GameCanvas.screenGraphics, GameCanvas.getImage(145), hoverX - 8, hoverY - 8, 0);
        drawButton(GameCanvas.getImage(151), 120, 0, 262144, 0);
        drawButton(GameCanvas.getImage(152), GameCanvas.screenWidth - 48 - 100, 0, 524288, 0);
        Image modeImage;
        if(slotBase == 0)
            modeImage = GameCanvas.getImage(175);
        else
            modeImage = GameCanvas.getImage(176);
        if(GameCanvas.state == 4 && GameCanvas.isHovered(GameCanvas.screenWidth - 48 - 10, UiDrawer.fontHeight - 48, 58, 48))
            modeImage = GameCanvas.getImage(177);
        drawButton(modeImage, GameCanvas.screenWidth - 48 - 5, UiDrawer.fontHeight - 48, 1024, 0);
        Image chatImage = GameCanvas.getImage(142);
        if(GameCanvas.state == 4 && GameCanvas.isHovered(GameCanvas.screenWidth - 48 - slotWidth - 10, UiDrawer.fontHeight - 48, 78, 48))
            chatImage = GameCanvas.getImage(143);
        if(GameCanvas.state == 4 && GameCanvas.isPressed(GameCanvas.screenWidth - 48 - slotWidth - 10, UiDrawer.fontHeight - 48, 78, 48))
            GameCanvas.action = 2048;
        drawButton(chatImage, GameCanvas.screenWidth - 96 - 10 - scrollOffset / 15, UiDrawer.fontHeight - 48, 2048, 0);
        drawButton(GameCanvas.getImage(149), GameCanvas.screenWidth - 144 - 100, 0, 0, 0);
        if(GameCanvas.state == 4 && GameCanvas.isPressed(GameCanvas.screenWidth - 144 - 100, 0, 48, 48))
        {
            if(GameCanvas.player.hasOption(11))
                SoundManager.start();
            else
                SoundManager.stop();
            GameCanvas.pointerX = 0;
            GameCanvas.pointerY = 0;
        }
        drawButton(GameCanvas.getImage(150), GameCanvas.screenWidth - 96 - 100, 0, 2, 0);
        int attackX = GameCanvas.screenWidth - (slotWidth << 1) - 100 - 5;
        if(Settings.values[4] == 1)
            attackX += slotWidth + 10;
        Image attackImage = GameCanvas.getImage(78);
        if(GameCanvas.isClicked(attackX, UiDrawer.fontHeight - slotHeight - 100 - 10, 100, 100, false))
            GameCanvas.action = 131072;
        if(GameCanvas.isHovered(attackX, UiDrawer.fontHeight - slotHeight - 100 - 10, 100, 100))
            attackImage = GameCanvas.getImage(79);
        drawLayered(attackImage, GameCanvas.getImage(82), attackX + 20, UiDrawer.fontHeight + 20 - slotHeight - 100 - 10, 0);
        int padY = UiDrawer.fontHeight - 80;
        GraphicsUtil.drawTransformed(GameCanvas.screenGraphics, GameCanvas.getImage(73), dpadVisible ? 0 : 3, 0, UiDrawer.fontHeight, 36);
        if(GameCanvas.state == 4 && GameCanvas.isPressed(0, UiDrawer.fontHeight - 35, 35, 35))
            dpadVisible = !dpadVisible;
        if(dpadVisible)
        {
            Image arrowImage = GameCanvas.getImage(71);
            Image pressedImage = GameCanvas.getImage(72);
            int direction = Joystick.direction(GameCanvas.dragX, GameCanvas.dragY, 70, padY, 70);
            if(GameCanvas.state != 4 && GameCanvas.isKeyboardActive())
                direction = 0;
            if(GameCanvas.action == 0)
                GameCanvas.action = direction;
            GraphicsUtil.drawImage(GameCanvas.screenGraphics, direction == 8192 ? pressedImage : arrowImage, 70, padY - 10, 33);
            GraphicsUtil.drawTransformed(GameCanvas.screenGraphics, direction == 32768 ? pressedImage : arrowImage, 6, 60, padY - 50, 24);
            GraphicsUtil.drawTransformed(GameCanvas.screenGraphics, direction == 16384 ? pressedImage : arrowImage, 1, 70, padY + 10, 17);
            GraphicsUtil.drawTransformed(GameCanvas.screenGraphics, direction == 65536 ? pressedImage : arrowImage, 5, 80, padY - 50, 20);
        }
    }

    public final int calcCellIndex()
    {
        // Exclusion zones where tapping should be ignored
        if(GameCanvas.pointerY < 50 && (GameCanvas.pointerX < 175 || GameCanvas.pointerX > GameCanvas.screenWidth - 252))
            return 0;
        if(GameCanvas.pointerX > GameCanvas.screenWidth - 105)
            return 0;
        if(GameCanvas.pointerY > GameCanvas.screenHeight - 90 && (dpadVisible || GameCanvas.pointerX > 185))
            return 0;
        if(dpadVisible && GameCanvas.pointerX < 150 + scrollOffset / 3 && GameCanvas.pointerY > GameCanvas.screenHeight - 150)
            return 0;
        return (GameCanvas.pointerX + Camera.offsetX) / Camera.tileSize + (GameCanvas.pointerY + Camera.offsetY) / Camera.tileSize * GameCanvas.tileMap.columns;
    }

    public final void drawHint(String text)
    {
        if(text != null && !text.equals(""))
            drawBubble(text, GameCanvas.screenWidth - 38, GameCanvas.fullHeight - 75, 70);
    }

    /*
     * Draws the character page with name, level, experience, HP and MP
     * bars and the attribute points.
     */
    public final void drawCharacterPage()
    {
        int y = UiDrawer.defaultColorIndex;
        drawTitle("Nh\u00e2n v\u1eadt", true);
        drawDivider(70, UiDrawer.defaultColorIndex, GameCanvas.screenWidth - 70 - 10);
        int tab = drawTabs(GameData.characterTabs, MenuState.tab, y);
        if(!MenuState.tabLocked)
            MenuState.tab = tab;
        if(MenuState.tab > 0)
        {
            GameCanvas.hero.selectPanel(21);
            GameCanvas.hero.panelState.tab = (byte)MenuState.tab;
        }
        y += 10;
        GameCanvas.drawText(GameData.labels[0], 80, y, 16776192, 1, 0, true);
        GameCanvas.drawText(GameCanvas.player.name, 80 + TextUtil.stringWidth(GameData.labels[0]), y, 16777215, 0, 0, true);
        drawBar(GameCanvas.screenWidth / 2 + 80, y + 10 + heightBonus / 8, GameCanvas.player.exp, GameCanvas.player.maxExp, (byte)2, true);
        int levelY = y + GameCanvas.lineHeight;
        GameCanvas.drawText(new StringBuffer().append("LV:").append(GameCanvas.player.level).toString(), 80, levelY, 16776192, 7, 0, true);
        int barX = 180 + scrollOffset / 4;
        int barY = UiDrawer.defaultColorIndex + 45;
        drawBar(barX, barY, GameCanvas.player.hp, GameCanvas.player.maxHp, (byte)0, true);
        int hpBonus;
        if((hpBonus = MenuState.bonus(4)) > 0)
            MenuState.drawBonus(barX + 70, barY - 14, hpBonus);
        int mpY = barY + (25 + heightBonus / 5);
        drawBar(barX, mpY, GameCanvas.player.mp, GameCanvas.player.maxMp, (byte)1, true);
        int mpBonus;
        if((mpBonus = MenuState.bonus(5)) > 0)
            MenuState.drawBonus(barX + 70, mpY - 14, mpBonus);
        levelY += 60;
        GameCanvas.hero.drawPreview(150, levelY + heightBonus / 4, false);
        int rowHeight = Math.max(30, GameCanvas.lineHeight);
        int pointsY = 90 + heightBonus / 5;
        int statsX = GameCanvas.screenWidth / 2 - 30;
        UiDrawer.drawFrame(statsX + 100, pointsY, 80, GameCanvas.getUiImage(90), GameCanvas.getUiImage(901));
        Image digits = GameCanvas.getImage(41);
        GraphicsUtil.drawNumber(GameCanvas.screenGraphics, digits, MenuState.addedStats[4], statsX + 140, pointsY + 5, digits.getWidth() / 10, 17);
        drawButton(GameCanvas.getImage(84), statsX + 190, pointsY - 20, -1, 0);
        if(GameCanvas.isClicked(statsX + 190, pointsY - 20, 48, 48, false))
        {
            MenuState.changed = true;
            GameCanvas.action = 262144;
        }
        drawStatRows(statsX, pointsY + 40, MenuState.baseStats, MenuState.addedStats, 0, Math.max(30, GameCanvas.lineHeight) + 15 + heightBonus / 5);
        int listY = 140 + heightBonus / 2;
        int fieldWidth = 80 + scrollOffset / 4;
        int listX = 80 + scrollOffset / 6;
        for(int row = 0; row < GameData.statNames[0].length; row++)
        {
            GameCanvas.screenGraphics.setColor(16776192);
            UiDrawer.drawLabel(GameData.statNames[1][row], listX - 20 + 20, listY + 20 + rowHeight * row, 20);
            UiDrawer.drawFrame(listX - 20 + 70, listY + rowHeight * row + 20, fieldWidth, GameCanvas.getUiImage(90), GameCanvas.getUiImage(901));
            int bonus = row == 3 ? 0 : MenuState.bonus(row == 4 ? 3 : row);
            if(row == 2 || row == 4)
                bonus /= 10;
            if(row < 2)
                GraphicsUtil.drawNumber(GameCanvas.screenGraphics, digits, MenuState.attributes[row] + bonus, listX - 20 + 75 + fieldWidth / 2, listY + rowHeight * row + 26, digits.getWidth() / 10,
                        24);
            else
                drawValue(listX - 20 + 42 + fieldWidth / 2 + 20, listY + rowHeight * row + 26, MenuState.attributes[row] + bonus);
            if(bonus > 0)
            {
                Image bonusImage = GameCanvas.getIconImage(0, 15);
                GraphicsUtil.drawImage(GameCanvas.screenGraphics, bonusImage, listX - 20 + 80, listY + rowHeight * row + 26, 20);
            }
        }

        drawButton(GameCanvas.getUiImage(152), GameCanvas.screenWidth - 80 - 48, 0, -1, 0);
        if(GameCanvas.isClicked(GameCanvas.screenWidth - 80 - 48, 0, 48, 48, false))
            GameCanvas.commandHandler.run(GameCanvas.commandHandler, "S:12811&0");
        drawButton(GameCanvas.getUiImage(95), 80, 0, -1, 0);
        if(GameCanvas.isClicked(80, 0, 48, 48, false))
            GameCanvas.commandHandler.run(GameCanvas.commandHandler, "S:13304");
    }

    /*
     * Draws four stat rows, each with a label, a track, two step buttons
     * and the current value, and handles taps on them.
     */
    private void drawStatRows(int x, int y, short values[], short added[], int offset, int rowHeight)
    {
        Image digits = GameCanvas.getImage(41);
        int trackWidth = GameCanvas.screenWidth / 2 - 50;
        for(int row = 0; row < 4; row++)
        {
            GameCanvas.screenGraphics.setColor(16776192);
            UiDrawer.drawLabel(GameData.statNames[0][row], x + 15, y + 12 + rowHeight * row, 20);
            if(!GameCanvas.readOnly && GameCanvas.isPressed(x + 55, y + 1 + rowHeight * row, trackWidth, rowHeight))
            {
                MenuState.changed = true;
                MenuState.selectedStat = row + offset;
            }
            drawTrack(x + 100, y + 10 + rowHeight * row, trackWidth - 100);
            Image buttonImage = GameCanvas.getUiImage(150);
            GraphicsUtil.drawImage(GameCanvas.screenGraphics, buttonImage, x + 60, y + 1 + rowHeight * row, 20);
            GraphicsUtil.drawImage(GameCanvas.screenGraphics, buttonImage, x + trackWidth, y + 1 + rowHeight * row, 20);
            Image leftImage = GameCanvas.getImage(89);
            GraphicsUtil.drawImage(GameCanvas.screenGraphics, leftImage, x + 60 + 9, y + 17 + rowHeight * row, 20);
            if(!GameCanvas.readOnly && GameCanvas.isPressed(x + 54, y + 2 + rowHeight * row, 45, 41))
                GameCanvas.action = 32768;
            Image rightImage = GameCanvas.getImage(88);
            GraphicsUtil.drawImage(GameCanvas.screenGraphics, rightImage, x + trackWidth + 10, y + 10 + rowHeight * row, 20);
            if(GameCanvas.isPressed(x + trackWidth, y + 2 + rowHeight * row, 45, 41))
                GameCanvas.action = 65536;
            GraphicsUtil.drawNumber(GameCanvas.screenGraphics, digits, values[row], x + 140, y + 17 + rowHeight * row, digits.getWidth() / 10, 24);
            if(added[row] > 0)
                MenuState.drawBonus(x + 140, y + 17 + rowHeight * row, MenuState.addedStats[row]);
        }

    }

    /*
     * Draws a dialog with a value field, two step buttons and the
     * confirm and cancel labels.
     */
    public final void drawConfirmDialog()
    {
        fillBackground(0, 0, GameCanvas.screenWidth, GameCanvas.fullHeight);
        GameCanvas.action = 0;
        int dialogWidth = 240 + scrollOffset;
        int left = GameCanvas.screenWidth / 2 - dialogWidth / 2;
        int step = dialogWidth / 2 - 20;
        drawDialogFrame(30);
        UiDrawer.drawTextBox(GameCanvas.hero.title, left, 39, 4, 65310);
        UiDrawer.drawFrame(left, 100, dialogWidth, GameCanvas.getUiImage(90), GameCanvas.getUiImage(901));
        UiDrawer.drawCentered(new StringBuffer().append(GameCanvas.hero.current).append(" / ").append(GameCanvas.hero.total).toString(), GameCanvas.screenWidth / 2, 123, 33, UiDrawer.textColor);
        if(GameCanvas.isClicked(left, 100, dialogWidth, 24, false))
        {
            GameCanvas.previousState = GameCanvas.state;
            GameCanvas.hero.sendCommand((byte)31);
        }
        drawButton(GameCanvas.getImage(88), left, 150, 8192, 0);
        drawButton(GameCanvas.getImage(87), left + step, 150, 0, 0);
        if(GameCanvas.isClicked(left + step, 150, 48, 48, false))
        {
            GameCanvas.previousState = GameCanvas.state;
            GameCanvas.hero.sendCommand((byte)31);
        }
        drawButton(GameCanvas.getImage(89), left + (step << 1), 150, 16384, 0);
        drawSoftKey("X\u00e1c nh\u1eadn", GameCanvas.screenWidth / 2 - 120, 226);
        drawSoftKey("H\u1ee7y b\u1ecf", GameCanvas.screenWidth / 2 + 20, 226);
    }

    int cellSize = 32;
    private int scrollOffset = 0;
    private int heightBonus = 0;
    private int patterns[][] = {
        {
            1, 2, 3, 4, 5
        }, {
            5, 6, 7, 8, 9
        }, {
            9, 7, 5, 3, 1
        }
    };
    private int buttonWidth = 100;
    private String lines[];
    private boolean dpadVisible = true;
    private short panelWidth = 240;

}
