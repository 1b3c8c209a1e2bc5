/*
 * Covers the forge screens, the spirit screens, the auto play settings and the shortcut chooser.
 * Each is opened by a FORGE, SPIRIT, AUTO or SLOTS line given to handleMessage, or by setting
 * GameCanvas.state. Taps follow the select-then-answer rule: a tap on an unselected row or cell
 * moves the selection, while a tap on the selected one, or on the confirm button at (560, 325),
 * sends an "A:" line. Several tests check that one screen's data stays out of another, such as
 * forge slot values against quick slot texts, or the spirit's item against the forge's. Where the
 * layout depends on GameCanvas.lineHeight, tap positions are computed from it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

// The forge and spirit screens, auto play and the shortcut keys.
public class ForgeScreensTest {

	/**
	 * Forge slot list shared by several tests, with entries split by ';' and fields by ','. Entry
	 * 1 carries the caption "Tăng công", entry 2 has none, and entry 3 carries "Đục lỗ".
	 */
	static final String SLOTS = "1,1,5,|04Kiếm gỗ,Vũ khí,0;2,2,1,Ngọc đỏ,Tăng công,500;0,0,0,,,800;-1,0,0,,Đục lỗ,2000;"
			+ "0,0,0,,,900;-1,0,0,,,3000;-1,0,0,,,4000;0,0,0,|03,,0;0,0,0,Đỏ,,0";
	/**
	 * Line height, read in setUp after Phone.reset(), for the row positions below.
	 */
	int line;

	@Before
	public void setUp() {
		Phone.reset();
		line = GameCanvas.lineHeight;
	}

	@Test
	public void inlayCaptionFollowsTheHoleAndConfirmAnswers() {
		GameCanvas.gameState.handleMessage("FORGE&0&" + SLOTS + "&500&60&+10");
		assertEquals(GameCanvas.INLAY, GameCanvas.state);
		// The holes sit 65 pixels apart from x 30, so taps at 30, 95 and 160 reach holes 1, 2 and
		// 3. A frame must run before detailText shows the caption of the tapped hole.
		Phone.tap(30, 130);
		assertEquals(1, GameCanvas.gameState.selectedIndex);
		Phone.frame();
		assertEquals("Tăng công", GameCanvas.gameState.detailText);
		Phone.tap(95, 130);
		Phone.frame();
		// Hole 2 has an empty caption field, so the text shown ends with inlayTexts[4] instead.
		assertTrue(GameCanvas.gameState.detailText.endsWith(GameTextResources.inlayTexts[4]));
		Phone.tap(160, 130);
		Phone.frame();
		assertEquals("Đục lỗ", GameCanvas.gameState.detailText);
		assertEquals("", Phone.sent());
		// The confirm button answers the hole that is selected now, 3.
		Phone.tap(560, 325);
		assertEquals("A:3\n", Phone.sent());
		// the hole tapped twice answers as the caption does
		Phone.tap(95, 130);
		Phone.tap(95, 130);
		assertEquals("A:3\nA:2\n", Phone.sent());
	}

	@Test
	public void temperingRowsNotYetOpenedAreNotSelectable() {
		String open = GameTextResources.openStates[1];
		String shut = GameTextResources.openStates[0];
		GameCanvas.gameState.handleMessage("FORGE&1&1,1,5,|04Kiếm,,0;0,0,0,+5 công,,0;0,0,0," + open + ",,0;0,0,0," + shut
				+ ",,0;0,0,0," + shut + ",,0;0,0,0," + shut + ",,0&100&0&");
		int rows = 50 + 2 * (line + 13) + 5;
		Phone.tap(100, rows + 2 * (line + 13) + 5);
		assertEquals(0, GameCanvas.gameState.selectedIndex);
		Phone.tap(100, rows + (line + 13) + 5);
		assertEquals(2, GameCanvas.gameState.selectedIndex);
		Phone.tap(560, 325);
		assertEquals("A:2\n", Phone.sent());
	}

	@Test
	public void refiningSelectsItsRowsAndTheButtonAnswers() {
		GameCanvas.gameState.handleMessage("FORGE&4&" + SLOTS + "&100&0&");
		// On the refining screen, y 100 selects index 1 and y 230 selects index 2. The button at
		// (550, 310) answers the selection.
		Phone.tap(40, 100);
		assertEquals(1, GameCanvas.gameState.selectedIndex);
		Phone.tap(40, 230);
		assertEquals(2, GameCanvas.gameState.selectedIndex);
		Phone.tap(550, 310);
		assertEquals("A:2\n", Phone.sent());
	}

	@Test
	public void enhancingAndAdvancingSelectThenAnswer() {
		GameCanvas.gameState.handleMessage("FORGE&2&" + SLOTS + "&100&50&");
		// 50 + 96 + 10 = 156 lies in row 1 of the enhancing screen, and a second tap there answers
		// it.
		Phone.tap(40, 50 + 96 + 10);
		assertEquals(1, GameCanvas.gameState.selectedIndex);
		Phone.tap(40, 50 + 96 + 10);
		assertEquals("A:1\n", Phone.sent());
		// The extra trailing fields of the FORGE line set stoneCount to 3 and charmCount to 1.
		GameCanvas.gameState.handleMessage("FORGE&2&" + SLOTS + "&100&50&+5&3&1");
		assertEquals(3, GameCanvas.gameState.stoneCount);
		assertEquals(1, GameCanvas.gameState.charmCount);
		Phone.sent.reset();
		GameCanvas.gameState.handleMessage("FORGE&3&" + SLOTS + "&100&50&");
		// Three rows of 42, plus 1 and one more 42, measured from y 50, give 219. Ten pixels below
		// that lies the button of index 2.
		int buttons = 50 + 42 * 3 + 1 + 42;
		Phone.tap(160, buttons + 10);
		assertEquals(2, GameCanvas.gameState.selectedIndex);
		Phone.tap(160, buttons + 10);
		assertEquals("A:2\n", Phone.sent());
	}

	@Test
	public void optionsPopupOpensChoosesAndCloses() {
		GameCanvas.gameState.handleMessage("FORGE&0&" + SLOTS + "&500&60&+10");
		// A POPUP line shows over the inlay screen. choose(1) selects and confirms entry 1 and
		// hides the popup.
		GameCanvas.gameState.handleMessage("POPUP&Ngọc đỏ;Ngọc lam");
		assertTrue(GameCanvas.popupShown);
		MailTest.choose(1);
		assertEquals("A:1\n", Phone.sent());
		assertEquals(false, GameCanvas.popupShown);
	}

	/**
	 * Spirit data, appended after "SPIRIT&" and a mode digit. The growth and aptitude screens draw
	 * the item in its last field, not the forge's item.
	 */
	static final String SPIRIT = "&Linh khí&5,1;6,2;-7,0;8,3;0,0;0,0;0,0&2;10;11;12;13&50%;60%;70%;1;2;3;40%;50%;60%;70%"
			+ "&1;2;3;4;5;6;100;200;300;400&1;0;0;80;1000;Tốt;1;3;0;1&|03Linh khí,1,1,3,0,0,;Đan,1,1,4,0,0,;Phù,1,1,2,0,0,";

	@Test
	public void spiritSkillsSelectAndItsStatsTakeThePointsLeft() {
		GameCanvas.gameState.handleMessage("SPIRIT&0" + SPIRIT);
		// Skill cells start at x 27 and are 61 wide, below y 110 + line. x 98 lies inside the
		// second cell, so selectedIndex becomes 1.
		int skills = 110 + line;
		Phone.tap(27 + 61 + 10, skills + 10);
		assertEquals(1, MenuState.selectedIndex);
		assertEquals(0xBBBBBB, Phone.pixel(27 + 2 * 61 + 5, skills + 5));
		// The button at (150, 320) answers the selected skill.
		Phone.tap(150, 320);
		assertEquals("A:1\n", Phone.sent());
		// A tap on the stat row at y 150 selects stat 8 and moves one point; afterwards points[2]
		// and points[0] both read 1.
		Phone.tap(550, 85 + 55 + 10);
		assertEquals(8, MenuState.selectedStat);
		assertEquals(1, GameCanvas.gameState.points[2]);
		assertEquals(1, GameCanvas.gameState.points[0]);
	}

	@Test
	public void spiritPointsAddedAreItsOwnAndReachTheServer() {
		// A STATS line first fills the character page's stats, so the test can show that the
		// spirit's points are kept apart from them.
		GameCanvas.gameState.handleMessage("STATS&20;15;12;18&5&120;80;500;1000;300&0;0;0;0;50;20");
		GameCanvas.gameState.handleMessage("SPIRIT&0" + SPIRIT);
		// Two taps at x 550, then three at x 330, on the same row. points[0] ends at 2 and
		// spiritStats[1] at 11, while MenuState.addedStats[1] stays 0.
		Phone.tap(550, 85 + 55 + 10);
		Phone.tap(550, 85 + 55 + 10);
		for (int i = 0; i < 3; i++)
			Phone.tap(330, 85 + 55 + 10);
		// only the points added come back; the spirit's own stay, and the character page's are untouched
		assertEquals(2, GameCanvas.gameState.points[0]);
		assertEquals(11, GameCanvas.gameState.spiritStats[1]);
		assertEquals(0, MenuState.addedStats[1]);
		// After one more add, the button sends only the points added to each stat, "0&1&0&0".
		Phone.tap(550, 85 + 55 + 10);
		Phone.tap(150, 320);
		assertEquals("A:0&1&0&0\n", Phone.sent());
	}

	@Test
	public void growthAndAptitudeRowsSelectAndAnswer() {
		GameCanvas.gameState.handleMessage("FORGE&0&" + SLOTS + "&500&60&+10");
		GameCanvas.gameState.handleMessage("SPIRIT&1" + SPIRIT);
		Phone.frame();
		// the spirit's own item, not the forge's
		assertTrue(Phone.has(15, 50, 40, 40, 0x4040C0));
		assertTrue(!Phone.has(15, 50, 40, 40, 0xC040C0));
		// Growth rows start below the item at 50 + line + 13 + 20. Two row heights and 5 more
		// reach index 2.
		int rows = 50 + line + 13 + 20;
		Phone.tap(100, rows + 2 * (line + 13) + 5);
		assertEquals(2, MenuState.selectedIndex);
		Phone.tap(560, 325);
		assertEquals("A:2\n", Phone.sent());
		Phone.sent.reset();
		GameCanvas.gameState.handleMessage("SPIRIT&2" + SPIRIT);
		Phone.frame();
		assertTrue(Phone.has(15, 50, 40, 40, 0x4040C0) && Phone.has(15, 98, 40, 40, 0xC0C040));
		// 146 + 15 + 48 + 10 = 219 falls in row 1 of the aptitude screen, below the two items
		// drawn at y 50 and 98.
		Phone.tap(100, 146 + 15 + 48 + 10);
		assertEquals(1, MenuState.selectedIndex);
		Phone.tap(100, 146 + 15 + 48 + 10);
		assertEquals("A:1\n", Phone.sent());
	}

	@Test
	public void autoSettingsChangeTheirValuesAndSwitchAuto() {
		GameCanvas.gameState.handleMessage("AUTO&3,1,Bình máu;2,2,Bình lam&Sói,1;Gấu,0&1;0;0;0;0;0;0;0;0;0");
		GameCanvas.state = GameCanvas.AUTO;
		// Cleared so the test can see the start button set it again.
		AudioControl.running = false;
		// Settings rows are 53 apart from y 90, so y 143 selects row 5 and y 302 selects row 8.
		// The taps 10 pixels higher, at x 520 and x 360, change that row's value.
		Phone.tap(240, 90 + 53);
		assertEquals(5, GameCanvas.gameState.autoPlay.selected);
		Phone.tap(520, 90 + 53 - 10);
		assertEquals(false, GameCanvas.gameState.autoPlay.targetEnabled[0]);
		Phone.tap(240, 90 + 4 * 53);
		assertEquals(8, GameCanvas.gameState.autoPlay.selected);
		Phone.tap(360, 90 + 4 * 53 - 10);
		assertEquals(0, GameCanvas.gameState.autoPlay.optionValues[0]);
		// The button at (60, 320) turns auto on.
		Phone.tap(60, 320);
		assertTrue(AudioControl.running);
		// the server is told the settings changed, then that auto starts
		assertEquals("A:0;0&1;0;0;0;0;0;0;0;0;0\nA:0;0&0;0;0;0;0;0;0;0;0;0\nA:1\n", Phone.sent());
	}

	@Test
	public void shortcutKeyPicksAnItemThroughTheChooser() {
		GameCanvas.gameState.handleMessage("SLOTS&0,0,0,0,0;0,0,0,0,0;0,0,0,0,0;0,0,0,0,0;0,0,0,0,0;0,0,0,0,0;0,0,0,0,0;0,0,0,0,0;"
				+ "0,0,0,0,0;0,0,0,0,0;0,0,0,0,0;1,1,3,20,0");
		GameCanvas.gameState.handleMessage(ShopTradeTest.ITEMS);
		GameCanvas.state = GameCanvas.SHORTCUTS;
		// Shortcut cells are 73 pixels square from (25, 70), so x 254, y 153 is row 1, column 3.
		// The second tap on it opens the item chooser in pickMode 2. Confirm sends an answer
		// beginning with 11, the index of the only filled entry in the SLOTS line, then mode 2,
		// and then closes the chooser.
		Phone.tap(25 + 3 * 73 + 10, 70 + 73 + 10);
		assertEquals(1, GameCanvas.gameState.selectedIndex);
		assertEquals(3, GameCanvas.gameState.selectedColumn);
		Phone.tap(25 + 3 * 73 + 10, 70 + 73 + 10);
		assertEquals(2, GameCanvas.gameState.pickMode);
		Phone.frame();
		Phone.tap(560, 325);
		assertEquals("A:11&2&0\n", Phone.sent());
		assertEquals(0, GameCanvas.gameState.pickMode);
	}

	@Test
	public void forgeAndQuickSlotsKeepTheirOwnTexts() {
		GameCanvas.gameState.handleMessage("FORGE&0&" + SLOTS + "&500&60&+10");
		// The SLOTS line with texts must leave the forge's slotValues alone, and a later FORGE
		// line must leave shortcutInfos alone.
		GameCanvas.gameState.handleMessage("SLOTS&1,1,3,5,0,Bình máu,Hồi 200 HP;1,-1,2,0,0;1,1,4,1,0,Hộ thể,Phòng thủ");
		assertEquals("Ngọc đỏ", GameCanvas.gameState.slotValues[1]);
		GameCanvas.gameState.handleMessage("FORGE&0&" + SLOTS + "&500&60&+10");
		assertEquals("Phòng thủ", GameCanvas.gameState.shortcutInfos[2]);
	}

	@Test
	public void chooserListsTheModesOwnAndItsCursorMoves() {
		GameCanvas.gameState.handleMessage(ShopTradeTest.ITEMS);
		GameCanvas.gameState.handleMessage("SKILLS&1,0,0,4,0,7,1,0,Kiếm pháp,Chém một nhát");
		GameCanvas.state = GameCanvas.SHORTCUTS;
		GameCanvas.tooltipTimer = 0;
		// For each of the three modes, one frame is drawn and the centres of the cells at x 125
		// and x 199 are compared.
		for (int mode = 1; mode <= 3; mode++) {
			GameCanvas.gameState.pickMode = mode;
			Phone.frame();
			// the bag's second item is listed in mode 2 only
			assertEquals(mode == 2, Phone.pixel(125 + 19, 70 + 19) != Phone.pixel(199 + 19, 70 + 19));
		}
		GameCanvas.gameState.pickMode = 2;
		// In mode 2, the cell at x 199 followed by confirm answers "0&2&2".
		Phone.tap(199 + 10, 70 + 10);
		Phone.tap(560, 325);
		assertEquals("A:0&2&2\n", Phone.sent());
	}

	@Test
	public void chooserHasACellForEachSkillAndEachFunction() {
		GameCanvas.gameState.handleMessage("ITEMS&3&");
		String skill = ",0,0,4,0,7,1,0,Kiếm pháp,Chém một nhát";
		GameCanvas.gameState.handleMessage("SKILLS&1" + skill + ";2" + skill + ";3" + skill + ";4" + skill + ";5" + skill);
		GameCanvas.state = GameCanvas.SHORTCUTS;
		GameCanvas.gameState.pickMode = 1;
		// Mode 1 lists the skills. The cell in row 1, with rows 60 high from y 70, is answered as
		// "0&1&4".
		Phone.tap(125 + 10, 70 + 60 + 10);
		Phone.tap(560, 325);
		// the last function, on the fifth row, the arrow scrolled to
		GameCanvas.gameState.pickMode = 3;
		for (int i = 0; i < 4; i++)
			Phone.tap(290, 240);
		// After the four arrow taps, the cell in column 1 of the fourth visible row is answered as
		// "0&3&14".
		Phone.tap(199 + 10, 70 + 3 * 60 + 10);
		Phone.tap(560, 325);
		assertEquals("A:0&1&4\nA:0&3&14\n", Phone.sent());
	}

	@Test
	public void aForgeLineAndTheShortcutScreenStartOnTheirFirstRow() {
		GameCanvas.gameState.handleMessage("FORGE&3&" + SLOTS + "&100&50&");
		Phone.tap(160, 50 + 42 * 3 + 1 + 42 + 10);
		// A second FORGE line resets selectedIndex to 0, even after a selection.
		GameCanvas.gameState.handleMessage("FORGE&3&" + SLOTS + "&100&50&");
		assertEquals(0, GameCanvas.gameState.selectedIndex);
		Phone.tap(160, 50 + 42 * 3 + 1 + 42 + 10);
		// Menu entry 8 with this key code opens SHORTCUTS in one frame. The next frame starts it
		// at index 0, although the forge had just selected 2.
		GameCanvas.gameState.menuIndex = 8;
		GameCanvas.state = GameCanvas.MENU;
		GameCanvas.pressedKey = 131072;
		Phone.frame();
		assertEquals(GameCanvas.SHORTCUTS, GameCanvas.state);
		Phone.frame();
		assertEquals(0, GameCanvas.gameState.selectedIndex);
	}
}
