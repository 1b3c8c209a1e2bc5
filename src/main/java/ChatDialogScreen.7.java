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

}
