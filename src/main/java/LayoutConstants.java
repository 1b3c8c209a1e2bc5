/**
 * Screen-size layout values, read from GameCanvas when the interface is first initialized.
 */
public interface LayoutConstants {

    int screenWidth = GameCanvas.width;
    int screenHeight = GameCanvas.height;
    int rightInset = GameCanvas.width - 10;
    int wideInset = screenWidth - 20;
}
