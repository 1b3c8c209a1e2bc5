/*
 * Draws the game's interface pieces on the shared GameCanvas.graphics: panels tiled from images,
 * bars, icon frames, menus, button glyphs and text. Text passes from drawText to drawIconText,
 * which cuts out '#nnn' icon codes, then to drawFormattedText, which cuts out '|nn' colour tags,
 * then to drawPlainText, which draws with the current colour. The colour left in the Graphics
 * after one segment or line is read back and passed to the next, so a tag stays in force across
 * icons and list lines. Static fields hold layout sizes, the colour table and one scroll offset
 * shared by all list drawing. The instance methods add tooltips, menus, buttons and bars, and many
 * callbacks with empty bodies.
 */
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
    /**
     * Palette read by colorAt and the '|nn' tags, so valid tag indexes run from 1 to 17. Entry 0
     * takes the value defaultColor has when the class initializes, but colorAt never reads it
     * because index 0 returns defaultColor directly.
     */
    public static int[] colorTable = new int[] {
            defaultColor, 16740864, 1877247, 16776960, 640000, 12189951, 16693504, 16101403, 0, 9868950, 16720596,
            16777214, 16711778, 16732438, 2695703, 3419426, 14614272, 16711680 };
    /**
     * Maps a grade from 0 to 6 to an index in colorTable; gradeColor throws for any grade outside
     * that range.
     */
    private static byte[] gradeColorIndexes = new byte[] { 9, 9, 4, 2, 5, 1, 12 };
    byte innerPadding = 8;
    /**
     * Takes innerPadding's value when the object is built, so later changes to innerPadding do not
     * reach it.
     */
    byte innerPaddingY = innerPadding;
    byte smallGap = 3;
    byte tinyGap = 2;
    int lineSpacing = 4;
    /**
     * At 1, text is drawn with Graphics.drawString; any other value is passed as the mode to
     * TextUtil.drawRichText.
     */
    public static int textOutline = 1;
    public boolean showCloseButton = true;
    Owner owner;
    public byte visible = 0;
    /**
     * A single offset shared by every drawListItems call, so lists drawn in the same frame scroll
     * in step, and a shorter list can reset it to 0 for the others.
     */
    private static byte scrollOffset;
    /**
     * A glyph's position in this array is its cell in strip image 39; '%' is cell 6, for example.
     */
    public static final char[] glyphChars = new char[] { '+', '-', '*', '#', '/', ',', '%', ':' };

    /**
     * Null or empty text draws nothing. The panel is 10 pixels wider than the text and starts 5
     * pixels to its left, and it is lineHeight + 4 high with the text 2 pixels below its top.
     */
    public final void drawTooltip(int x, int y, String str, int anchor) {
        if (str != null && str.length() > 0) {
            int textWidth = TextUtil.stringWidth(str);
            int boxHeight = GameCanvas.lineHeight + 4;
            int anchorX = ImageDrawer.anchorX(x, textWidth, anchor);
            int anchorY = ImageDrawer.anchorY(y, boxHeight, anchor);
            drawPanel(anchorX - 5, anchorY, textWidth + 10, boxHeight);
            drawText(str, anchorX, anchorY + 2, 16777215);
        }
    }

    public static void drawText(String str, int x, int y, int color) {
        drawIconText(GameCanvas.graphics, str, x, y, color);
    }

    // A '#' followed by three digits (page * 100 + id) embeds an icon in the text.
    public static void drawIconText(Graphics g, String str, int x, int y, int color) {
        if (str == null)
            return;

        int matchIndex = str.indexOf('#');
        int lastIndex = 0;
        // A '#' needs three characters after it to count as a code, so a '#' near the end of the
        // string is drawn as plain text.
        while (matchIndex != -1 && matchIndex + 4 <= str.length()) {
            if (matchIndex >= lastIndex) {
                Image iconImg;
                try {
                    // For example "#105" gives code 105, which loads image 5 of group 1.
                    int iconCode = Integer.parseInt(str.substring(matchIndex + 1, matchIndex + 4));
                    iconImg = GameCanvas.getImage(iconCode / 100, iconCode % 100);
                    if (iconImg == null) {
                        // An icon that cannot be found leaves lastIndex where it was, so the '#'
                        // and its digits are drawn literally with the text around them.
                        matchIndex = str.indexOf('#', matchIndex + 1);
                        continue;
                    }
                } catch (Exception e) {
                    matchIndex = str.indexOf('#', matchIndex + 1);
                    continue;
                }
                // The text before the icon goes through the colour-tag parser at TOP|LEFT, and x
                // moves by the width it returns.
                int textWidth = drawFormattedText(g, str.substring(lastIndex, matchIndex), x, y, 20, color);
                x += textWidth;
                // Reads back the colour the last '|nn' tag in the segment left in the Graphics, so
                // the text after the icon keeps it.
                color = g.getColor();
                if (iconImg != null) {
                    // Centres the icon vertically within one text line.
                    ImageDrawer.drawImage(g, iconImg, x, y
                            + (GameCanvas.lineHeight - iconImg.getHeight()) / 2, 20);
                    x += iconImg.getWidth() + 1;
                }
            }
            lastIndex = matchIndex + 4;
            matchIndex = str.indexOf('#', matchIndex + 4);
        }

        // If no icon was found, the whole string is drawn as-is.
        String rest = lastIndex > 0 ? str.substring(lastIndex) : str;
        drawFormattedText(g, rest, x, y, 20, color);
    }

    public static int drawIconAt(int x, int y, int iconGroup, int iconIndex, int anchor) {
        Image image = GameCanvas.getImage(iconGroup, iconIndex);
        ImageDrawer.drawImage(GameCanvas.graphics, image, x, y, anchor);
        // The 2-pixel gap is included so callers can chain icons; a missing image gives 0.
        return image == null ? 0 : image.getWidth() + 2;
    }

    public final int drawIconFrame(int x, int y, int iconGroup, int iconIndex, int backColor, boolean locked) {
        return drawIconFrame(x, y, iconGroup, iconIndex, backColor, locked, -1);
    }

    /**
     * A missing image draws nothing, not even the background, and returns 0. Otherwise the icon is
     * drawn 1 pixel in from x and y, and the result is its width plus 2.
     */
    public int drawIconFrame(int x, int y, int iconGroup, int iconIndex, int backColor, boolean locked, int effectLevel) {
        int iconX = x + 1;
        int iconY = y + 1;
        Image image;
        if ((image = GameCanvas.getImage(iconGroup, iconIndex)) == null) {
            return 0;
        }
        int width = image.getWidth();
        // A backColor of -1 means no fill behind the icon.
        if (backColor != -1) {
            GameCanvas.graphics.setColor(backColor);
            GameCanvas.graphics.fillRect(iconX, iconY, image.getWidth(), image.getHeight());
        }
        ImageDrawer.drawImage(GameCanvas.graphics, image, iconX, iconY, 20);
        if (locked) {
            Image lockIcon = GameCanvas.getImage(0, 40);

            // Anchor 36 (BOTTOM|LEFT) at iconY + width puts the lock's bottom-left corner on the
            // icon's bottom-left corner when the icon is square.
            ImageDrawer.drawImage(GameCanvas.graphics, lockIcon, iconX, iconY
                    + width,
                    36);
        }
        if (effectLevel > 0) {

            Animation sprite = GameCanvas.getSprite(3042);
            // Icons 32 pixels high move the effect 3 pixels lower.
            if (image.getHeight() == 32) {
                iconY += 3;
            }
            // Plays sprite 3042 centred across the icon at its lower edge, with effectLevel - 1 as
            // the level argument; a level of 0 or less skips the effect.
            AnimationRenderer.play(sprite, iconX + width / 2, iconY +
                    width, effectLevel - 1, 0);
        }
        return image.getWidth() + 2;
    }

    /**
     * "|05..." gives colorAt(5), and text without a leading '|' gives entry 11. Non-digit
     * characters after the '|' make parseInt throw, and so does a '|' with fewer than two
     * characters after it.
     */
    public static int parseColorTag(String str) {
        int colorIndex = 11;
        if (str.startsWith("|")) {
            colorIndex = Integer.parseInt(str.substring(1, 3));
        }
        return colorAt(colorIndex);
    }

    public static Image emoticonImage(int code) {
        return GameCanvas.getImage(3, code);
    }

    // an image in the middle of a cell
    public static void drawCell(int x, int y, int w, int h, Image image) {
        ImageDrawer.drawImage(GameCanvas.graphics, image, x + w / 2, y + h / 2, 3);
    }

    /**
     * Index 0 and any index outside the table fall back to defaultColor.
     */
    public static int colorAt(int index) {
        return (index >= colorTable.length || index <= 0) ? defaultColor : colorTable[index];
    }

    /**
     * Turns the pointer's screen position into map coordinates and then into a row-major tile
     * index. With tileSize 24, 20 columns and map point (50, 70), that is row 2 and column 2, so
     * the index is 2 * 20 + 2 = 42.
     */
    public int calcCellIndex() {
        int mapX = GameCanvas.pointerX + GridMetrics.offsetX;
        int mapY = GameCanvas.pointerY + GridMetrics.offsetY;
        int tileSide = GridMetrics.tileSize;
        return (mapY / tileSide * GameCanvas.map.columns) + (mapX / tileSide);
    }

    public static int gradeColor(int index) {
        return colorAt(gradeColorIndexes[index]);
    }

    /**
     * Builds the two-digit tag that drawFormattedText reads: 5 gives "|05" and 12 gives "|12".
     */
    public static String toColorTag(int index) {
        String prefix = index < 10 ? "0" : "";
        return new StringBuffer("|").append(prefix).append(index)
                .toString();
    }

    public final void drawMenu(String[] options, int centerX, int bottomY, int i3) {
        if (options == null) {
            return;
        }
        // The width is that of the widest option plus 10, so that the text has 5 pixels on each
        // side.
        int width = TextUtil.stringWidth(options[0]) + 10;
        for (int index = 0; index < options.length; index++) {
            if (width < TextUtil.stringWidth(options[index]) + 10) {
                width = TextUtil.stringWidth(options[index]) + 10;
            }
        }
        int height = (options.length * GameCanvas.lineHeight) + 6;
        // The menu is centred on centerX and then pushed back inside the screen width; a menu
        // wider than the screen ends up at x 0.
        int x = centerX - (width / 2);
        if (x + width > GameCanvas.width) {
            x = GameCanvas.width - width;
        } else if (x < 0) {
            x = 0;
        }
        // bottomY is where the bottom of the menu sits.
        int y = bottomY - height;
        // No room above the anchor: show the menu below it instead
        if (y < 0) {
            // The flipped menu's top lands menuGap pixels below bottomY.
            y += height + menuGap;
        }
        drawPanel(x, y, width, height);
        for (int line = 0; line < options.length; line++) {
            drawText(options[line], x + 5, y + 2 + GameCanvas.lineHeight * line, -1);
        }
    }

    public final void drawButton(int x, int y, int anchor, int transform, Image image, char glyph) {
        // The button is drawn 2 pixels above y, and its tap area uses the same raised position.
        int buttonY = y - 2;
        ImageDrawer.drawImageFrame(GameCanvas.graphics, image, transform, x, buttonY, anchor);
        int glyphX = (image.getWidth() / 2) + x;
        int glyphY = buttonY + (image.getHeight() / 2) + 1;
        // With a right anchor (40 or 24) the image lies left of x, so the glyph moves left to the
        // image's centre, less 2 more pixels.
        if (anchor == 40 || anchor == 24) {
            glyphX -= image.getWidth() + 2;
        }
        // Transform 2 shifts the glyph 2 pixels to the right.
        if (transform == 2) {
            glyphX += 2;
        }
        drawGlyph(glyph, glyphX, glyphY, 3);
        // A tap inside the button sets pressedKey only for transforms 2 and 0; a button with any
        // other transform responds to nothing.
        if (GameCanvas.wasTapped(ImageDrawer.anchorX(x, image.getWidth(), anchor),
                ImageDrawer.anchorY(buttonY, image.getHeight(), anchor), image.getWidth(), image.getHeight())) {
            if (transform == 2) {
                GameCanvas.pressedKey = 32768;
            } else if (transform == 0) {
                GameCanvas.pressedKey = 65536;
            }
        }
    }

    public static void drawSlotFrame(int x, int y) {
        Image icon = GameCanvas.getImage(34);
        ImageDrawer.drawImage(GameCanvas.graphics, icon, x - 1, y, 20);
    }

    public final void drawStatusBar(int x, int y, int value, int max, boolean showText) {
        // Always draws at x 10, y 58, across the screen width less 20, and with the text shown;
        // only value and max come from the arguments.
        drawProgressBar(10, 58, GameCanvas.width - 20, value, max, true);
    }

    public final void drawProgressBar(int x, int y, int width, int value, int max, boolean showText) {
        // A max of 0 becomes 1, so the division below cannot fail.
        if (max == 0) {
            max = 1;
        }
        int barHeight = GameCanvas.lineHeight + 4;
        // The fill leaves 3 pixels of border on each side. For width 100, value 30 and max 60: 30
        // * 100 / 60 - 6 = 44. A value of 0 gives -6, and fillRect then draws nothing.
        int fillWidth = ((value * width) / max) - 6;
        // A full bar gets exactly width - 6, whatever the rounding above would give.
        if (max == value) {
            fillWidth = width - 6;
        }
        GameCanvas.graphics.setColor(0);
        GameCanvas.graphics.fillRect(x + 1, y + 1, width - 1, barHeight - 1);
        GameCanvas.graphics.setColor(8555646);
        GameCanvas.graphics.drawRect(x + 1, y + 1, width - 2, barHeight - 2);
        GameCanvas.graphics.setColor(16777215);
        GameCanvas.graphics.drawRect(x + 2, y + 2, width - 4, barHeight - 4);
        GameCanvas.graphics.setColor(1298145);
        GameCanvas.graphics.fillRect(x + 3, y + 3, fillWidth, barHeight - 5);
        if (showText) {
            GameCanvas.graphics.setColor(16777215);
            // Shows "value / max" centred at the top of the bar.
            drawPlainText(new StringBuffer().append(value).append(" / ").append(max).toString(), x + (width / 2), y + 2, 17);
        }
    }

    public static void drawTimerBar(int current, int total) {
        try {
            total = total == 0 ? 1 : total;
            // The track is 60 pixels long: 15 out of 60 fills 15 pixels, and 30 out of 40 fills
            // 45.
            int fillLength = ((current * 60) / total);
            // Centres the 60-pixel track across the screen, 75 pixels above the list's bottom
            // margin.
            int barX = (GameCanvas.width / 2) - 30;
            int barY = (GameCanvas.height - listBottomMargin) - 75;
            GameCanvas.graphics.setColor(0, 26, 64);
            GameCanvas.graphics.fillRoundRect(barX - 1, barY - 1, 63, 4, 0, 360);
            GameCanvas.graphics.setColor(9, 171, 246);
            // The fill is two one-pixel lines in different shades.
            GameCanvas.graphics.drawLine(barX, barY, barX + fillLength, barY);
            GameCanvas.graphics.setColor(22, 107, 233);
            GameCanvas.graphics.drawLine(barX, barY + 1, barX + fillLength, barY + 1);
        } catch (Exception e) {
        }
    }

    /**
     * If either image is missing, nothing is drawn.
     */
    public static void drawBanner(int x, int y, int width, Image capImage, Image fillImage) {
        if (capImage == null || fillImage == null) {
            return;
        }
        int capWidth = capImage.getWidth();
        int capHeight = capImage.getHeight();

        ImageDrawer.drawImage(GameCanvas.graphics, capImage, x, y, 20);
        // The middle is tiled between the two caps, across width minus two cap widths.
        tileImageHorizontal(fillImage, 0, x + capWidth, y, width - (capWidth * 2),
                true);
        // The right cap is the left cap drawn with transform 2, so a single cap image serves both
        // ends.
        ImageDrawer.drawRegion(GameCanvas.graphics, capImage, 0, 0, capWidth, capHeight, 2, x + width - capImage.getWidth(),
                y, 20);
    }

    public static int drawWrappedText(String str, int x, int y, int maxLines, int color) {
        // Wraps to the screen width less x on each side, so the text has equal margins.
        return drawList(TextUtil.wrap(str, GameCanvas.width - (x * 2)), x, y, maxLines, color);
    }

    public static int drawTextWrapped(String str, int x, int y, int width, int lineHeight, int maxLines, int color) {
        return drawListItems(TextUtil.wrap(str, width), x, y, lineHeight, maxLines, color);
    }

    public static int drawList(String[] lines, int x, int y, int maxLines, int color) {
        return drawListItems(lines, x, y, GameCanvas.lineHeight, maxLines, color);
    }

    // Scrolls one line every 20 frames when the lines do not all fit
    public static int drawListItems(String[] lines, int x, int y, int lineHeight, int maxLines, int color) {
        // Once the offset would run past the last line it wraps to 0. With 6 lines and 4 rows, it
        // goes 0, 1, 2, 3 and then back to 0.
        if (scrollOffset + maxLines > lines.length) {
            scrollOffset = 0;
        }
        // Moves on one line whenever tick % 20 is 19, but only when the lines do not all fit.
        if (lines.length > maxLines && GameCanvas.tick % 20 == 19) {
            scrollOffset = (byte) (scrollOffset + 1);
        }
        GameCanvas.graphics.setColor(color);
        for (int row = 0; row < maxLines && row + scrollOffset < lines.length; row++) {
            drawText(lines[row + scrollOffset], x, y + (lineHeight * row), color);
            // Keeps the colour that the line's last tag set, so a tag carries on into the
            // following lines.
            color = GameCanvas.graphics.getColor();
        }
        // Returns how many rows the list takes, not how many were drawn in this frame.
        return Math.min(lines.length, maxLines);
    }

    public static void fillArea(int x, int y, int width, int height, int color) {
        GameCanvas.graphics.setColor(color);
        GameCanvas.graphics.fillRect(x, y, width, height);
    }

    /**
     * Rows are lineHeight + 2 apart, and the fit is height divided by that pitch. The return value
     * counts the possible first lines: 10 lines with room for 4 give 7. It is 1 when everything
     * fits or when lines is null.
     */
    public static byte drawScrollList(int x, int y, int height, String[] lines, int firstLine, int color) {
        byte result = (byte) 1;
        if (lines != null) {
            int fitLines = (height / (GameCanvas.lineHeight + 2));
            if (fitLines < lines.length) {
                result = (byte) ((lines.length - fitLines) + 1);
            }
            GameCanvas.graphics.setColor(color);
            for (int i = 0; i < fitLines && i + firstLine < lines.length; i++) {
                drawText(lines[i + firstLine], x, y + ((GameCanvas.lineHeight + 2) * i), color);
                color = GameCanvas.graphics.getColor();
            }
        }
        return result;
    }

    public int drawColoredText(String str, int x, int y, int anchor, int color) {
        return drawFormattedText(GameCanvas.graphics, str, x, y, anchor, color);
    }

    // A '|' followed by two digits switches to that entry of colorTable.
    private static int drawFormattedText(Graphics graphics, String str, int x, int y, int anchor, int color) {
        graphics.setColor(color);
        int start = 0;
        int end = str.indexOf('|');
        // A tag needs two characters after its '|'; a '|' in the last two positions is drawn
        // as-is.
        while (end != -1 && str.length() > end + 2) {
            int colorCode;
            try {
                // Characters that do not parse leave the '|' as text and the search moves past it.
                colorCode = Integer.parseInt(str.substring(end + 1, end + 3));
            } catch (Exception e) {
                end = str.indexOf('|', end + 1);
                continue;
            }
            if (end > start) {
                // x moves past each plain part before the colour changes, so "a|03b" draws "a" and
                // then "b" in colorAt(3) right after it.
                x += drawPlainText(graphics, str.substring(start, end), x, y, anchor);
            }
            graphics.setColor(colorAt(colorCode));
            start = end + 3;
            end = str.indexOf('|', end + 3);
        }
        String remaining = start > 0 ? str.substring(start) : str;
        drawPlainText(graphics, remaining, x, y, anchor);
        // The width returned is TextUtil's width of the whole string, tags included.
        return TextUtil.stringWidth(str);
    }

    public static void drawPanel(int x, int y, int width, int height) {
        Image image;
        // If image 100 is missing, only the border is drawn.
        if ((image = GameCanvas.getImage(100)) != null) {
            tileImage(image, x, y, width, height);
        }
        GameCanvas.graphics.setColor(13420203);
        GameCanvas.graphics.drawRect(x, y, width, height);
    }

    public static void drawPanelAlt(int x, int y, int width, int height) {
        Image image;
        if ((image = GameCanvas.getImage(101)) != null) {
            tileImage(image, x, y, width, height);
        }
        GameCanvas.graphics.setColor(-891361065);
        GameCanvas.graphics.drawRect(x, y, width, height);
    }

    public static void tileImage(Image image, int x, int y, int width, int height) {
        if (image == null) {
            return;
        }
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        // Tiles in rows from the top left; tiles in the last column and the last row are cut to
        // fit the area.
        for (int drawY = y; drawY < y + height; drawY += imageHeight) {
            for (int drawX = x; drawX < x + width; drawX += imageWidth) {
                int clipWidth = Math.min((x + width) - drawX, imageWidth);
                int clipHeight = Math.min((y + height) - drawY, imageHeight);
                ImageDrawer.drawRegion(GameCanvas.graphics, image, 0, 0, clipWidth, clipHeight, 0, drawX, drawY, 20);
            }
        }
    }

    /**
     * A single corner image serves all four corners: it is mirrored for the top right, flipped for
     * the bottom left and turned 180 degrees for the bottom right. The anchors line each copy up
     * with its corner of the box.
     */
    public static void drawFrame(Image image, int x, int y, int width, int height) {
        if (image == null) {
            return;
        }
        ImageDrawer.drawImage(GameCanvas.graphics, image, x, y, 20);
        ImageDrawer.drawImageFrame(GameCanvas.graphics, image, 2, x + width, y, 24);
        ImageDrawer.drawImageFrame(GameCanvas.graphics, image, 1, x, y + height, 36);
        ImageDrawer.drawImageFrame(GameCanvas.graphics, image, 3, x + width, y + height, 40);
    }

    // The boolean argument is ignored; the strip is always tiled along x.
    public static void tileImageHorizontal(Image image, int transform, int x, int y, int width, boolean horizontal) {
        Graphics screenGraphics = GameCanvas.graphics;
        // Fixed at 1, so each step is the image width and only the first branch below runs.
        int unrotated = 1;
        if (image != null) {
            int step = unrotated != 0 ? image.getWidth() : image.getHeight();
            for (int tileX = x; tileX < x + width; tileX += step) {
                // The last tile is cut to the width still left, so the strip ends exactly at x +
                // width.
                if (tileX + step > x + width) {
                    if (unrotated != 0) {
                        ImageDrawer.drawRegion(screenGraphics, image, 0, 0, (x + width) - tileX,
                                image.getHeight(), transform, tileX, y, 20);
                    } else {
                        ImageDrawer.drawRegion(screenGraphics, image, 0, 0, image.getWidth(),
                                (x + width) - tileX, transform, tileX, y, 20);
                    }
                } else {
                    ImageDrawer.drawImageFrame(screenGraphics, image, transform, tileX, y, 20);
                }
            }
        }
    }

    // Draws the glyph for c from the strip image, one cell per entry of glyphChars
    public static void drawGlyph(char glyph, int x, int y, int anchor) {
        for (int i = 0; i < glyphChars.length; i++) {
            if (glyph == glyphChars[i]) {
                Image strip;
                // Each glyph cell is the strip width divided by the number of glyphs; a 64-pixel
                // strip gives 8-pixel cells, so ',' (index 5) starts at source x 40. A character
                // that is not in glyphChars draws nothing.
                int segmentWidth = (strip = GameCanvas.getImage(39)).getWidth() / glyphChars.length;
                ImageDrawer.drawRegion(GameCanvas.graphics, strip, i * segmentWidth, 0, segmentWidth,
                        strip.getHeight(), 0, x, y, anchor);
                return;
            }
        }
    }

    public static void fillBox(Graphics g, int x, int y, int width, int height, int fillColor, int borderColor) {
        g.setColor(fillColor);
        g.fillRect(x, y, width, height);
        // A borderColor of -1 means no border. The border rect is one pixel smaller so it stays
        // inside the filled area.
        if (borderColor != -1) {
            g.setColor(borderColor);
            g.drawRect(x, y, width - 1, height - 1);
        }
    }

    /**
     * value is in hundredths: 1234 draws "12,34%", and 1205 draws "12,05%".
     */
    public final void drawPercent(int x, int y, int value) {
        int whole = value / 100;
        int fraction = value % 100;
        Image digits = GameCanvas.getImage(41);
        int digitWidth = digits.getWidth() / 10;
        // The whole part is right-anchored (24) so it ends at x, where the comma goes.
        ImageDrawer.drawNumber(GameCanvas.graphics, digits, whole, x, y, digitWidth, 24);
        drawGlyph(',', x, y, 20);
        x += 8;
        // A fraction below 10 gets a leading 0 digit, which moves x past it.
        if (fraction < 10) {
            x += ImageDrawer.drawNumber(GameCanvas.graphics, digits, 0, x, y, digitWidth, 20);
        }
        // The '%' glyph goes right after the fraction digits, 1 pixel higher.
        drawGlyph('%', x + ImageDrawer.drawNumber(GameCanvas.graphics, digits, fraction, x, y, digitWidth, 20), y - 1,
                20);
    }

    /**
     * In image-font mode the text is rendered by ImageDrawer. Otherwise prepareFont is called
     * before the text is measured, and the text is drawn onto a filled image exactly one line
     * high.
     */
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

    /**
     * unrotated is fixed at 0, so each step down is the image width, and the last tile's width is
     * cut to the span still left.
     */
    public static void tileImageVertical(Image image, int transform, int x, int y, int height, boolean vertical) {
        Graphics graphics = GameCanvas.graphics;
        byte unrotated = (byte) 0;
        if (image != null) {
            int span = height;
            int tileTransform = transform;
            int top = y;
            int left = x;
            int step = unrotated != 0 ? image.getHeight() : image.getWidth();
            for (int tileY = top; tileY < top + span; tileY += step) {
                if (tileY + step > top + span) {
                    if (unrotated != 0) {
                        ImageDrawer.drawRegion(graphics, image, 0, 0, image.getWidth(), (top + span) - tileY,
                                tileTransform,
                                left, tileY, 20);
                    } else {
                        ImageDrawer.drawRegion(graphics, image, 0, 0, (top + span) - tileY, image.getHeight(), tileTransform, left,
                                tileY, 20);
                    }
                } else {
                    ImageDrawer.drawImageFrame(graphics, image, tileTransform, left, tileY, 20);
                }
            }
        }
    }

    /**
     * Returns the text width even when the rich-text path did the drawing.
     */
    public static int drawPlainText(Graphics g, String str, int x, int y, int anchor) {
        if (textOutline != 1)
            TextUtil.drawRichText(g, str, x, y, g.getColor(), textOutline, anchor);
        else
            g.drawString(str, x, y, anchor);
        return TextUtil.stringWidth(str);
    }

    /**
     * This callback and the others that follow in this class have empty bodies here.
     */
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

    /**
     * Always returns 0, whatever the arguments.
     */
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

    /**
     * Always returns 0, whatever the text.
     */
    public int measureText(String text) {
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

    /**
     * Always returns 0, whatever the arguments.
     */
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

    /**
     * This tab callback and the ones after it also have empty bodies here.
     */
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
