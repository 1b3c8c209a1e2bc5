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
