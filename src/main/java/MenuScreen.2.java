import javax.microedition.lcdui.Image;

// Drawing and touch handling for the main menu, the help, settings list, attribute,
// upgrade and refine panels and the role selection wheel.
public final class MenuScreen extends BaseScreen {
    int baseSize = 32;
    private int slotSize = 38;
    private int widthBonus = 0;
    private int heightBonus = 0;
    private int[][] wheelPositions;
    private int[][] wheelFrames = {{1, 2, 3, 4, 5}, {5, 6, 7, 8, 9}, {9, 7, 5, 3, 1}};
    private int buttonWidth = 100;
    private int buttonHeight = 40;
    private short[][] slotStates = new short[3][3];
    private short[][] slotFlags = new short[3][3];
    private byte fadeTimer;
    private byte extraState;
    private short[][] wheelAnimStates = new short[3][3];
    private static String[] textTable;
    private int rowHeight = 52;
    private String[] textLines;
    private byte backKey = 55;
    private byte rotateTicks;
    private byte rotation;

    public final void drawAttributePanel() {
        String heading = "Thu\u1ed9c t\u00ednh linh kh\u00ed";
        int y = drawTitleBar2(heading, true);
        drawDivider(10, BaseScreen.contentTop, GameCanvas.screenWidth - 10 - 10);
        y += 10;
        BaseScreen.drawSlotFrame(30, y);
        drawStatSlot(30, y, 1, GameCanvas.instance.skillLevels[0],
                BaseScreen.toIconIndex(GameCanvas.instance.skillExp[0]), false);
        drawNameLabel(GameCanvas.instance.skillNames[0], 70, y + 5, 20, BaseScreen.textColor);

        y += 40;
        BaseScreen.drawText("K\u0129 n\u0103ng", 30, y, 20, BaseScreen.textColor);
        y += GameCanvas.fontHeight + 10;
        int b1 = BaseScreen.iconSize + 23;
        // skill grid, three slots per row
        for (byte byte1 = 0; byte1 < 7; byte1++) {
            BaseScreen.drawSlotFrame(27 + byte1 % 3 * b1, y + byte1 / 3 * b1);
            if (byte1 == 0) {
                drawStatSlot(27 + byte1 % 3 * b1, y + byte1 / 3 * b1, 1, GameCanvas.instance.skillLevels[byte1],
                        (int) GameCanvas.instance.skillExp[byte1], false);
            } else if (GameCanvas.instance.skillLevels[byte1] > 0) {
                drawStatSlot(27 + byte1 % 3 * b1, y + byte1 / 3 * b1, 1, GameCanvas.instance.skillLevels[byte1],
                        (int) GameCanvas.instance.skillExp[byte1], false);
            } else if (GameCanvas.instance.skillLevels[byte1] < 0) {
                GameCanvas.fillBox(GameCanvas.graphics, 27 + byte1 % 3 * b1, y + byte1 / 3 * b1,
                        BaseScreen.iconSize + 6, 12303291);
            }
            if (panel.selected == byte1) {
                drawSelectionFrame(27 + byte1 % 3 * b1, y + byte1 / 3 * b1);
            }
            if (!GameCanvas.keyMode && GameCanvas.isTouched(27 + byte1 % 3 * b1, y + byte1 / 3 * b1, slotSize, slotSize)) {
                if (panel.selected == byte1) {
                    GameCanvas.pendingAction = 262144;
                } else {
                    panel.selected = byte1;
                }
            }
        }
        BaseScreen.drawText("\u0110i\u1ec3m s\u1ed1 c\u00f2n l\u1ea1i: " + GameCanvas.instance.points[0],
                GameCanvas.screenWidth * 3 / 4, 60, 17, BaseScreen.textColor);

        if (panel.selected < GameCanvas.instance.rates.length) {
            drawPercentBadge(27 + panel.selected % 3 * b1, y + panel.selected / 3 * b1 - 25,
                    GameCanvas.instance.rates[panel.selected], 20);
        }
        for (int i_23_ = 0; i_23_ < 4; i_23_++) {
            panel.statValues[i_23_] = (short) GameCanvas.instance.points[i_23_ + 1];
        }
        drawStatRows(GameCanvas.screenWidth / 2 - 30 - widthBonus / 6, 85, panel.statBase, panel.statValues, 7, 55);
        drawMenuButton("Menu", 100, BaseScreen.viewHeight - 60, false, 262144, 100);
        if (GameCanvas.keyMode) {
            processKey(backKey);
        }
    }

    public final void drawUpgradePanel() {
        String s = Texts.upgradeTexts[0];
        int i = drawTitleBar2(s, true);
        GameCanvas.instance.drawAttributeRow(0, "", 15, i + 1, 50, BaseScreen.textColor, "");
        int b0 = GameCanvas.fontHeight + 13;
        int y = i + (b0 + 20);
        for (byte byte1 = 0; byte1 < 4; byte1++) {
            if (panel.selected == byte1) {
                drawHighlightRect(10, y + 10, 270, b0, 1674917);
            } else if (GameCanvas.isTouched(10, y - 2, 270, b0)) {
                panel.selected = byte1;
            }
            BaseScreen.drawText(Texts.upgradeTexts[byte1 + 1], 21, y + 1, 20, BaseScreen.textColor);
            BaseScreen.drawText(GameCanvas.instance.costs[byte1 + 1] + "", 165, y + 1, 17, BaseScreen.textColor);
            y += b0;
        }

        BaseScreen.drawText("Ng\u00e2n l\u01b0\u1ee3ng ti\u00eau hao: " + GameCanvas.instance.costs[6 + panel.selected],
                21, y, 20, BaseScreen.textColor);
        BaseScreen.drawText("T\u1ef7 l\u1ec7 th\u00e0nh c\u00f4ng\uff1a" + GameCanvas.instance.rates[6 + panel.selected],
                21, y + b0, 20, BaseScreen.textColor);

        drawTitleBar(Texts.upgradeTexts[5] + GameCanvas.instance.rates[panel.selected + 1] + "." + '/' + 'n'
                + Texts.upgradeTexts[6], false);
        drawCaption("Th\u0103ng c\u1ea5p");
    }

    public final void drawRecipePanel() {
        String s = Texts.refineTexts[0];
        drawTitleBar2(s, true);
        int m_eD = BaseScreen.iconSize + 10;
        byte byte0 = BaseScreen.contentTop;
        int width = GameCanvas.screenWidth / 2 - 30 + widthBonus / 3;
        GameCanvas.instance.drawAttributeRow(0, "", 15, byte0 + 1, 45, BaseScreen.textColor, "");
        int i_35_ = byte0 + m_eD;
        GameCanvas.instance.drawAttributeRow(1, "", 15, i_35_ + 1, 45, BaseScreen.textColor,
                GameCanvas.instance.materialCount + "/1");
        i_35_ += m_eD;
        drawHighlightRect(10, i_35_ + 15 + m_eD * panel.selected, width, BaseScreen.iconSize, 1674917);
        for (int byte_36_ = 0; byte_36_ < 2; byte_36_++) {
            if (GameCanvas.isTouched(10, i_35_ + 15 + byte_36_ * m_eD, width, BaseScreen.iconSize)) {
                if (panel.selected != byte_36_) {
                    panel.selected = byte_36_;
                } else {
                    GameCanvas.pendingAction = 262144;
                }
            }
        }
        if (GameCanvas.instance.hasCatalyst) {
            GameCanvas.instance.drawAttributeRow(2, "", 15, i_35_ + 1, 45, BaseScreen.textColor,
                    GameCanvas.instance.catalystCount + "/1");
        } else {
            BaseScreen.drawSlotFrame(15, i_35_);
            BaseScreen.drawPlainText(Texts.refineTexts[1] + GameCanvas.instance.rates[2], 60, i_35_, BaseScreen.textColor);
        }
        i_35_ += m_eD;
        drawImageButton(GameCanvas.getItemImage(84), 15, i_35_, 0, 0);
        BaseScreen.drawText("T\u1ef7 l\u1ec7 th\u00e0nh c\u00f4ng\uff1a" + GameCanvas.instance.successRate + "%", 85,
                i_35_ + 10, 20, BaseScreen.textColor);
        i_35_ += m_eD - 10;
        BaseScreen.drawText("Ng\u00e2n l\u01b0\u1ee3ng ti\u00eau hao: " + GameCanvas.instance.silverCost, 85, i_35_, 20,
                BaseScreen.textColor);
        i_35_ += GameCanvas.fontHeight + 5;
        BaseScreen.drawText("Gi\u00e1m \u0111\u1ecbnh:" + GameCanvas.instance.appraisal, 85, i_35_, 20,
                BaseScreen.textColor);
        i_35_ += GameCanvas.fontHeight + 5;
        if (GameCanvas.instance.costs[0] > 0) {
            BaseScreen.drawText("Hi\u1ec7u qu\u1ea3:Th\u0103ng c\u1ea5p" + GameCanvas.instance.effectMin + "-"
                    + GameCanvas.instance.effectMax + "\u0110i\u1ec3m", 85, i_35_, 20, BaseScreen.textColor);
        } else {
            BaseScreen.drawText("Hi\u1ec7u qu\u1ea3:", 85, i_35_, 20, BaseScreen.textColor);
        }
        int buttonY = i_35_ + m_eD;
        String description;
        if (panel.selected == 0) {
            description = Texts.refineTexts[2] + GameCanvas.instance.rates[2] + Texts.refineTexts[3];
        } else {
            description = Texts.refineTexts[4] + GameCanvas.instance.effectMin + "-" + GameCanvas.instance.effectMax
                    + Texts.refineTexts[5] + GameCanvas.instance.bonusMin + "-" + GameCanvas.instance.bonusMax
                    + Texts.refineTexts[6];
        }
        drawTitleBar(description, false);
        String e = "X\u00e1c nh\u1eadn";
        if (panel.selected == 0) {
            e = GameCanvas.instance.hasCatalyst ? "H\u1ee7y b\u1ecf" : "Th\u00eam";
        }
        drawCaption(e);
        if (GameCanvas.checkTouch(80, buttonY, BaseScreen.viewWidth - 170 + 10, 40, false)) {
            if (panel.selected != 1) {
                panel.selected = 1;
                GameCanvas.pendingAction = 0;
                return;
            }
            GameCanvas.pendingAction = 131072;
        }
    }

}
