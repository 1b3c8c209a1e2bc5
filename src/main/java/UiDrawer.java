import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class UiDrawer implements FontHolder, LayoutConstants, Drawable {
    public static byte contentTop = 25;
    public static byte listBottomMargin = 26;
    public static byte menuGap = 18;
    public static byte iconSize = 13;
    public static int listWidth = 40;
    public static int rowY = GameCanvas.height - 46;
    public static int bottomEdge = GameCanvas.height;
    public static byte margin = 30;
    public static byte scrollIndex;
    public static byte borderSize = 5;
    public static short barWidth = 40;
    public static short panelHeight = 50;
    public static byte selectionState = 0;
    public static short footerY = (short) (GameCanvas.height - 81);
    public static int fullWidth = GameCanvas.width;
    public static int fullHeight = GameCanvas.height;
    public static byte pageIndex = 0;
    public static final byte[] cellWidths = new byte[] { 11, 3, 2, 9, 6, 4, 8 };
    public static int defaultColor = 0;
    public static int highlightColor = 11208197;
    public static byte slotSize = 38;
    public static byte gridColumns = 3;
    public static byte gridRows = 4;
    public static byte shopColumns;
    // where a quick slot's amount stands in it
    public static int slotInset = 38;
    // the emoticons: icons of group 3, in cells of cellSize
    public static int cellSize = 32;
    public static final byte[] emoticons = new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17,
            18, 19 };
    // the first line of a text page on show
    public static int scrollLine;
    // rows a list shows
    public static byte visibleRows = 4;
    public static short dividerX;
    public static int marginX, rightColumnX, statusIconsX, padding, panelWidth, listHeight, labelWidth, contentLeft,
            footerOffset;
    public static int[] colorTable = new int[] {
            defaultColor, 16740864, 1877247, 16776960, 640000, 12189951, 16693504, 16101403, 0, 9868950, 16720596,
            16777214, 16711778, 16732438, 2695703, 3419426, 14614272, 16711680 };
    private static byte[] gradeColorIndexes = new byte[] { 9, 9, 4, 2, 5, 1, 12 };
    byte innerPadding = 8;
    byte innerPaddingY = innerPadding;
    byte smallGap = 3;
    byte tinyGap = 2;
    int lineSpacing = 4;
    public static int textOutline = 1;
    public boolean showCloseButton = true;
    Owner owner;
    public byte visible = 0;
    private static byte scrollOffset;
    public static final char[] glyphChars = new char[] { '+', '-', '*', '#', '/', ',', '%', ':' };

    public final void drawTooltip(int i, int i2, String str, int i3) {
        if (str != null && str.length() > 0) {
            int textWidth = TextUtil.stringWidth(str);
            int i5 = GameCanvas.lineHeight + 4;
            int anchorX = ImageDrawer.anchorX(i, textWidth, i3);
            int anchorY = ImageDrawer.anchorY(i2, i5, i3);
            drawPanel(anchorX - 5, anchorY, textWidth + 10, i5);
            drawText(str, anchorX, anchorY + 2, 16777215);
        }
    }

    public static void drawText(String str, int i, int i2, int i3) {
        drawIconText(GameCanvas.graphics, str, i, i2, i3);
    }

    // A '#' followed by three digits (page * 100 + id) embeds an icon in the text.
    public static void drawIconText(Graphics g, String str, int tempX, int tempY, int oriColor) {
        if (str == null)
            return;

        int matchIndex = str.indexOf(35); // '#'
        int lastIndex = 0;
        while (matchIndex != -1 && matchIndex + 4 <= str.length()) {
            if (matchIndex >= lastIndex) {
                Image iconImg;
                try {
                    int result = Integer.parseInt(str.substring(matchIndex + 1, matchIndex + 4));
                    iconImg = GameCanvas.getImage(result / 100, result % 100);
                    if (iconImg == null) {
                        matchIndex = str.indexOf(35, matchIndex + 1);
                        continue;
                    }
                } catch (Exception e) {
                    matchIndex = str.indexOf(35, matchIndex + 1);
                    continue;
                }
                int posLen = drawFormattedText(g, str.substring(lastIndex, matchIndex), tempX, tempY, 20, oriColor);
                tempX += posLen;
                oriColor = g.getColor();
                if (iconImg != null) {
                    ImageDrawer.drawImage(g, iconImg, tempX, tempY
                            + (GameCanvas.lineHeight - iconImg.getHeight()) / 2, 20);
                    tempX += iconImg.getWidth() + 1;
                }
            }
            lastIndex = matchIndex + 4;
            matchIndex = str.indexOf(35, matchIndex + 4);
        }

        String substring = lastIndex > 0 ? str.substring(lastIndex) : str;
        drawFormattedText(g, substring, tempX, tempY, 20, oriColor);
    }

    public static int drawIconAt(int i, int i2, int i3, int i4, int i5) {
        Image image = GameCanvas.getImage(i3, i4);
        ImageDrawer.drawImage(GameCanvas.graphics, image, i, i2, i5);
        return image == null ? 0 : image.getWidth() + 2;
    }

    public final int drawIconFrame(int i, int i2, int i3, int i4, int i5, boolean z) {
        return drawIconFrame(i, i2, i3, i4, i5, z, -1);
    }

    public int drawIconFrame(int i, int i2, int i3, int i4, int i5, boolean z, int i6) {
        int i7 = i + 1;
        int i8 = i2 + 1;
        Image image;
        if ((image = GameCanvas.getImage(i3, i4)) == null) {
            return 0;
        }
        int width = image.getWidth();
        if (i5 != -1) {
            GameCanvas.graphics.setColor(i5);
            GameCanvas.graphics.fillRect(i7, i8, image.getWidth(), image.getHeight());
        }
        ImageDrawer.drawImage(GameCanvas.graphics, image, i7, i8, 20);
        if (z) {
            Image image2 = GameCanvas.getImage(0, 40);

            ImageDrawer.drawImage(GameCanvas.graphics, image2, i7, i8
                    + width,
                    36);
        }
        if (i6 > 0) {

            Animation sprite = GameCanvas.getSprite(3042);
            if (image.getHeight() == 32) {
                i8 += 3;
            }
            AnimationRenderer.play(sprite, i7 + width / 2, i8 +
                    width, i6 - 1, 0);
        }
        return image.getWidth() + 2;
    }

    public static int parseColorTag(String str) {
        int i = 11;
        if (str.startsWith("|")) {
            i = Integer.parseInt(str.substring(1, 3));
        }
        return colorAt(i);
    }

    public static Image emoticonImage(int code) {
        return GameCanvas.getImage(3, code);
    }

    // an image in the middle of a cell
    public static void drawCell(int x, int y, int w, int h, Image image) {
        ImageDrawer.drawImage(GameCanvas.graphics, image, x + w / 2, y + h / 2, 3);
    }

    public static int colorAt(int i) {
        return (i >= colorTable.length || i <= 0) ? defaultColor : colorTable[i];
    }

    public int calcCellIndex() {
        int i = GameCanvas.pointerX + GridMetrics.offsetX;
        int i2 = GameCanvas.pointerY + GridMetrics.offsetY;
        int i3 = GridMetrics.tileSize;
        return (i2 / i3 * GameCanvas.map.columns) + (i / i3);
    }

    public static int gradeColor(int index) {
        return colorAt(gradeColorIndexes[index]);
    }

    public static String toColorTag(int index) {
        String prefix = index < 10 ? "0" : "";
        return new StringBuffer("|").append(prefix).append(index)
                .toString();
    }

    public final void drawMenu(String[] strArr, int i, int i2, int i3) {
        if (strArr == null) {
            return;
        }
        int width = TextUtil.stringWidth(strArr[0]) + 10;
        for (int i4 = 0; i4 < strArr.length; i4++) {
            if (width < TextUtil.stringWidth(strArr[i4]) + 10) {
                width = TextUtil.stringWidth(strArr[i4]) + 10;
            }
        }
        int height = (strArr.length * GameCanvas.lineHeight) + 6;
        int x = i - (width / 2);
        if (x + width > GameCanvas.width) {
            x = GameCanvas.width - width;
        } else if (x < 0) {
            x = 0;
        }
        int y = i2 - height;
        // No room above the anchor: show the menu below it instead
        if (y < 0) {
            y += height + menuGap;
        }
        drawPanel(x, y, width, height);
        for (int i7 = 0; i7 < strArr.length; i7++) {
            drawText(strArr[i7], x + 5, y + 2 + GameCanvas.lineHeight * i7, -1);
        }
    }

    public final void drawButton(int i, int i2, int i3, int i4, Image image, char c) {
        int i5 = i2 - 2;
        ImageDrawer.drawImageFrame(GameCanvas.graphics, image, i4, i, i5, i3);
        int width = (image.getWidth() / 2) + i;
        int height = i5 + (image.getHeight() / 2) + 1;
        if (i3 == 40 || i3 == 24) {
            width -= image.getWidth() + 2;
        }
        if (i4 == 2) {
            width += 2;
        }
        drawGlyph(c, width, height, 3);
        if (GameCanvas.wasTapped(ImageDrawer.anchorX(i, image.getWidth(), i3),
                ImageDrawer.anchorY(i5, image.getHeight(), i3), image.getWidth(), image.getHeight())) {
            if (i4 == 2) {
                GameCanvas.pressedKey = 32768;
            } else if (i4 == 0) {
                GameCanvas.pressedKey = 65536;
            }
        }
    }

    public static void drawSlotFrame(int i, int i2) {
        Image icon = GameCanvas.getImage(34);
        ImageDrawer.drawImage(GameCanvas.graphics, icon, i - 1, i2, 20);
    }

    public final void drawStatusBar(int i, int i2, int i3, int i4, boolean z) {
        drawProgressBar(10, 58, GameCanvas.width - 20, i3, i4, true);
    }

    public final void drawProgressBar(int i, int i2, int i3, int i4, int i5, boolean z) {
        if (i5 == 0) {
            i5 = 1;
        }
        int i6 = GameCanvas.lineHeight + 4;
        int i7 = ((i4 * i3) / i5) - 6;
        if (i5 == i4) {
            i7 = i3 - 6;
        }
        GameCanvas.graphics.setColor(0);
        GameCanvas.graphics.fillRect(i + 1, i2 + 1, i3 - 1, i6 - 1);
        GameCanvas.graphics.setColor(8555646);
        GameCanvas.graphics.drawRect(i + 1, i2 + 1, i3 - 2, i6 - 2);
        GameCanvas.graphics.setColor(16777215);
        GameCanvas.graphics.drawRect(i + 2, i2 + 2, i3 - 4, i6 - 4);
        GameCanvas.graphics.setColor(1298145);
        GameCanvas.graphics.fillRect(i + 3, i2 + 3, i7, i6 - 5);
        if (z) {
            GameCanvas.graphics.setColor(16777215);
            drawPlainText(new StringBuffer().append(i4).append(" / ").append(i5).toString(), i + (i3 / 2), i2 + 2, 17);
        }
    }

    public static void drawTimerBar(int i, int i2) {
        try {
            i2 = i2 == 0 ? 1 : i2;
            int i4 = ((i * 60) / i2);
            int i5 = (GameCanvas.width / 2) - 30;
            int i6 = (GameCanvas.height - listBottomMargin) - 75;
            GameCanvas.graphics.setColor(0, 26, 64);
            GameCanvas.graphics.fillRoundRect(i5 - 1, i6 - 1, 63, 4, 0, 360);
            GameCanvas.graphics.setColor(9, 171, 246);
            GameCanvas.graphics.drawLine(i5, i6, i5 + i4, i6);
            GameCanvas.graphics.setColor(22, 107, 233);
            GameCanvas.graphics.drawLine(i5, i6 + 1, i5 + i4, i6 + 1);
        } catch (Exception e) {
        }
    }

    public static void drawBanner(int i, int i2, int i3, Image image, Image image2) {
        if (image == null || image2 == null) {
            return;
        }
        int width = image.getWidth();
        int height = image.getHeight();

        ImageDrawer.drawImage(GameCanvas.graphics, image, i, i2, 20);
        tileImageHorizontal(image2, 0, i + width, i2, i3 - (width * 2),
                true);
        ImageDrawer.drawRegion(GameCanvas.graphics, image, 0, 0, width, height, 2, i + i3 - image.getWidth(),
                i2, 20);
    }

    public static int drawWrappedText(String str, int i, int i2, int i3, int i4) {
        return drawList(TextUtil.wrap(str, GameCanvas.width - (i * 2)), i, i2, i3, i4);
    }

    public static int drawTextWrapped(String str, int i, int i2, int i3, int i4, int i5, int i6) {
        return drawListItems(TextUtil.wrap(str, i3), i, i2, i4, i5, i6);
    }

    public static int drawList(String[] strArr, int i, int i2, int i3, int i4) {
        return drawListItems(strArr, i, i2, GameCanvas.lineHeight, i3, i4);
    }

    // Scrolls one line every 20 frames when the lines do not all fit
    public static int drawListItems(String[] strArr, int i, int i2, int i3, int i4, int i5) {
        if (scrollOffset + i4 > strArr.length) {
            scrollOffset = 0;
        }
        if (strArr.length > i4 && GameCanvas.tick % 20 == 19) {
            scrollOffset = (byte) (scrollOffset + 1);
        }
        GameCanvas.graphics.setColor(i5);
        for (int i6 = 0; i6 < i4 && i6 + scrollOffset < strArr.length; i6++) {
            drawText(strArr[i6 + scrollOffset], i, i2 + (i3 * i6), i5);
            i5 = GameCanvas.graphics.getColor();
        }
        return Math.min(strArr.length, i4);
    }

    public static void fillArea(int i, int i2, int i3, int i4, int i5) {
        GameCanvas.graphics.setColor(i5);
        GameCanvas.graphics.fillRect(i, i2, i3, i4);
    }

    public static byte drawScrollList(int obj, int i2, int i3, String[] strArr, int i4, int i5) {
        byte result = (byte) 1;
        if (strArr != null) {
            int len = (i3 / (GameCanvas.lineHeight + 2));
            if (len < strArr.length) {
                result = (byte) ((strArr.length - len) + 1);
            }
            GameCanvas.graphics.setColor(i5);
            for (int i = 0; i < len && i + i4 < strArr.length; i++) {
                drawText(strArr[i + i4], obj, i2 + ((GameCanvas.lineHeight + 2) * i), i5);
                i5 = GameCanvas.graphics.getColor();
            }
        }
        return result;
    }

    public int drawColoredText(String str, int i, int i2, int i3, int i4) {
        return drawFormattedText(GameCanvas.graphics, str, i, i2, i3, i4);
    }

    // A '|' followed by two digits switches to that entry of colorTable.
    private static int drawFormattedText(Graphics graphics, String str, int x, int y, int anchor, int color) {
        graphics.setColor(color);
        int start = 0;
        int end = str.indexOf(124);
        while (end != -1 && str.length() > end + 2) {
            int colorCode;
            try {
                colorCode = Integer.parseInt(str.substring(end + 1, end + 3));
            } catch (Exception e) {
                end = str.indexOf(124, end + 1);
                continue;
            }
            if (end > start) {
                x += drawPlainText(graphics, str.substring(start, end), x, y, anchor);
            }
            graphics.setColor(colorAt(colorCode));
            start = end + 3;
            end = str.indexOf(124, end + 3);
        }
        String remaining = start > 0 ? str.substring(start) : str;
        drawPlainText(graphics, remaining, x, y, anchor);
        return TextUtil.stringWidth(str);
    }

    public static void drawPanel(int i, int i2, int i3, int i4) {
        Image image;
        if ((image = GameCanvas.getImage(100)) != null) {
            tileImage(image, i, i2, i3, i4);
        }
        GameCanvas.graphics.setColor(13420203);
        GameCanvas.graphics.drawRect(i, i2, i3, i4);
    }

    public static void drawPanelAlt(int i, int i2, int i3, int i4) {
        Image image;
        if ((image = GameCanvas.getImage(101)) != null) {
            tileImage(image, i, i2, i3, i4);
        }
        GameCanvas.graphics.setColor(-891361065);
        GameCanvas.graphics.drawRect(i, i2, i3, i4);
    }

    public static void tileImage(Image image, int i, int i2, int i3, int i4) {
        if (image == null) {
            return;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        for (int i5 = i2; i5 < i2 + i4; i5 += height) {
            for (int i6 = i; i6 < i + i3; i6 += width) {
                int min = Math.min((i + i3) - i6, width);
                int min2 = Math.min((i2 + i4) - i5, height);
                ImageDrawer.drawRegion(GameCanvas.graphics, image, 0, 0, min, min2, 0, i6, i5, 20);
            }
        }
    }

    public static void drawFrame(Image image, int i, int i2, int i3, int i4) {
        if (image == null) {
            return;
        }
        ImageDrawer.drawImage(GameCanvas.graphics, image, i, i2, 20);
        ImageDrawer.drawImageFrame(GameCanvas.graphics, image, 2, i + i3, i2, 24);
        ImageDrawer.drawImageFrame(GameCanvas.graphics, image, 1, i, i2 + i4, 36);
        ImageDrawer.drawImageFrame(GameCanvas.graphics, image, 3, i + i3, i2 + i4, 40);
    }

    // The boolean argument is ignored; the strip is always tiled along x.
    public static void tileImageHorizontal(Image image, int frameIndex, int x, int y, int width, boolean horizontal) {
        Graphics screenGraphics = GameCanvas.graphics;
        int i3 = 1;
        if (image != null) {
            int width2 = i3 != 0 ? image.getWidth() : image.getHeight();
            for (int i7 = x; i7 < x + width; i7 += width2) {
                if (i7 + width2 > x + width) {
                    if (i3 != 0) {
                        ImageDrawer.drawRegion(screenGraphics, image, 0, 0, (x + width) - i7,
                                image.getHeight(), frameIndex, i7, y, 20);
                    } else {
                        ImageDrawer.drawRegion(screenGraphics, image, 0, 0, image.getWidth(),
                                (x + width) - i7, frameIndex, i7, y, 20);
                    }
                } else {
                    ImageDrawer.drawImageFrame(screenGraphics, image, frameIndex, i7, y, 20);
                }
            }
        }
    }

    // Draws the glyph for c from the strip image, one cell per entry of glyphChars
    public static void drawGlyph(char c, int x, int y, int anchor) {
        for (int i = 0; i < glyphChars.length; i++) {
            if (c == glyphChars[i]) {
                Image iconImage;
                int segmentWidth = (iconImage = GameCanvas.getImage(39)).getWidth() / glyphChars.length;
                ImageDrawer.drawRegion(GameCanvas.graphics, iconImage, i * segmentWidth, 0, segmentWidth,
                        iconImage.getHeight(), 0, x, y, anchor);
                return;
            }
        }
    }

    public static void fillBox(Graphics g, int i, int i2, int i3, int i4, int i5, int i6) {
        g.setColor(i5);
        g.fillRect(i, i2, i3, i4);
        if (i6 != -1) {
            g.setColor(i6);
            g.drawRect(i, i2, i3 - 1, i4 - 1);
        }
    }

    public final void drawPercent(int i, int i2, int i3) {
        int i4 = i3 / 100;
        int i5 = i3 % 100;
        Image icon = GameCanvas.getImage(41);
        int i6 = icon.getWidth() / 10;
        ImageDrawer.drawNumber(GameCanvas.graphics, icon, i4, i, i2, i6, 24);
        drawGlyph(',', i, i2, 20);
        i += 8;
        if (i5 < 10) {
            i += ImageDrawer.drawNumber(GameCanvas.graphics, icon, 0, i, i2, i6, 20);
        }
        drawGlyph('%', i + ImageDrawer.drawNumber(GameCanvas.graphics, icon, i5, i, i2, i6, 20), i2 - 1,
                20);
    }

    public static Image createTextImage(String str) {
        if (GameCanvas.useImageFont()) {
            return ImageDrawer.renderText(str, 16777214, 1776411);
        }
        GameCanvas.prepareFont();
        int width = TextUtil.stringWidth(str);
        byte height = GameCanvas.lineHeight;
        Image textImage = Image.createImage(width, height);
        Graphics graphics = textImage.getGraphics();
        graphics.setColor(8090721);
        graphics.fillRect(0, 0, width, height);
        TextUtil.drawRichText(graphics, str, 0, 0, 16777215, 0, 20);
        return textImage;
    }

    public static int drawTextColored(String str, int x, int y, int anchor, int color) {
        GameCanvas.graphics.setColor(color);
        drawPlainText(str, x, y, anchor);
        return TextUtil.stringWidth(str);
    }

    public static int drawPlainText(String str, int x, int y, int anchor) {
        return drawPlainText(GameCanvas.graphics, str, x, y, anchor);
    }

    public static void drawStyled(String str, int x, int y, int color, int mode, int anchor) {
        TextUtil.drawRichText(GameCanvas.graphics, str, x, y, color, mode, anchor);
    }

    public static void tileImageVertical(Image image, int i, int x, int y, int height, boolean vertical) {
        Graphics graphics = GameCanvas.graphics;
        byte b = (byte) 0;
        if (image != null) {
            int i4 = height;
            int i5 = i;
            int i6 = y;
            int i7 = x;
            int height2 = b != 0 ? image.getHeight() : image.getWidth();
            for (int i8 = i6; i8 < i6 + i4; i8 += height2) {
                if (i8 + height2 > i6 + i4) {
                    if (b != 0) {
                        ImageDrawer.drawRegion(graphics, image, 0, 0, image.getWidth(), (i6 + i4) - i8,
                                i5,
                                i7, i8, 20);
                    } else {
                        ImageDrawer.drawRegion(graphics, image, 0, 0, (i6 + i4) - i8, image.getHeight(), i5, i7,
                                i8, 20);
                    }
                } else {
                    ImageDrawer.drawImageFrame(graphics, image, i5, i7, i8, 20);
                }
            }
        }
    }

    public static int drawPlainText(Graphics g, String str, int i, int i2, int i3) {
        if (textOutline != 1)
            TextUtil.drawRichText(g, str, i, i2, g.getColor(), textOutline, i3);
        else
            g.drawString(str, i, i2, i3);
        return TextUtil.stringWidth(str);
    }

    public void onHide() {
    }

    public void onPause() {
    }

    public void onReset() {
    }

    public void onLayout() {
    }

    public void onResume() {
    }

    public void onTick() {
    }

    public void onShow() {
    }

    public void onTouch() {
    }

    public void onSave() {
    }

    public void onLoad() {
    }

    public void onRefresh() {
    }

    public void onDrag() {
    }

    public void onDraw() {
    }

    public void onEnd() {
    }

    public void onCancel() {
    }

    public void onFocus() {
    }

    public void onBlur() {
    }

    public void onKeyDown() {
    }

    public void onKeyUp() {
    }

    public void onHover() {
    }

    public void onChange() {
    }

    public int findIndex(int i, String[] strArr) {
        return 0;
    }

    public void onLeft() {
    }

    public void onRight() {
    }

    public void onStart() {
    }

    public void onActiveChanged(boolean b) {
    }

    public void onOpen() {
    }

    public void onClose() {
    }

    public void onPrev() {
    }

    public void onNext() {
    }

    public void onRegion(int a, int b, int c, int d) {
    }

    public int measureText(String s) {
        return 0;
    }

    public void onMessage(String msg) {
    }

    public void onPointer(int x, int y, boolean drag) {
    }

    public void onPress(int x, int y) {
    }

    public void onPaint(Graphics g) {
    }

    public void onConfirm() {
    }

    public int resolveOption(String val, String[] arr1, int idx1, String[] arr2) {
        return 0;
    }

    public void onSelect(int x, int y, int idx) {
    }

    public void onBack() {
    }

    public void onScrollUp() {
    }

    public void onScrollDown() {
    }

    public void onEnter() {
    }

    public void onExit() {
    }

    public void onUpdate() {
    }

    public void onStop() {
    }

    public void onRelease() {
    }

    public void onIdle() {
    }

    public void onTabAdded(ChatTab tab) {
    }

    public void onRect(int a, int b, int c, int d) {
    }

    public void onIndex(int x, int y, int idx) {
    }

    public void onTabText(ChatTab tab, String text) {
    }

    public void onTabState(ChatTab tab, boolean active, boolean visible) {
    }

    public void onTabIndex(ChatTab tab, int idx) {
    }

    public void onTabOpen(ChatTab tab) {
    }

    public void onItemSelected(ChatTab index) {
    }

    public void onTabClose(ChatTab tab) {
    }

    public void onTabLabel(ChatTab tab, String label) {
    }

    public void onTabFocus(ChatTab tab) {
    }

    public void onTabBlur(ChatTab tab) {
    }

    public void onTabTap(ChatTab tab) {
    }
}
