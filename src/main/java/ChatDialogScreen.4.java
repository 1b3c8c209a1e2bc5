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

}
