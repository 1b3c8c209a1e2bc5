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
