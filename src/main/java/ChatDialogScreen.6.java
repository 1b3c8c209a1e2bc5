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

}
