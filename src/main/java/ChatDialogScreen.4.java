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
	
	public final void drawMinimap(int offsetY, int offsetX, boolean showMap){
		if(GameCanvas.localPlayer == null){
			return;
		}
		
        int minimapSize = GameCanvas.minimapImage != null ? GameCanvas.minimapImage.getHeight() : panelWidth;
        int startX = GameCanvas.screenWidth - panelHeight;
        int mapOffsetY = 21;
        int mapWidth = panelHeight;
        int offX = panelWidth > minimapSize ? minimapSize : panelWidth;
        Image img = GameCanvas.getImage(166); // Button Minimap
		Image redbargr = GameCanvas.getImage(167);
        GameCanvas.graphics.drawImage(img, GameCanvas.screenWidth - img.getWidth(), 0, 0);
		
        // tapping the button cycles the minimap mode
        if(GameCanvas.touchState == 4 && GameCanvas.isTouched(GameCanvas.screenWidth - img.getWidth(), 0, img.getWidth(), img.getHeight())){
            GameCanvas.dragX = 0;
            GameCanvas.dragY = 0;
            if(IndexTable.settings[4] == 2){
                IndexTable.settings[4] = 1;
                UiDrawer.rightPanelX = GameCanvas.screenWidth - 185 - scrollOffset / 10;
            }
			else
			if(IndexTable.settings[4] == 1){
                IndexTable.settings[4] = 0;
				UiDrawer.rightPanelX = GameCanvas.screenWidth - 250 - scrollOffset / 10;
            }			
			else{
                UiDrawer.rightPanelX = GameCanvas.screenWidth - 250 - scrollOffset / 10;
                IndexTable.settings[4] = 2;
            }
            IndexTable.save(1, true);
        }
		
        if(showMap){
            int tileX = GameCanvas.localPlayer.posX / GridMetrics.tileSize;
            int tileY = GameCanvas.localPlayer.posY / GridMetrics.tileSize;
            int distW = GameCanvas.map.columns * 3;
            int distH = GameCanvas.map.rows * 3;

            int offsetModX = startX + 30 - tileX * 3;
            int offsetModY = 51 - tileY * 3;

            if(offsetModX < startX + mapWidth - distW){
                offsetModX = startX + mapWidth - distW;
            }
            if(offsetModY < offX + mapOffsetY - distH){
                offsetModY = offX + mapOffsetY - distH;
            }
            if(offsetModY > mapOffsetY){
                offsetModY = mapOffsetY;
            }
            if(offsetModX > startX){
                offsetModX = startX;
            }
            if(IndexTable.settings[4] == 0 || IndexTable.settings[4] == 2){
                if(IndexTable.settings[4] == 2 && GameCanvas.minimapImage != null){
                   ImageDrawer.drawRegion(GameCanvas.graphics, GameCanvas.minimapImage, startX + 1 - offsetModX, mapOffsetY + 1 - offsetModY, mapWidth - 2, offX - 1, 0, startX + 1, mapOffsetY + 1, 20);
                }
				else{
                   UiDrawer.drawFrame(startX, mapOffsetY, img.getWidth(), offX + 1);
                }
                if(GameCanvas.isTouched(startX + 1, mapOffsetY + 1, mapWidth - 2, offX - 1) && GameCanvas.touchState == 4){
                    GameCanvas.dragX = 0;
                    GameCanvas.dragY = 0;
                    GameCanvas.client.send(GameCanvas.client, "S:13015&0&1");
                }
            }
			
            for(int i = 0; i < GameCanvas.map.markerCount; i++){
				
                int offModX = offsetModX + GameCanvas.map.markers[i] % GameCanvas.map.columns*3;
                int offModY = offsetModY + (1+GameCanvas.map.markers[i] / GameCanvas.map.columns)*3;
                if(offModX < startX || offModY < mapOffsetY ||offModX > startX + mapWidth || offModY > offX + mapOffsetY){
                    continue;
                }

                UiDrawer.fillBox(offModX, offModY, 3, 3, GameCanvas.frameCount /3 % 2 == 0 ? 65279 : 16777215);
            }
			
			// npcs
            if(GameCanvas.npcs != null){
                for(int z = 0; z < GameCanvas.npcs.length; z++){
					if(GameCanvas.npcs[z] != null && GameCanvas.npcs[z].state != 1 && GameCanvas.npcs[z].visible){						
                        int offModX = offsetModX + GameCanvas.npcs[z].tileIndex % GameCanvas.map.columns*3;
                        int offModY = offsetModY + GameCanvas.npcs[z].tileIndex / GameCanvas.map.columns*3;
                        if(offModX < startX || offModY < mapOffsetY ||offModX > startX + mapWidth || offModY > offX + mapOffsetY){
                            continue;
                        }
                        int color;
                        switch (GameCanvas.npcs[z].kind) {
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
						GameCanvas.graphics.fillRect(offModX, offModY, 3, 3);
						if(GameCanvas.npcs[z].kind >= 0 && GameCanvas.npcs[z].kind <= 3){
							Image img1 = GameCanvas.getIcon(0, 3 + GameCanvas.npcs[z].kind);
							ImageDrawer.drawImage(GameCanvas.graphics, img1, offModX, offModY, 3);
						}
                    }
                }
            }
			
			// monsters
            if(MonsterList.monsters != null){
                for(int z = 0; z < MonsterList.monsters.length; z++){
					if(MonsterList.monsters[z] != null && MonsterList.monsters[z].state != 1 && MonsterList.monsters[z].visible){
						if(MonsterList.monsters[z].hp > 0){
							int offModX = offsetModX + MonsterList.monsters[z].posX * 3/GridMetrics.tileSize;
                            int offModY = offsetModY + MonsterList.monsters[z].posY * 3/GridMetrics.tileSize;
                            if(offModX < startX || offModY < mapOffsetY ||offModX > startX + mapWidth || offModY > offX + mapOffsetY){
                                continue;
                            }
							GameCanvas.graphics.setColor(16711680);
                            GameCanvas.graphics.fillRect(offModX, offModY, 3, 3);								
						}
					}
                }
            }
			
			// other players
			for(Enumeration enumeration = GameCanvas.players.elements(); enumeration.hasMoreElements();){
				PlayerPanel other = (PlayerPanel)enumeration.nextElement();
                if(other.hp > 0 && other.state != -1){
                    int offModX = offsetModX + other.posX * 3/GridMetrics.tileSize;
                    int offModY = offsetModY + other.posY * 3/GridMetrics.tileSize;
                    if(offModX < startX || offModY < mapOffsetY ||offModX > startX + mapWidth || offModY > offX + mapOffsetY){
                        continue;
                    }
					int color = ColorPicker.colorOf(other);
					GameCanvas.graphics.setColor(color);
					GameCanvas.graphics.fillRect(offModX, offModY, 3, 3);
				}
            }
			
            GameCanvas.graphics.setColor(GameCanvas.frameCount / 3 % 2 == 0 ? 0 : 16777215);
            GameCanvas.graphics.fillRect((offsetModX + tileX*3), (offsetModY + tileY*3), 4, 4);
            mapOffsetY = offX + mapOffsetY;
            GameCanvas.graphics.setColor(3652503);
            GameCanvas.graphics.drawRect(GameCanvas.screenWidth - panelHeight, img.getHeight(), panelHeight - 1, panelWidth);
            GameCanvas.graphics.drawRect(GameCanvas.screenWidth - panelHeight + 1, img.getHeight() + 1, panelHeight - 3, panelWidth - 2);
        }else{
            mapOffsetY += 10;
        }
		
        // scrolling map title
		if(GameCanvas.map.titleImage != null){
            int imgW = GameCanvas.map.titleImage.getWidth();
            int x = GameCanvas.frameCount % (imgW - 50) - 10;
            if(x < 0){
                x = 0;
            }else if(x > imgW - 50){
                x = imgW - 55;
            }
            ImageDrawer.drawRegion(GameCanvas.graphics, GameCanvas.map.titleImage, x, 0, 55, GameCanvas.lineHeight, 0, GameCanvas.screenWidth - 25, 0, 24);
			mapOffsetY += GameCanvas.lineHeight;
        }
		
        int middleX = GameCanvas.screenWidth - panelHeight + 15;
		mapOffsetY++;
        if(showMap){			
			Image digitImage = GameCanvas.getImage(40);
			int fixOffsetX = ((digitImage.getWidth()/10));
			int barTop = img.getHeight() + panelWidth - 15;
			
			ImageDrawer.drawRegion(GameCanvas.graphics, redbargr, 0, 0, redbargr.getWidth()/3, redbargr.getHeight(), 0, middleX, barTop, 0);
            middleX += redbargr.getWidth()/3;
			
			ImageDrawer.drawRegion(GameCanvas.graphics, redbargr, (redbargr.getWidth()/3) * 2, 0, redbargr.getWidth()/3, redbargr.getHeight(), 0, middleX, barTop, 0);
            middleX += redbargr.getWidth();
			
			ImageDrawer.drawNumber(GameCanvas.graphics, digitImage, GameCanvas.localPlayer.posX / GridMetrics.tileSize + 1, middleX - (fixOffsetX*2), barTop, fixOffsetX, 20);
			
            middleX += redbargr.getWidth();
			ImageDrawer.drawRegion(GameCanvas.graphics, redbargr, (redbargr.getWidth()/3), 0, redbargr.getWidth()/3, redbargr.getHeight(), 0, middleX, barTop, 0);
			
            middleX += (redbargr.getWidth()/3);
			ImageDrawer.drawRegion(GameCanvas.graphics, redbargr, (redbargr.getWidth()/3) * 2, 0, redbargr.getWidth()/3, redbargr.getHeight(), 0, middleX, barTop, 0);
			
            middleX += (redbargr.getWidth()/3);
			ImageDrawer.drawNumber(GameCanvas.graphics, digitImage, GameCanvas.localPlayer.posY / GridMetrics.tileSize, middleX, barTop, fixOffsetX, 20);
        }
		mapOffsetY -= 20;
		if(GameCanvas.touchState == 4){
			GameCanvas.player.drawStatus(mapOffsetY + 5);
		}
        GameCanvas.drawCornerButton(GameCanvas.screenWidth - 25, 22);
    }
	
	public final void drawMenu(){
        if (GameCanvas.player.menuOptions == null) {
            GameCanvas.menuVisible = false;
            return;
        }
        if (GameCanvas.menuTitle != null) {
            String title = new StringBuffer().append("[").append(GameCanvas.menuTitle).append("]").toString();
            GameCanvas.player.menuIndex = drawChoiceList(title, GameCanvas.player.menuOptions, GameCanvas.player.menuIndex, GameCanvas.player.menuOptions);
        } else {
            int dx = (GameCanvas.screenWidth - 300) / 2;
            dimScreen(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            GameCanvas.pendingKey = 0;
            UiDrawer.drawPanel(dx, 30, 300, GameCanvas.loadImage(921), GameCanvas.loadImage(922));
            int dy = 39;
            UiDrawer.outlineColor = 723723;
            dx += 40;
            // at most five rows, scrolled so the selection stays visible
            int limit = Math.min(5, GameCanvas.player.menuOptions.length);
            int dis = 0;
            if (GameCanvas.player.menuIndex > limit - 1) {
                dis = GameCanvas.player.menuIndex - limit + 1;
            }
            for (byte i = 0; i < limit; i++) {
                Image img1, img2;
                int col;
                if (i + dis == GameCanvas.player.menuIndex) {
                    img1 = GameCanvas.getImage(135);
                    img2 = GameCanvas.getImage(136);
                    col = 8070656;
                } else {
                    img1 = GameCanvas.getImage(131);
                    img2 = GameCanvas.getImage(132);
                    col = 143676;
                }
                UiDrawer.drawPanel(dx, dy, 220, img1, img2);
                UiDrawer.drawString(GameCanvas.player.menuOptions[i + dis], dx + 10, dy + 10, col);
                if (GameCanvas.isTapped(dx, dy, 220, img1.getHeight(), false)) {
                    if (GameCanvas.player.menuIndex != i + dis) {
                        GameCanvas.player.menuIndex = i + dis;
                    } else {
                        GameCanvas.pendingKey = 131072;
                    }
                }
                dy += img1.getHeight() + 8;
            }
            drawConfirmButton(GameCanvas.screenWidth - 65, 70, 80);
            drawBackButton(true);
            UiDrawer.outlineColor = 1;
        }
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
