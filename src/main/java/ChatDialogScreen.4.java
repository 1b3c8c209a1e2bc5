import java.util.Enumeration;
import javax.microedition.lcdui.Image;

public final class ChatDialogScreen extends UiDrawer
{
    private int panelHeight = 103;
    private int panelWidth = 100;
    int iconSize = 32;
    private int slotWidth = 38;
    private int scrollOffset = 0;
    private int heightBonus = 0;
    private String[] messageLines;

    public final void drawRewardStore()
    {
        String title = "R\u00fat th\u01b0\u1edfng";
        int y = drawTitle(title, true);
        GameCanvas.player.rewardTab = drawSideTabs(GameTextResources.levelNames, GameCanvas.player.rewardTab, y);
        if(GameCanvas.player.cursorRow < 0)
            GameCanvas.player.cursorRow = 4;
        else
        if(GameCanvas.player.cursorRow > 4)
            GameCanvas.player.cursorRow = 0;
        int maxSlot = GameCanvas.player.cursorRow != 3 ? 5 : 2;
        if(GameCanvas.player.rewardIndex < 0)
            GameCanvas.player.rewardIndex = (byte) maxSlot;
        if(GameCanvas.player.rewardIndex > maxSlot)
            GameCanvas.player.rewardIndex = 0;
        y += 28;
        UiDrawer.drawText(new StringBuffer().append(GameTextResources.levelNames[GameCanvas.player.rewardTab]).append("Kho ph\u1ea7n th\u01b0\u1edfng").toString(), 10, y - 3, 20, UiDrawer.textColor);
        y += GameCanvas.lineHeight;
        drawBox(6, y, GameCanvas.screenWidth - 12, 100);
        y += 8;
        for(int row = 0; row < 3; row++){
            for(int col = 0; col < 6; col++){
                UiDrawer.drawSlot(22 + col * 35, y + row * 30);
            }
		}
        y += 100;
        UiDrawer.drawText("Ph\u00ed r\u00fat th\u01b0\u1edfng:1000", GameCanvas.rightEdge - 25, y - 3, 24, UiDrawer.textColor);
        UiDrawer.drawIconAt(GameCanvas.rightEdge - 20, y + 3, 0, 10, 20);
        UiDrawer.outlineColor = 0;
        UiDrawer.outlineColor = 1;
        GameCanvas.player.drawButtons(GameCanvas.viewHeight - 50, false);
        drawCommandBar((String) null);
    }
	
	private boolean drawItemGrid(int offsetY, boolean flag){
        boolean result = false;
        byte endLine = gridRows;
        byte columns = this.gridColumns;
        byte firstLine = 0;
        byte lineCount;
        byte totalLines = lineCount = (byte) (GameCanvas.player.itemIds.length / columns + (GameCanvas.player.itemIds.length % columns > 0 ? 1 : 0));
        if (lineCount > endLine && GameCanvas.player.cursorRow >= endLine) {
            firstLine = (byte) (GameCanvas.player.cursorRow >= lineCount ? lineCount - endLine : GameCanvas.player.cursorRow - endLine + 1);
        }
        if (lineCount < endLine) {
            lineCount = endLine;
        }
        if (!flag && GameCanvas.player.shopType == 21) {
            lineCount = 3;
        }
        int offsetX = GameCanvas.screenWidth / 2 - 20;
        int offsetY_2 = offsetY - 10;
		
		Image bgImage = GameCanvas.loadImage(991);
        UiDrawer.drawPanel(6, offsetY_2, offsetX, bgImage, GameCanvas.loadImage(992));
        if(heightBonus == 40 && bgImage != null) UiDrawer.drawPanel(6, (offsetY_2 + (bgImage.getHeight() - 50)), offsetX, GameCanvas.loadImage(993), GameCanvas.loadImage(994));
        byte slot = (byte) (UiDrawer.slotSize + 12 + scrollOffset / 8);
        int startX = 20 + scrollOffset / 10;
        int index = GameCanvas.player.cursorRow * columns + GameCanvas.player.cursorCol;
		
        for (int lineIndex = 0; lineIndex < (endLine < lineCount ? endLine : lineCount); lineIndex++) {
            for (byte colIndex = 0; colIndex < columns; colIndex++) {
				int curIndex = (firstLine + lineIndex) * columns + colIndex;
                if (flag && curIndex >= GameCanvas.player.itemIds.length) {
                    break;
                }
                int offsetEndX = startX + colIndex * slot;
                int offsetEndY = offsetY + lineIndex * slot;
                UiDrawer.drawSlot(offsetEndX, offsetEndY);
					
                if (GameCanvas.isTouched(offsetEndX, offsetEndY, UiDrawer.slotSize, UiDrawer.slotSize)) {
                    if (GameCanvas.player.cursorRow != firstLine + lineIndex || GameCanvas.player.cursorCol != colIndex) {
                        GameCanvas.pendingKey = 256;
                        GameCanvas.player.cursorRow = (byte) (firstLine + lineIndex);
                        GameCanvas.player.cursorCol = colIndex;
                    }
                    GameCanvas.hoverTimer = 30;
                }
                if (GameCanvas.player.itemIds != null && curIndex < GameCanvas.player.itemIds.length && GameCanvas.player.itemIds[curIndex] > 0) {
                    drawItem(offsetEndX, offsetEndY, GameCanvas.player.itemKinds[curIndex], GameCanvas.player.itemLevels[curIndex], UiDrawer.getItemIcon(GameCanvas.player.itemIconIds[curIndex]), GameCanvas.player.itemStates[curIndex] == 3, GameCanvas.player.itemLocked[curIndex]);
                    if (flag && GameCanvas.player.itemIds[curIndex] < 30000 && GameCanvas.player.itemIds[curIndex] > 0 && GameCanvas.player.itemValues[curIndex] > 0) {
                        Image digitImage = GameCanvas.getImage(40);
                        ImageDrawer.drawNumber(GameCanvas.graphics, digitImage, GameCanvas.player.itemValues[curIndex], offsetEndX + UiDrawer.slotSize - 5, offsetEndY + UiDrawer.slotSize - 4, digitImage.getWidth() / 10, 40);
                    }
                }
			}
		}
		
		if (!flag && GameCanvas.player.shopType == 21) {
			int offset = UiDrawer.panelBottom - 76;
			int margin = UiDrawer.areaWidth >> 1;
			String label1 = new StringBuffer().append(GameTextResources.refreshLabels[0]).append(GameCanvas.player.refreshCost).toString();
			int labelWidth1 = FontHolder.defaultFont.stringWidth(label1);
			UiDrawer.drawOutlinedText(label1, 25, offset - 24, 0xFFFFFF, 0x0B0B0B, 20);
			Image goldIcon = GameCanvas.getIcon(0, 9);
			ImageDrawer.drawImage(GameCanvas.graphics, goldIcon, labelWidth1 + 28, offset - 20, 20);
			String label2 = new StringBuffer().append(GameTextResources.refreshLabels[1]).append(GameCanvas.player.refreshCount).toString();
			UiDrawer.drawOutlinedText(label2, margin - 35, offset - 24, 0xFFFFFF, 0x0B0B0B, 24);
			String label3 = new StringBuffer().append(GameTextResources.refreshLabels[2]).append(GameCanvas.player.refreshTotal).toString();
			UiDrawer.drawOutlinedText(label3, 25, offset, 0xFFFFFF, 0x0B0B0B, 20);
        }
		if (GameCanvas.player.cursorRow < lineCount) {
            int offsetEndX = startX - 1 + GameCanvas.player.cursorCol * slot;
            int offsetEndY = offsetY + (GameCanvas.player.cursorRow > endLine - 1 ? endLine - 1 : (int) GameCanvas.player.cursorRow) * slot;
            drawCursor(offsetEndX, offsetEndY);
            int height = UiDrawer.panelBottom - 51;
            if (!flag) {
				GameCanvas.graphics.setColor(UiDrawer.textColor);
				String priceStr;
                if (GameCanvas.player.shopType != 0 && GameCanvas.player.shopType != 1 && GameCanvas.player.shopType != 2 && GameCanvas.player.shopType != 21) {
                    priceStr = new StringBuffer().append("Gi\u00e1 b\u00e1n:Huy hi\u1ec7u").append(index >= 0 && index < GameCanvas.player.itemIds.length ? GameCanvas.player.itemValues[index] : 0).toString();
                    UiDrawer.drawOutlinedText(priceStr, 25, height, 0xFFFFFF, 0x0B0B0B, 20);
                    TextUtil.textWidth(priceStr);
                } else {
                    priceStr = new StringBuffer().append("Gi\u00e1:").append(index >= 0 && index < GameCanvas.player.itemIds.length ? GameCanvas.player.itemValues[index] : 0).toString();
                    UiDrawer.drawOutlinedText(priceStr, 17, height, 0xFFFFFF, 0x0B0B0B, 20);
                    int iconX = 25 + TextUtil.textWidth(priceStr);
                    height += 3;
                    int iconType = 10;
                    if (GameCanvas.player.shopType == 1) {
                        iconType = 9;
                    } else if (GameCanvas.player.shopType == 2) {
                        iconType = 8;
                    }
					Image priceIcon = GameCanvas.getIcon(0, iconType);
					ImageDrawer.drawImage(GameCanvas.graphics, priceIcon, iconX, height, 20);
                }
            }
            if (GameCanvas.player.cursorRow - firstLine >= 0 && GameCanvas.player.cursorRow - firstLine < endLine) {
                if (index >= 0 && index < GameCanvas.player.itemIds.length && GameCanvas.player.itemIds[index] > 0) {
                    GameCanvas.player.drawTooltip(GameCanvas.player.itemInfos[index], offsetEndX + slotWidth / 2, offsetEndY);
                }
                result = true;
            }
        }
        if (totalLines > endLine) {
            drawScrollArrows(GameCanvas.screenWidth / 4, UiDrawer.panelBottom - 25);
        }
        return result;
    }

	private void drawInputField(int Ypos, String title, String value, boolean on){
        UiDrawer.drawOutlinedText(title, 20, Ypos, 0xFFFFFF, 0, 20);
        Image input1 = GameCanvas.getImage(153), input2 = GameCanvas.getImage(154);
        int x = GameCanvas.screenWidth * 3/4 - 70;
        UiDrawer.drawPanel(90, (Ypos - 6), x, input1, input2);
        // blinking caret
        if(on && GameCanvas.frameCount / 3 % 2 == 1) value = new StringBuffer().append(value).append("|").toString();
        UiDrawer.drawString(value, 102, Ypos, UiDrawer.textColor);
    }

}
