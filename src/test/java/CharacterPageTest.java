/*
 * Drives the character page and the inspect page through the Phone harness. Messages go in through
 * handleMessage, taps land at screen coordinates, and the checks read MenuState, the page's
 * fields, the commands sent and the drawn pixels.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

// The character page and another player's information.
public class CharacterPageTest {

	@Before
	public void setUp() {
		Phone.reset();
		// Every test starts from this STATS message, with the state forced to the character page.
		GameCanvas.gameState.handleMessage("STATS&20;15;12;18&2&120;80;500;1000;300&0;0;0;0;50;20");
		GameCanvas.state = GameCanvas.CHARACTER;
	}

	@Test
	public void statStepsMoveThePointsLeftAndConfirmSendsThem() {
		// Three taps on the same spot leave stat 1 selected with 2 points added and none left.
		Phone.tap(575, 205);
		Phone.tap(575, 205);
		Phone.tap(575, 205);
		assertEquals(1, MenuState.selectedStat);
		assertEquals(2, MenuState.addedStats[1]);
		assertEquals(0, MenuState.addedStats[4]);
		// The other step button takes a point back, so one point is left again.
		Phone.tap(360, 205);
		assertEquals(1, MenuState.addedStats[1]);
		assertEquals(1, MenuState.addedStats[4]);
		Phone.tap(500, 100);
		// Confirming sends only the points added to each of the four stats.
		assertEquals("A:0&1&0&0\n", Phone.sent());
	}

	@Test
	public void topButtonsSendTheirCommandsAndTabsShowTheBag() {
		Phone.tap(530, 20);
		assertEquals("S:12811&0\n", Phone.sent());
		// Clears what was sent so the next check sees only the next command.
		Phone.sent.reset();
		Phone.tap(100, 20);
		assertEquals("S:13304\n", Phone.sent());
		GameCanvas.gameState.handleMessage(ChatDialogScreenTest.BAG.replaceFirst("BAG&1&", "BAG&21&"));
		// The state is set back so the next tap lands on the character page.
		GameCanvas.state = GameCanvas.CHARACTER;
		Phone.tap(20, 150);
		assertEquals(GameCanvas.BAG, GameCanvas.state);
		assertEquals(21, GameCanvas.gameState.page.tabId);
	}

	@Test
	public void inspectShowsTheEquipmentAndScrollsTheText() {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < 60; i++)
			text.append("Thông tin dòng ").append(i).append(". ");
		GameCanvas.gameState.handleMessage("INSPECT&Lão Ngư&" + text + "&|03Mũ,1,1,1,0,0,30001&1;Áo,1,1,2,0,0,30002&2");
		assertEquals(GameCanvas.INSPECT, GameCanvas.state);
		Phone.frame();
		// The pixel checked lies inside the first equipment slot.
		assertEquals(0xC04040, Phone.pixel(61 + 10, 75 + 15 + 10));
		int pages = GameCanvas.gameState.page.pages;
		Phone.tap(320 - 30 - 16 + 10, 110 + 80 + 10);
		assertEquals(1, GameCanvas.gameState.page.page);
		assertEquals(0, GameCanvas.gameState.page.cursorRow);
		assertEquals(true, pages > 1);
		// a slot tapped: the cursor moves, the text stays
		Phone.tap(61 + 10, 125 + 10);
		assertEquals(1, GameCanvas.gameState.page.cursorColumn);
		assertEquals(1, GameCanvas.gameState.page.page);
	}

	@Test
	public void inspectDrawsTheInspectedPlayer() {
		// With the hero's name empty, text of the default colour in that box can only be the
		// inspected player's name.
		GameCanvas.hero.name = "";
		GameCanvas.gameState.handleMessage("INSPECT&Lão Ngư&Cấp 40&|03Mũ,1,1,1,0,0,30001&1;;;;;;;;;;;");
		Phone.frame();
		assertEquals(true, Phone.has(130, 219 - GameCanvas.lineHeight, 60, GameCanvas.lineHeight, UiDrawer.defaultColor));
	}
}
