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
