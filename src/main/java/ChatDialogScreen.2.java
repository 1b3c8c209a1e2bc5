import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ChatDialogScreen extends UiDrawer {

    int rowHeight2 = 32;
    private int slotSize = 38;
    private int buttonHeight = 38;
    private int scrollOffset = 0;
    private int heightBonus = 0;
    private int[][] gridValues = {{1, 2, 3, 4, 5}, {5, 6, 7, 8, 9}, {9, 7, 5, 3, 1}};
    private int buttonWidth = 100;
    private int buttonHeight2 = 40;
    private String[] labels;
    private short[][] slotPositions = new short[12][2];
    private byte backKey = 55;

    // 画头像框, 并在其中画头像图片的第 index 帧(图片纵向分为 7 帧)
    private void drawHeadframe(Image image, int x, int y, int index) {
        if (image == null) {
            return;
        }
        Image playerNameImg = GameCanvas.loadImage(137);
        Image playerValueImg = GameCanvas.loadImage(138);
        UiDrawer.drawFrameStrip(x, y, this.buttonWidth, playerNameImg, playerValueImg); // 画头像框的背景片
        ImageDrawer.drawRegion(GameCanvas.graphics,
                image, 0,
                (image.getHeight() / 7) * index, // 头像在图片上的高度 * 帧
                image.getWidth(), (image.getHeight() / 7),
                Sprite.TRANS_NONE, x + (this.buttonWidth - image.getWidth()) / 2,
                y + (playerNameImg.getHeight() - image.getHeight() / 7) / 2 + 1,
                0);
    }

    // 多颜色的文字: "|NN" 切换颜色, 返回去掉标记后的文字宽度
    public final int drawColoredText(String text, int x, int y, int align, int color) {
        GameCanvas.graphics.setColor(color);
        int measureWidth = TextUtil.measure(text);
        int szIndex = text.indexOf('|');
        int index = 0;
        while (szIndex != -1 && text.length() > szIndex + 2) {
            int fontColor;
            try {
                fontColor = Integer.parseInt(text.substring(szIndex + 1, (szIndex + 3)));
                measureWidth -= TextUtil.measure("|00");
            } catch (Exception ex) {
                szIndex = text.indexOf('|', szIndex + 1);
                continue;
            }
            if (szIndex > index) {
                String sTmp = text.substring(index, szIndex);
                x += UiDrawer.drawPlainText(sTmp, x, y, align);
            }
            byte colorIndex = (byte) fontColor;
            int textColor = UiDrawer.colorAt(colorIndex);
            if (textColor == 0x1CA4FF) {
                textColor = 0xFFFC00;
            }
            GameCanvas.graphics.setColor(textColor);
            index = szIndex + 3;
            szIndex = text.indexOf('|', szIndex + 3);
        }
        if (index > 0) {
            text = text.substring(index);
        }
        UiDrawer.drawPlainText(GameCanvas.graphics, text, x, y, align);
        return measureWidth;
    }

    public final void drawFrameBox(int x, int y, int w) {
        UiDrawer.drawBox(x, y, w, 40, 0x1991A6);
        if (GameCanvas.isPointerIn(x, y, w, 40)) {
            GameCanvas.hoverTarget = 131072;
        }
    }

    // 画多行文本列表, 超出一页时显示滚动提示
    public final void drawSelectionList(ChatTab stack) {
        if (stack.lines == null) {
            return;
        }
        int max;
        int n = drawTitleBar2(stack.title, true);
        int nLeftOffset = 10;
        if (stack.options != null) {
            int opt = chooseOption(stack.options, stack.optionState.index, n);
            if (!stack.locked) {
                stack.optionState.index = (byte) opt;
            }
            nLeftOffset += 50;
        }
        int boxWidth = GameCanvas.canvasWidth - nLeftOffset - 60;
        drawListPanel(nLeftOffset, n, boxWidth);
        n += 10;
        int totalLineHeight = (GameCanvas.lineHeight + 2);
        int remainingHeight = (GameCanvas.canvasHeight - n - UiDrawer.screenWidthUnit);
        int visibleLines = remainingHeight / totalLineHeight;
        if (stack.lines.length > visibleLines) {
            max = visibleLines;
        } else {
            max = stack.lines.length;
        }
        stack.pages = (byte) (stack.lines.length > visibleLines ? stack.lines.length - visibleLines + 1 : 1);
        int lineStartY = n;

        int currentColor = UiDrawer.COLOR_6;
        for (int i = 0; i < max; i++) {
            int line_y = lineStartY + i * totalLineHeight;
            UiDrawer.drawText(stack.lines[stack.topIndex + i], 5 + nLeftOffset, line_y, currentColor);
            currentColor = GameCanvas.graphics.getColor();
        }
        if (stack.lines.length > visibleLines) { // 画那个上下滑动符号
            drawScrollButton(GameCanvas.canvasWidth / 2, UiDrawer.fontHeight - 20);
        }

        drawFooter();
        stack.setDrawn(true);
    }

    // 画对话选择框: 标题, 选项, 页码和话题列表
    public final void drawDialog(ChatTab stack, boolean hasSphTitle, boolean hasCancelButton) {

        int h = GameCanvas.canvasWidth - 120;
        int x = ((GameCanvas.canvasWidth - h) / 2);
        int y = ((GameCanvas.canvasHeight / 10) + 3);
        int ly = (GameCanvas.lineHeight + 15);
        int py = y;
        String title = stack.title;
        if (hasCancelButton && stack.hint != null) {
            stack.hint.equals("");
        }

        drawHighlightRectFull(0, 0, GameCanvas.canvasWidth, GameCanvas.viewHeight);
        GameCanvas.hoverTarget = 0;
        int y2 = py - 15;
        int titleY = y2 + 2;
        Image layoutImage = GameCanvas.loadImage(6); // 台词的框
        ImageDrawer.draw(GameCanvas.graphics, layoutImage, GameCanvas.canvasWidth / 2, y2, 24);
        ImageDrawer.draw(GameCanvas.graphics, layoutImage, 2, GameCanvas.canvasWidth / 2, y2, 20);
        drawTopEdge(y2 - 2 + layoutImage.getHeight());
        if (title != null) {
            UiDrawer.drawText(title,
                    ImageDrawer.centerX(GameCanvas.canvasWidth / 2,
                            TextUtil.measure(title), 17),
                    titleY, 0xFFFC00);
        }
        drawBottomBar(true);

        if (hasSphTitle && GameCanvas.slotItems == null || stack.options == null) {
            GameCanvas.player.hide();
            return;
        }

        y += 30;
        if (hasSphTitle && stack.idx >= 0 && stack.idx < GameCanvas.slotItems.length) {
            ItemIcon icon = GameCanvas.slotItems[stack.idx];
            icon.drawAt(x + 45, y + 60);
            x -= 10;
        } else {
            x -= 60;
        }

        byte length = (byte) ((stack.options.length / 3));
        if (stack.options.length % 3 > 0) {
            length++;
        }
        stack.pages = length;

        for (int i = 0; i < 3; i++) {
            if (stack.topIndex * 3 + i >= 0 && stack.topIndex * 3 + i < stack.options.length) {
                UiDrawer.drawText(stack.options[stack.topIndex * 3 + i], x + 80, y + i * GameCanvas.lineHeight, UiDrawer.COLOR_6);
            }
        }

        int x2 = (GameCanvas.canvasWidth - h) / 2;
        int pageY = y + (3 * GameCanvas.lineHeight + 10);

        // 翻页
        drawChoiceGridRow(GameCanvas.canvasWidth / 4, pageY, GameCanvas.canvasWidth / 2, stack.topIndex + 1, stack.pages);

        int line_y3 = pageY + GameCanvas.lineHeight;
        GameCanvas.graphics.setColor(0xC5F8FF);
        GameCanvas.graphics.drawLine(x2 + 25, line_y3 + 2, h - 19, line_y3 + 2);
        GameCanvas.graphics.setColor(0);
        GameCanvas.graphics.drawLine(x2 + 25, line_y3 + 3, h - 19, line_y3 + 3);

        int _py = line_y3 + 10;
        // 话题框
        if (stack.entries.size() > 0) {
            int firstTopic = Math.max(0, stack.selected - 3 + 1);

            for (int i = 0; i < 3; i++) {
                if (firstTopic + i == stack.selected) {
                    drawHighlightRect(x2 + 20, _py + 12 + (i * ly), h - 100, UiDrawer.itemHeight, 0x198EA5);
                }
                if (firstTopic + i < stack.entries.size()) {
                    EquipSlot t = (EquipSlot) stack.entries.elementAt(firstTopic + i);
                    UiDrawer.drawText(t.name, x2 + 35, (_py + 5) + (i * ly), UiDrawer.COLOR_6);
                    if (firstTopic + i != stack.selected && GameCanvas.isPointerIn(x2 + 20, _py + (i * ly), h - 100, ly)) {
                        stack.selected = (byte) (firstTopic + i);
                    }
                }
            }

            // 翻页按钮
            if (stack.entries.size() > 3) {
                int ox = (GameCanvas.canvasWidth - 120);
                int oy = (_py - 2);

                Image iDown = GameCanvas.loadImage(93); // 上一页, 下一页小按钮
                drawImageButton(iDown, ox, oy + this.buttonHeight2 + 33, 16384, 1);
                drawImageButton(iDown, ox, oy, 8192, 0);

                drawScrollButton(GameCanvas.canvasWidth / 2, _py + 124);
            }
        }
    }

    // 绘制带分页的列表
    public final void drawPagedList(ChatTab stack) {
        GameCanvas.redrawRequested = false;
        int lineWidth = GameCanvas.canvasWidth / 2;
        int LxPos2 = 25;

        int n = drawTitleBar2(stack.title, true);
        if (stack.options != null) {
            byte opt = (byte) chooseOption(stack.options, stack.optionState.index, n);
            if (!stack.locked) {
                stack.optionState.index = opt;
            }
            LxPos2 += 50;
            lineWidth -= 50;
        }

        if (!stack.subtitle.equals("")) {
            n += UiDrawer.drawLines(stack.subtitle, LxPos2, n, 3, UiDrawer.COLOR_6) * GameCanvas.lineHeight;
        }
        int lines = (5 + (this.heightBonus / 40));
        int size = stack.items.size(); // 总数量

        n += 12;
        Image imgLine = GameCanvas.loadIcon(41);
        for (int i = 0; i < lines; i++) {
            UiDrawer.tileImageHorizontal(imgLine, 0, LxPos2, n + (i * 50), lineWidth, true);
        }

        n -= 5;
        int max = 0;
        int offset = 0;
        if (lines > size) {
            max = size;
        } else {
            max = lines;
            if (stack.topIndex > lines - 1) {
                offset = stack.topIndex - lines + 1;
            }
        }
        if (size > 0) {
            int _selPos = stack.topIndex > lines - 1 ? lines - 1 : stack.topIndex;
            drawHighlightRect(LxPos2, n + _selPos * 50 + 20, lineWidth, 35, 79178);
        }
        if (lines < size) {
            drawScrollButton(GameCanvas.canvasWidth / 3, UiDrawer.fontHeight - 20 - 5);
        }

        String name = "";
        GameCanvas.graphics.setClip(LxPos2, 0, lineWidth, GameCanvas.canvasHeight);
        for (int i = 0; i < max; i++) {
            EquipSlot eSlot = ((EquipSlot) stack.items.elementAt(i + offset));
            int selectTextW = TextUtil.measure(eSlot.name);

            // 选中项文字过长时横向滚动显示
            if (i + offset == stack.topIndex && (selectTextW > lineWidth - 15)) {
                stack.scrollPos++;
                if (stack.scrollPos > (selectTextW - (lineWidth / 2))) {
                    stack.scrollPos = -10;
                }
                int x = LxPos2 - (stack.scrollPos > 0 ? stack.scrollPos : (short) 0);
                UiDrawer.drawText(eSlot.name, x, i * 50 + n + 15, UiDrawer.COLOR_2);
            } else {
                if (i + offset == stack.topIndex) {
                    GameCanvas.graphics.setColor(UiDrawer.COLOR_2);
                }
                UiDrawer.drawText(eSlot.name, LxPos2 + 10, i * 50 + n + 10, UiDrawer.COLOR_6);
            }
            if (i + offset == stack.topIndex) {
                name = eSlot.description;
            }

            if (!stack.locked && GameCanvas.isPointerIn(LxPos2, n + (i > lines - 1 ? lines - 1 : i) * 50 + 5, lineWidth, 42)) {
                if (stack.topIndex == i + offset) {
                    GameCanvas.hoverTarget = 262144;
                } else {
                    stack.topIndex = (byte) (i + offset);
                }
            }
        }

        GameCanvas.graphics.setClip(0, 0, GameCanvas.canvasWidth, GameCanvas.viewHeight);
        drawTitleBarRow(name, lines < size);
        stack.setDrawn(true);
        if (GameCanvas.hasPendingAction) {
            drawPromptAt(this.backKey);
        }
    }

}
