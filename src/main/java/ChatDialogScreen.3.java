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
