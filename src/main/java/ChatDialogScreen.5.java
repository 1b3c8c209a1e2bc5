import javax.microedition.lcdui.Image;

public final class ChatDialogScreen extends UiDrawer
{

    private int panelHeight = 103;
    int rowHeight2 = 32;
    private int slotSize = 38;
    private int buttonHeight = 38;
    private int scrollOffset = 0;
    private int heightBonus = 0;
    private int anchorPoints[][];
    private int buttonWidth = 100;
    private int buttonHeight2 = 40;
    private short slotFlags[][] = new short[3][3];
    private byte pendingState;
    private int rowHeight = 52;
    private String labels[];
    private short bottomY = 240;

    public final void drawTextBlock(ChatTab tab)
    {
        int startY = drawTitlebar(tab.title, true);
        int contentX = 10;
        if(tab.headerLines != null)
        {
            byte selectedTab = (byte)drawTabs(tab.headerLines, tab.state.tabIndex, startY);
            if(!tab.tabLocked)
            {
                tab.state.tabIndex = selectedTab;
            }
            contentX += 50;
        }
        PlayerData entry = null;
        boolean hasMore = false;
        GameCanvas.graphics.setClip(0, startY, GameCanvas.width, GameCanvas.height - startY);
        int drawY = startY;
        drawY -= UiDrawer.scrollLine * (GameCanvas.fontHeight + 2);
        for(int index = 0; index < tab.entries.size(); index++)
        {
            if(drawY > UiDrawer.screenHeight - 50)
            {
                hasMore = true;
                break;
            }
            if(index + tab.page >= tab.entries.size())
            {
                break;
            }
            entry = (PlayerData)tab.entries.elementAt(index + tab.page);
            int entryHeight = 0;
            int effectiveY = drawY;
            int drawX = contentX;
            PlayerData messageEntry = entry;
            if(messageEntry != null)
            {
                String text;
                if((text = messageEntry.text).length() > 0)
                {
                    char typeChar = text.charAt(0);
                    // Entries of the form "X:..." pick their layout by the leading letter
                    if(text.charAt(1) != ':')
                    {
                        String wrappedLines[] = TextUtil.wrap(text, GameCanvas.viewWidth - 30);
                        UiDrawer.drawLines(wrappedLines, drawX, effectiveY, GameCanvas.viewHeight - 60 / GameCanvas.fontHeight, UiDrawer.textColor);
                        entryHeight = wrappedLines.length * (GameCanvas.fontHeight + 2);
                    }
                    else
                    {
                        switch(typeChar)
                        {
                        case 65: // 'A'
                            UiDrawer.drawWrappedText(text, drawX, effectiveY, (GameCanvas.viewHeight - 60) / GameCanvas.fontHeight, UiDrawer.textColor);
                            entryHeight = 40;
                            break;

                        case 66: // 'B'
                            int segmentStart = Integer.parseInt(text.substring(2, text.indexOf('/')));
                            int segmentEnd = Integer.parseInt(text.substring(text.indexOf('/') + 1));
                            drawLockIndicator(drawX, effectiveY, GameCanvas.width - 70, segmentStart, segmentEnd, true);
                            entryHeight = GameCanvas.fontHeight + 4;
                            break;

                        case 67: // 'C'
                            UiDrawer.drawBox(GameCanvas.graphics, drawX, effectiveY, slotSize, slotSize, UiDrawer.textColor, UiDrawer.textColor);
                            UiDrawer.drawIcon(drawX, effectiveY, 2, messageEntry.iconId, 20);
                            UiDrawer.drawText(text.substring(2), drawX + slotSize + 2, effectiveY, UiDrawer.textColor);
                            entryHeight = GameCanvas.fontHeight + 4;
                            break;

                        case 68: // 'D'
                            int textAreaHeight = GameCanvas.viewHeight - 30 - effectiveY;
                            String wrappedText[] = TextUtil.wrap(text.substring(2), GameCanvas.viewWidth - drawX * 2 - 16);
                            tab.pageCount = (byte)wrappedText.length;
                            if(textAreaHeight > tab.pageCount * GameCanvas.fontHeight)
                            {
                                textAreaHeight = tab.pageCount * GameCanvas.fontHeight + 20;
                            }
                            tab.pageCount = UiDrawer.drawScrollText(drawX + 8, effectiveY + 8, textAreaHeight, TextUtil.wrap(text.substring(2), GameCanvas.viewWidth - drawX * 2 - 16), tab.page, UiDrawer.textColor);
                            entryHeight = textAreaHeight + 10;
                            break;

                        case 69: // 'E'
                            int boxWidth = GameCanvas.width - drawX * 2 - 50;
                            int boxHeight = GameCanvas.viewHeight - 5 - effectiveY;
                            drawTextBox(drawX, effectiveY, boxWidth, boxHeight);
                            tab.pageCount = UiDrawer.drawScrollText(drawX + 8, effectiveY + 8, boxHeight, TextUtil.wrap(text.substring(2), boxWidth - 16), tab.page, UiDrawer.textColor);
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
        drawScrollButton(GameCanvas.width / 2, GameCanvas.viewHeight - 25);
        if(GameCanvas.action == 8192 && UiDrawer.scrollLine > 0)
        {
            UiDrawer.scrollLine--;
            GameCanvas.action = 0;
            return;
        }
        if(GameCanvas.action == 16384 && hasMore)
        {
            UiDrawer.scrollLine++;
            GameCanvas.action = 0;
        }
    }

    public final int drawTitle(String text)
    {
        return drawTitlebar(text, true);
    }

    public final void drawListEntries(ChatTab tab, int kind)
    {
        int lineCount = 4;
        byte startY = UiDrawer.defaultColorIndex;
        int drawY = startY;
        if(kind == 26)
        {
            if(GameCanvas.tick % 12 == 0)
            {
                if(tab.countdown == 1 && !GameCanvas.paused)
                {
                    GameCanvas.action = 131072;
                }
                int remaining = tab.countdown <= 0 ? 0 : tab.countdown - 1;
                tab.countdown = remaining;
            }
            String title = tab.title + (tab.countdown <= 0 ? "" : "(" + tab.countdown + "Gi\u00e2y" + ")");
            drawTitlebar(title, false);
            if(tab.lines != null)
            {
                UiDrawer.drawLines(tab.lines, 10, startY, 4, UiDrawer.textColor);
            }
            if(!tab.hint.equals(""))
            {
                UiDrawer.drawLabel(Texts.questTexts[1], GameCanvas.viewWidth / 2, GameCanvas.viewHeight - 70, 33);
            }
        }
        else
        {
            drawTitlebar(Texts.questTexts[0], kind != 26);
            if(tab.headerLines != null)
            {
                tab.pageCount = (byte)(tab.headerLines.length % 4 > 0 ? tab.headerLines.length / 4 + 1 : tab.headerLines.length / 4);
                int textColor = UiDrawer.textColor;
                GameCanvas.graphics.setColor(textColor);
                for(int j = 0; j < 4 && tab.page * 4 + j < tab.headerLines.length; j++)
                {
                    String line = tab.headerLines[tab.page * 4 + j];
                    UiDrawer.drawText(line, 20, startY + j * GameCanvas.fontHeight, GameCanvas.graphics.getColor());
                }

            }
            drawBorderFrame(GameCanvas.width - 156, GameCanvas.viewHeight / 2 + 40, 60);
        }
        drawY += 4 * GameCanvas.fontHeight + 2;
        if(kind != 26 && (int)tab.pageCount > 1)
        {
            drawPageIndicator(GameCanvas.viewWidth / 4, drawY, GameCanvas.viewWidth / 2, tab.page + 1, tab.pageCount);
        }
        drawY += 16;
        GameCanvas.graphics.setColor(UiDrawer.textColor);
        GameCanvas.graphics.drawRect(3, drawY, 6 + GameCanvas.width - 13, 1);
        drawY += 5;
        visibleRows = (byte)((GameCanvas.viewHeight - 25 - drawY) / (GameCanvas.fontHeight + 2));
        if(kind != 26 && tab.lines != null)
        {
            int scrollOffset = tab.cursor;
            lineCount = 0;
            int j = 0;
            int textColor = UiDrawer.textColor;
            GameCanvas.graphics.setColor(textColor);
            for(; j < tab.lines.length && j + scrollOffset < tab.lines.length; j++)
            {
                String text = tab.lines[j + scrollOffset];
                UiDrawer.drawText(text, 20, drawY, GameCanvas.graphics.getColor());
                drawY += GameCanvas.fontHeight + 2;
                lineCount++;
            }

        }
        else
        {
            drawY += 10;
        }
        int i = tab.entries.size();
        int itemCount2 = tab.lines == null ? 0 : tab.lines.length;
        if(i > 0)
        {
            int rowY = drawY;
            int itemIndex = 0;
            if(kind == 26)
            {
                itemIndex = tab.cursor;
                if(itemIndex > tab.entries.size() - i)
                {
                    itemIndex = tab.entries.size() - i;
                }
                i += itemIndex;
            }
            for(int j = itemIndex; j < i && (kind == 26 || lineCount < visibleRows); j++)
            {
                PlayerData entry = (PlayerData)tab.entries.elementAt(j);
                int scrollLimit = itemCount2 - tab.cursor - (visibleRows - 1);
                if(kind == 26 || itemCount2 + i <= visibleRows)
                {
                    scrollLimit = tab.cursor;
                }
                if(j == scrollLimit)
                {
                    int selectW = GameCanvas.width / 2;
                    drawHeaderBar(8, rowY, selectW);
                }
                UiDrawer.drawText(entry.text, 20, rowY + 10, UiDrawer.textColor);
                if(GameCanvas.isTapped(8, rowY, GameCanvas.width / 2, 40))
                {
                    if(kind != 26)
                    {
                        int count = itemCount2 + i;
                        if(count > visibleRows)
                        {
                            tab.cursor = (byte)(j + 1);
                        }
                        else
                        {
                            tab.cursor = (byte)j;
                        }
                    }
                    else
                    {
                        tab.cursor = (byte)j;
                    }
                }
                if(kind != 26)
                {
                    lineCount++;
                }
                rowY += 40;
            }

        }
        int itemCount = itemCount2 + i;
        if(itemCount > visibleRows)
        {
            itemCount = visibleRows;
        }
        tab.setDrawn(true);
        if(kind == 19 && tab.entries.size() > 0)
        {
            UiDrawer.drawAnchoredText(Texts.questTexts[2], GameCanvas.width / 2, GameCanvas.viewHeight - 2, 33, UiDrawer.textColor);
        }
    }

    private static void drawButton(String text, int x, int y)
    {
        Image buttonBg = GameCanvas.loadImage(81);
        ImageDrawer.drawImage(GameCanvas.graphics, buttonBg, x, y, 0);
        ImageDrawer.drawTransformed(GameCanvas.graphics, buttonBg, 2, x + buttonBg.getWidth(), y, 0);
        GameCanvas.graphics.setColor(4913919);
        int textX = (buttonBg.getWidth() << 1) - TextUtil.stringWidth(text);
        TextUtil.drawString(text, x + textX / 2, y + (buttonBg.getHeight() - GameCanvas.fontHeight) / 2, 0);
    }

    public final void drawSellItems(ChatTab tab)
    {
        String submenuTitle = "V\u1eadt ph\u1ea9m b\u00e0y b\u00e1n";
        drawTitlebar(submenuTitle, true);
        UiDrawer.drawMarker(12, 93);
        if(tab.selectedSlots[0] != -1)
        {
            String text;
            PlayerData entry = (PlayerData)tab.entries.elementAt(tab.selectedSlots[0]);
            drawDoubleProgressBar(13, 93, entry.itemType, entry.iconId, UiDrawer.qualityOf(entry.text), entry.amount);
            if((text = entry.value).indexOf('&') > 0)
            {
                text = text.substring(0, text.indexOf('&'));
            }
            int price = Integer.parseInt(text);
            if(tab.state.owner.selectedOption > 0 && price < 30000 && price > 0)
            {
                Image subIcon = GameCanvas.loadImage(40);
                ImageDrawer.drawFrame(GameCanvas.graphics, subIcon, entry.iconFrame, slotSize + 10, 82 + slotSize + 6, subIcon.getWidth() / 10, 40);
            }
            UiDrawer.drawText(entry.text, 50, 100, UiDrawer.textColor);
        }
        else
        {
            GameCanvas.graphics.setColor(UiDrawer.textColor);
            UiDrawer.drawAnchoredText("H\u00e3y th\u00eam v\u1eadt ph\u1ea9m mu\u1ed1n g\u1eedi b\u00e1n", 50, 100, 20, UiDrawer.textColor);
        }
        drawItemGrid(tab, 0, 0, true);
        updateList(tab);
    }

}
