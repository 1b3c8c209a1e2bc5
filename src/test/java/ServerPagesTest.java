/*
 * Drives the game's server pages through the headless Phone, with no socket involved. Each test
 * hands server lines to GameState.handleMessage, which sets GameCanvas.state and gameState.page.
 * It then taps screen points and paints frames, and checks the page's cursor, selected option,
 * lock flag, or the text the client wrote into Phone.sent. setUp resets all shared static state
 * first, so no test sees another's page, money or sent bytes. Tap heights are built from the
 * emulated font's line height, so they follow the device's font rather than fixed rows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

// The pages the server opens: NPC dialog, text pages, lists, option grid, entries, quests, sale.
public class ServerPagesTest {

	/**
	 * One copy fits on a page; tests join two to eight copies so the text needs more than one page
	 * or needs scrolling.
	 */
	static final String LONG = "Chào thiếu hiệp! Ta là thợ rèn giỏi nhất trấn này. Ngươi cần sửa chữa hay cường hóa trang bị? "
			+ "Ta có thể giúp ngươi khảm nạm bảo thạch, tôi luyện và luyện hóa, chỉ cần đủ ngân lượng. ";
	/**
	 * Read after Phone.reset, since the row offsets below add it once per text line.
	 */
	int line;

	@Before
	public void setUp() {
		Phone.reset();
		line = GameCanvas.lineHeight;
		// The world needs a loaded map and one NPC before a dialog is opened.
		GameCanvas.gameState.handleMessage("MAP&10001&60&40&");
		GameCanvas.gameState.handleMessage("NPCS&Thợ rèn,650,0");
	}

	@Test
	public void npcDialogPagesItsTextAndAnswersTheTopic() {
		// Fields are split on '&' and topics on ';', so this dialog has four topics.
		GameCanvas.gameState.handleMessage("DIALOG&0&Thợ rèn&" + LONG + LONG + "&Sửa chữa;Cường hóa;Khảm nạm;Rời đi");
		assertEquals(GameCanvas.DIALOG, GameCanvas.state);
		Phone.frame();
		assertTrue(GameCanvas.gameState.page.pages > 1);
		// Topics start after 69 pixels, four text lines and a 20-pixel gap; the tap goes one row
		// lower, so it lands on the second topic, index 1.
		int topics = 69 + 4 * line + 20;
		Phone.tap(200, topics + line + 15 + 15);
		// The first tap only selects; the same row tapped again sends A:1 and closes the dialog.
		assertEquals(1, GameCanvas.gameState.page.selectedOption);
		Phone.tap(200, topics + line + 15 + 15);
		assertEquals("A:1\n", Phone.sent());
		assertEquals(GameCanvas.IN_GAME, GameCanvas.state);
	}

	@Test
	public void backBringsTheScreenUnderWithThePageItShowed() {
		GameCanvas.gameState.handleMessage("BAG&0&1&24&Bình máu,3,1,3,1,0,101");
		ChatTab bag = GameCanvas.gameState.page;
		GameCanvas.gameState.handleMessage("LIST&Bảng xếp hạng&Tên;Cấp&&Lão Ngư&40;Tiểu Yêu&30");
		ChatTab list = GameCanvas.gameState.page;
		GameCanvas.gameState.handleMessage("TEXT&Chi tiết&&Cấp 40");
		// The corner tap is back: the list comes back with the identical page object, and a second
		// back gives the bag's own page, so each screen keeps what it showed.
		Phone.tap(610, 20);
		assertEquals(GameCanvas.LIST, GameCanvas.state);
		assertEquals(list, GameCanvas.gameState.page);
		Phone.tap(610, 20);
		assertEquals(GameCanvas.BAG, GameCanvas.state);
		assertEquals(bag, GameCanvas.gameState.page);
	}

	@Test
	public void textPageScrollsWhenItsLinesDoNotFit() {
		GameCanvas.gameState.handleMessage("TEXT&Trợ giúp&&" + LONG + LONG + LONG + LONG + LONG + LONG + LONG + LONG);
		Phone.frame();
		assertTrue(GameCanvas.gameState.page.pages > 1);
		// A tap low on the right side is expected to move the text one step, from row 0 to 1.
		Phone.tap(600, 230);
		assertEquals(1, GameCanvas.gameState.page.cursorRow);
	}

	@Test
	public void sideTabGoesToTheServerAndLocksThePageTillItComesAgain() {
		GameCanvas.gameState.handleMessage("TEXT&Trợ giúp&Chung;Chiến đấu&Nhấn vào bản đồ để di chuyển");
		// The left column holds the side tabs: this tap on the second tab sends A:1, and the tap
		// on the first tab sends nothing, because the page stays locked until the server sends the
		// page again; the new page is unlocked and keeps tab 1.
		Phone.tap(30, 160);
		assertEquals("A:1\n", Phone.sent());
		Phone.tap(30, 100);
		assertEquals("A:1\n", Phone.sent());
		GameCanvas.gameState.handleMessage("TEXT&Trợ giúp&Chung;Chiến đấu&Nhấn vào quái để đánh");
		assertEquals(false, GameCanvas.gameState.page.locked);
		assertEquals(1, GameCanvas.gameState.page.tabBar.selected);
	}

	@Test
	public void pagedListSelectsThenAnswersTheRow() {
		GameCanvas.gameState.handleMessage("PAGED&Nhiệm vụ&&&&&Diệt sói,Diệt 10 con sói;Hái thuốc,Hái 5 cây thuốc;Đưa thư,Đưa thư");
		// Each row is "title,description"; the first tap moves the cursor to row 1, and the second
		// tap on the same row answers it.
		Phone.tap(100, 130);
		assertEquals(1, GameCanvas.gameState.page.cursorRow);
		Phone.tap(100, 130);
		assertEquals("A:1\n", Phone.sent());
	}

	@Test
	public void popupAnswersItsOwnOptionAndIsLiveOnlyWhereDrawn() {
		GameCanvas.gameState.handleMessage("PAGED&Nhiệm vụ&&&&&Diệt sói,Diệt 10 con sói;Hái thuốc,Hái 5 cây thuốc");
		Phone.tap(100, 130);
		GameCanvas.gameState.handleMessage("POPUP&Ngọc đỏ;Ngọc lam");
		// The popup answer is its own index, 0, not the row under it, and afterwards the paged
		// list is back with no popup.
		MailTest.choose(0);
		assertEquals("A:0\n", Phone.sent());
		assertEquals(GameCanvas.PAGED, GameCanvas.state);
		assertEquals(false, GameCanvas.popupShown);
		// Clears the captured bytes so the next assertion sees only what this second popup sends.
		Phone.sent.reset();
		GameCanvas.gameState.handleMessage("SPIRIT&1" + ForgeScreensTest.SPIRIT);
		GameCanvas.gameState.handleMessage("POPUP&Ngọc đỏ;Ngọc lam");
		// The tap is two popup rows below the first, so it picks index 2; the tap at the bottom
		// right is what sends it.
		Phone.tap(100, 50 + line + 13 + 20 + 2 * (line + 13) + 5);
		Phone.tap(560, 325);
		assertEquals("A:2\n", Phone.sent());
	}

	@Test
	public void itemListSelectsItsRows() {
		GameCanvas.gameState.handleMessage("ITEMLIST&Hàng gửi bán&&&Danh sách thương phẩm&Tên;Giá&Kiếm gỗ;Áo giáp;Mũ sắt");
		assertEquals(GameCanvas.ITEM_LIST, GameCanvas.state);
		// Rows are 40 pixels high from y 65, so 65 + 2*40 + 10 = 155 falls in the third row, index
		// 2.
		Phone.tap(100, 65 + 2 * 40 + 10);
		assertEquals(2, GameCanvas.gameState.page.cursorRow);
	}

	@Test
	public void itemListDrawsItsOtherColumnsAndAnswersTheRowTappedTwice() {
		GameCanvas.gameState.handleMessage("ITEMLIST&Hàng gửi bán&&&&Tên;Giá&Kiếm gỗ,500;Áo giáp,900");
		Phone.frame();
		// The second column's value, such as 500, is expected to be drawn in white on the first
		// row.
		assertTrue(Phone.has(420, 75, 90, line, 0xFFFFFF));
		Phone.tap(100, 65 + 40 + 10);
		Phone.tap(100, 65 + 40 + 10);
		assertEquals("A:1\n", Phone.sent());
	}

	@Test
	public void optionGridConfirmsOnTheSecondTapAndDrawsIconLabels() {
		// Three options: an empty middle one and a third one written with a '#' prefix; the tap at
		// 460, 110 lands on the third.
		GameCanvas.gameState.handleMessage("GRID&Mua;;#110Sửa");
		Phone.tap(460, 110);
		assertEquals(2, GameCanvas.gameState.page.selectedOption);
		Phone.tap(460, 110);
		assertEquals("A:2\n", Phone.sent());
	}

	@Test
	public void textBlockDrawsEachKindOfEntry() {
		GameCanvas.gameState.handleMessage("BLOCK&Thông tin&&Cấp độ 12;B:3/10;C:Bình máu;-;A:" + LONG);
		Phone.frame();
		// the "B:" entry is a bar 3/10 full: its fill at its left
		int barY = 50 + line + 2;
		assertTrue(Phone.has(10, barY, 60, line + 4, 1298145));
		// 3/10 of 630 is 189, so a fill starting at x 10 ends near 199; at 10 + 252 = 262 no fill
		// colour may remain.
		assertTrue(!Phone.has(10 + 630 * 4 / 10, barY, 20, line + 4, 1298145));
	}

	@Test
	public void entriesAndTextsKeepWhatFollowsTheirCommas() {
		// Only the last comma field of a "C:" entry is taken as the icon number (3 here);
		// everything before it stays in the name, "C:" included.
		GameCanvas.gameState.handleMessage("BLOCK&Thông tin&&Cấp độ 12, môn phái Thiên Vương;C:Bình máu, hồi máu,3");
		assertEquals("Cấp độ 12, môn phái Thiên Vương", ((PlayerData) GameCanvas.gameState.page.entries.elementAt(0)).name);
		PlayerData icon = (PlayerData) GameCanvas.gameState.page.entries.elementAt(1);
		assertEquals("C:Bình máu, hồi máu", icon.name);
		assertEquals(3, icon.iconId);
		GameCanvas.gameState.handleMessage("QUEST&0&Nhiệm vụ&0&&Diệt sói&&Nhận, thưởng 100");
		assertEquals("Nhận, thưởng 100", ((PlayerData) GameCanvas.gameState.page.entries.elementAt(0)).name);
		GameCanvas.gameState.handleMessage("INSPECT&Lão Ngư&Cấp 40, Tiêu Dao; bang Ngư Ông&|03Mũ,1,1,1,0,0,30001&1");
		assertEquals("Cấp 40, Tiêu Dao; bang Ngư Ông", ((PlayerData) GameCanvas.gameState.page.entries.elementAt(0)).name);
	}

	@Test
	public void questWithACountdownConfirmsByItself() {
		GameCanvas.gameState.handleMessage("QUEST&26&Nhiệm vụ&2&&Diệt sói&&Nhận;Từ chối");
		// The loop raises GameCanvas.tick itself before each frame, and it stops at the first
		// frame that sends anything, or after 30 frames.
		GameCanvas.tick = 1;
		for (int i = 0; i < 30 && Phone.sent().length() == 0; i++) {
			GameCanvas.tick++;
			Phone.frame();
		}
		assertEquals("A:0\n", Phone.sent());
	}

	@Test
	public void questTextPagesFourLinesAtATime() {
		// Three copies of the text need more than the four lines the quest shows at once.
		GameCanvas.gameState.handleMessage("QUEST&0&Nhiệm vụ&0&&" + LONG + LONG + LONG + "&Sói: 3/10&Nhận");
		Phone.frame();
		assertTrue(GameCanvas.gameState.page.pages > 1);
		Phone.tap(500, 290);
		assertEquals(1, GameCanvas.gameState.page.cursorRow);
	}

	@Test
	public void dialogAndQuestTurnTheirTextWithThePageArrows() {
		GameCanvas.gameState.handleMessage("DIALOG&0&Thợ rèn&" + LONG + LONG + "&Sửa chữa;Cường hóa");
		// On the dialog, the arrow at x 470 turns forward and the one at x 170 turns back, on the
		// row below three lines of text.
		Phone.tap(470, 69 + 3 * line + 10);
		assertEquals(1, GameCanvas.gameState.page.cursorRow);
		Phone.tap(170, 69 + 3 * line + 10);
		assertEquals(0, GameCanvas.gameState.page.cursorRow);
		GameCanvas.gameState.handleMessage("QUEST&0&Nhiệm vụ&0&&" + LONG + LONG + LONG + "&&Nhận");
		// The quest's arrows sit lower, under four lines counted from UiDrawer.contentTop.
		Phone.tap(470, UiDrawer.contentTop + 4 * line + 10);
		assertEquals(1, GameCanvas.gameState.page.cursorRow);
	}

	@Test
	public void questAnswersTheEntryTappedTwice() {
		GameCanvas.gameState.handleMessage("QUEST&0&Nhiệm vụ&0&&Diệt sói&&Nhận;Từ chối");
		// Below the four text lines and a 33-pixel gap, the first entry takes 40 pixels, so this
		// point is 20 pixels into the second entry.
		int second = UiDrawer.contentTop + 4 * line + 33 + 40 + 20;
		Phone.tap(100, second);
		assertEquals(1, GameCanvas.gameState.page.selectedOption);
		Phone.tap(100, second);
		assertEquals("A:1\n", Phone.sent());
	}

	@Test
	public void sellPageShowsTheChosenItemOrTheHint() {
		// The second field set to -1 leaves the item box empty, so the item colour must be absent;
		// set to 0, it shows the first item.
		GameCanvas.gameState.handleMessage("SELL&6&-1&0&Bình máu,20,1,3,0,0,101&7;Kiếm,1,1,5,0,0,30005&9");
		Phone.frame();
		assertTrue(!Phone.has(13, 93, 38, 38, 0x4040C0));
		GameCanvas.gameState.handleMessage("SELL&6&0&0&Bình máu,20,1,3,0,0,101&7;Kiếm,1,1,5,0,0,30005&9");
		Phone.frame();
		assertTrue(Phone.has(13, 93, 38, 38, 0x4040C0));
	}

	@Test
	public void sellShowsTheCountByThePagesOwnOptionNotTheLastChoice() {
		// A leftover choice of 1 on gameState must not decide the count; only the fourth field of
		// the SELL line does, so the count appears only when that field is 1.
		GameCanvas.gameState.selectedOption = 1;
		GameCanvas.gameState.handleMessage("SELL&6&0&0&Bình máu,20,1,3,0,0,101&7");
		Phone.frame();
		assertTrue(!Phone.has(30, 110, 20, 18, 0xE0E0E0));
		GameCanvas.gameState.selectedOption = 0;
		GameCanvas.gameState.handleMessage("SELL&6&0&1&Bình máu,20,1,3,0,0,101&7");
		Phone.frame();
		assertTrue(Phone.has(30, 110, 20, 18, 0xE0E0E0));
	}
}
