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
