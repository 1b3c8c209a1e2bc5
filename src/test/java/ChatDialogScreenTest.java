/*
 * Drives the dialog screens by passing server lines to GameCanvas.gameState.handleMessage, then
 * works them with Phone.tap and Phone.frame. It checks GameCanvas.state, the selection fields and
 * the lines in Phone.sent(). Answers to the server appear as "A:" lines and bag commands as "S:"
 * lines. Phone.sent() keeps accumulating until Phone.sent.reset(), so an expected string also
 * fixes how many lines went out. Most choices take two taps on the same place: the first selects
 * and the second answers.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

// The screens of ChatDialogScreen.java, each opened by a server line and used with taps.
public class ChatDialogScreenTest {

	/**
	 * Bag line shared with GameRulesTest. After its header, slot 0 holds one item and slots 1 to
	 * 11 are empty. Slot 12 holds the item whose data is "101&7", three empty slots follow, and a
	 * last item sits in slot 16. GameRulesTest reads a capacity of 24 from it.
	 */
	static final String BAG = "BAG&1&3&24&|02Mũ sắt,1,1,1,0,0,30001&1;,0,0,0,0,0,;,0,0,0,0,0,;,0,0,0,0,0,;,0,0,0,0,0,;"
			+ ",0,0,0,0,0,;,0,0,0,0,0,;,0,0,0,0,0,;,0,0,0,0,0,;,0,0,0,0,0,;,0,0,0,0,0,;,0,0,0,0,0,;"
			+ "Bình máu,20,1,3,0,0,101&7;,0,0,0,0,0,;,0,0,0,0,0,;,0,0,0,0,0,;Kiếm gỗ,1,1,5,0,1,30005&9";

	@Before
	public void setUp() {
		// The tests set static fields of GameCanvas directly, so each one starts from
		// Phone.reset().
		Phone.reset();
	}

	@Test
	public void loadingScreenShowsWhileConnecting() {
		GameCanvas.state = GameCanvas.LOADING;
		GameState.loadingText = GameTextResources.loadingTexts[3];
		Phone.frame();
		assertEquals(0x1B1B1B, Phone.pixel(3, 3));
		assertEquals(0x2A2A3A, Phone.pixel(320, 120));
	}

	@Test
	public void confirmBoxAnswersCancelAndCloses() {
		GameCanvas.gameState.handleMessage("MSG&1&0&Vào phó bản?;Hãy chọn");
		assertEquals(GameCanvas.CONFIRM, GameCanvas.state);
		Phone.tap(400, 260);
		assertEquals("A:0\n", Phone.sent());
		assertEquals(GameCanvas.IN_GAME, GameCanvas.state);
	}

	@Test
	public void confirmBoxOfTypeZeroHasOneConfirmButton() {
		GameCanvas.gameState.handleMessage("MSG&0&0&Xong");
		Phone.tap(400, 260);
		assertEquals("", Phone.sent());
		Phone.tap(300, 260);
		assertEquals("A:1\n", Phone.sent());
	}

	@Test
	public void countdownAnswersOnceWhenItRunsOut() {
		GameCanvas.gameState.handleMessage("MSG&10&1&Đợi");
		// Nine frames are not enough for the countdown to run out. By the eleventh it has
		// answered, and only once, since sent() then holds a single line.
		for (int i = 0; i < 9; i++)
			Phone.frame();
		assertEquals("", Phone.sent());
		assertEquals(GameCanvas.CONFIRM, GameCanvas.state);
		Phone.frame();
		Phone.frame();
		assertEquals("A:0\n", Phone.sent());
		assertEquals(GameCanvas.IN_GAME, GameCanvas.state);
	}

	@Test
	public void selectionPanelSelectsThenConfirmsTheRow() {
		GameCanvas.gameState.handleMessage("SEL&Chọn:&Một;Hai;Ba");
		// Y of the third row, index 2: top 30, one text line plus 2, a further 23, then two rows
		// of slotSize + 10. With lineHeight 20 and slotSize 40 this is 30 + 22 + 23 + 100 = 175.
		int rowY = 30 + (GameCanvas.lineHeight + 2) + 23 + 2 * (UiDrawer.slotSize + 10);
		Phone.tap(200, rowY);
		assertEquals(2, GameCanvas.gameState.selectedOption);
		assertEquals("", Phone.sent());
		Phone.tap(200, rowY);
		assertEquals("A:2\n", Phone.sent());
		assertEquals(GameCanvas.IN_GAME, GameCanvas.state);
	}

	@Test
	public void optionGridSelectsThenConfirmsTheCell() {
		GameCanvas.gameState.handleMessage("OPT&Mua;Bán;Sửa");
		assertEquals(GameCanvas.OPTIONS, GameCanvas.state);
		Phone.tap(300, 110);
		assertEquals(1, GameCanvas.gameState.choices.selectedOption);
		Phone.tap(300, 110);
		assertEquals("A:1\n", Phone.sent());
		assertEquals(GameCanvas.IN_GAME, GameCanvas.state);
	}

	@Test
	public void optionGridLeavesThePageUnderItAndClosedAnswersNothing() {
		GameCanvas.gameState.handleMessage("LIST&Danh sách&&&Một;Hai");
		GameCanvas.gameState.handleMessage("OPT&Mua;Bán");
		// Two taps on option 1 answer it. The list page opened before stays as it was, with both
		// of its entries.
		Phone.tap(300, 110);
		Phone.tap(300, 110);
		assertEquals(GameCanvas.LIST, GameCanvas.state);
		assertEquals(2, GameCanvas.gameState.page.entries.size());
		GameCanvas.gameState.handleMessage("OPT&Mua;Bán");
		// A tap outside the grid closes it without answering; the only line sent in the whole test
		// comes from the first grid.
		Phone.tap(10, 10);
		assertEquals(GameCanvas.LIST, GameCanvas.state);
		GameCanvas.state = GameCanvas.IN_GAME;
		// Back in game, the left soft key tap opens the menu.
		Phone.tap(130, 10);
		assertEquals(GameCanvas.MENU, GameCanvas.state);
		assertEquals("A:1\n", Phone.sent());
	}

	@Test
	public void serverMessageLinesAreWrappedToTheBox() {
		// ';' splits the message into lines before wrapping. The short first part stays a line of
		// its own, and the long text is wrapped into several lines.
		GameCanvas.gameState.handleMessage("MSG&0&0&Xong;" + ServerPagesTest.LONG);
		assertEquals("Xong", GameCanvas.gameState.messageLines[0]);
		assertTrue(GameCanvas.gameState.messageLines.length > 3);
		for (int i = 0; i < GameCanvas.gameState.messageLines.length; i++)
			assertTrue(TextUtil.stringWidth(GameCanvas.gameState.messageLines[i]) <= GameCanvas.width - 140);
	}

	@Test
	public void bagSortsUsesAndSendsItsCommands() {
		GameCanvas.gameState.handleMessage(BAG);
		assertEquals(GameCanvas.BAG, GameCanvas.state);
		// This tap moves the cursor to row 3, column 0, the item in slot 12. The use command that
		// follows carries 101, the part of that item's data before its '&'.
		Phone.tap(340, 70);
		assertEquals(3, GameCanvas.gameState.page.cursorRow);
		assertEquals(0, GameCanvas.gameState.page.cursorColumn);
		Phone.tap(420, 300);
		assertEquals("S:12802&101&0\n", Phone.sent());
		Phone.sent.reset();
		Phone.tap(340, 300);
		assertEquals("S:12804\n", Phone.sent());
		Phone.sent.reset();
		Phone.tap(560, 90);
		assertEquals("S:13304\n", Phone.sent());
	}

	@Test
	public void bagMenuGivesTheLeftSoftKey() {
		GameCanvas.gameState.handleMessage(BAG);
		// The test draws the panel itself after a raw press and release, so GameCanvas.graphics
		// must be set. It then reads the key that drawItemPanel sets from that tap.
		GameCanvas.graphics = Phone.screen.getGraphics();
		Phone.canvas.pointerPressed(500, 300);
		Phone.canvas.pointerReleased(500, 300);
		GameCanvas.screen.drawItemPanel(GameCanvas.gameState.page);
		assertEquals(262144, GameCanvas.pressedKey);
		// Both fields are static, so they are cleared here to keep this tap out of later tests.
		GameCanvas.pointerReleased = false;
		GameCanvas.pressedKey = 0;
	}

	@Test
	public void equipmentSlotTapMovesTheCursorAndShowsTheTooltip() {
		GameCanvas.gameState.handleMessage(BAG);
		// A tap on an equipment slot left of the bag grid moves the cursor to row 0, column 1 and
		// starts the tooltip timer.
		Phone.tap(70, 135);
		assertEquals(0, GameCanvas.gameState.page.cursorRow);
		assertEquals(1, GameCanvas.gameState.page.cursorColumn);
		assertTrue(GameCanvas.tooltipTimer > 0);
	}
}
