public interface LayoutConstants {

    int screenWidth = GameCanvas.viewWidth;
    int screenHeight = GameCanvas.viewHeight;
    int rightInset = GameCanvas.viewWidth - 10;
    int wideInset = screenWidth - 20;
}
