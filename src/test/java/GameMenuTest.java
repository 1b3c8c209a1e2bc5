/*
 * Checks the in-game menu and the screens it opens: world map, chat log with its channels and
 * input, emoticon picker, loot mode and the information page. It also checks that a server MENU
 * line is shown as a grid. setUp sends a MAP line, so every test starts in a world. Entries open
 * either by taps, or by setting menuIndex and state and then running one frame with the key code
 * 131072. As elsewhere, the first tap on an entry selects it and the second acts on it.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

// The game menu and what it opens: world map, chat log, emoticons, loot mode; the information page.
public class GameMenuTest {

	@Before
	public void setUp() {
		Phone.reset();
		GameCanvas.gameState.handleMessage("MAP&10001&60&40&");
	}

	@Test
	public void leftSoftKeyOpensTheMenuAndASecondTapItsEntry() {
		// The left soft key at (130, 10) opens the menu. y 160 is the entry at index 2, which
		// opens the chat log.
		Phone.tap(130, 10);
		assertEquals(GameCanvas.MENU, GameCanvas.state);
		Phone.tap(300, 160);
		assertEquals(2, GameCanvas.gameState.menuIndex);
		Phone.tap(300, 160);
		assertEquals(GameCanvas.CHAT_LOG, GameCanvas.state);
	}

	@Test
	public void worldMapSelectsThenTravelsToTheNode() {
		GameCanvas.gameState.menuIndex = 3;
		GameCanvas.state = GameCanvas.MENU;
		GameCanvas.pressedKey = 131072;
		Phone.frame();
		assertEquals(GameCanvas.WORLD_MAP, GameCanvas.state);
		MenuState.selectedIndex = 0;
		// Node 1 sits 71 pixels right of x 320, and its answer is 10002.
		Phone.tap(320 + 71, 167);
		assertEquals(1, MenuState.selectedIndex);
		Phone.tap(320 + 71, 167);
		assertEquals("A:10002\n", Phone.sent());
		assertEquals(GameCanvas.IN_GAME, GameCanvas.state);
	}

	@Test
	public void chatLogShowsTheChannelsMessagesAndScrollsToTheSelected() {
		for (int i = 0; i < 12; i++)
			GameCanvas.gameState.handleMessage("CHAT&2&Tin " + i);
		GameCanvas.gameState.handleMessage("CHAT&4&Đội");
		assertEquals(13, GameCanvas.gameState.chatLog.messages[0].size());
		assertEquals(1, GameCanvas.gameState.chatLog.messages[4].size());
		GameCanvas.state = GameCanvas.CHAT_LOG;
		GameCanvas.gameState.chatLog.selected = 12;
		Phone.frame();
		// the last rows show: a tap on the top visible row selects the message scrolled to it
		Phone.tap(200, 70);
		// Number of rows the log shows, less one. With height 360 and lineHeight 20 this is 285 /
		// 30 - 1 = 8, so the top row holds message 12 - 8 + 1 = 5.
		int rows = (GameCanvas.height - 10 - 65) / (GameCanvas.lineHeight + 10) - 1;
		assertEquals(12 - rows + 1, GameCanvas.gameState.chatLog.selected);
	}

	@Test
	public void aTypedChatLineGoesToTheServerOnItsChannel() {
		GameCanvas.state = GameCanvas.CHAT_LOG;
		GameCanvas.gameState.chatLog.channel = 4;
		// A tap on the input at (600, 225) opens typing. The typed line is sent with the channel
		// number first.
		Phone.tap(600, 225);
		Phone.type("Chào đội");
		assertEquals("A:4&Chào đội\n", Phone.sent());
	}

	@Test
	public void emoticonPickedGoesIntoTheChatLine() {
		GameCanvas.state = GameCanvas.CHAT_LOG;
		// A chat log selection made before the picker opens must survive it.
		GameCanvas.gameState.chatLog.selected = 23;
		Phone.tap(600, 275);
		assertEquals(GameCanvas.EMOTICONS, GameCanvas.state);
		Phone.tap(560, 325);
		assertEquals("#300", GameCanvas.input.getString());
		Phone.tap(600, 275);
		// Emoticon cells are 36 apart from x 30, so the third cell gives "#302"; the first cell,
		// picked with no tap, gave "#300".
		Phone.tap(30 + 2 * 36 + 10, 105);
		assertEquals(23, GameCanvas.gameState.chatLog.selected);
		Phone.tap(560, 325);
		assertEquals("#302", GameCanvas.input.getString());
		assertEquals(GameCanvas.CHAT_LOG, GameCanvas.state);
	}

	@Test
	public void lootModeConfirmAnswersTheServer() {
		// When the loot entry, menu index 4, opens, the LOOT line's value becomes the selected
		// option.
		GameCanvas.gameState.handleMessage("LOOT&1");
		GameCanvas.gameState.menuIndex = 4;
		GameCanvas.state = GameCanvas.MENU;
		GameCanvas.pressedKey = 131072;
		Phone.frame();
		assertEquals(1, GameCanvas.gameState.selectedOption);
		Phone.tap(300, 100);
		Phone.tap(300, 100);
		assertEquals("A:0\n", Phone.sent());
	}

	@Test
	public void informationPageScrollsItsLines() {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < 100; i++)
			text.append("Dòng thông tin số ").append(i).append(". ");
		GameCanvas.gameState.handleMessage("INFO&Kiểm tra thông tin&" + text);
		assertEquals(GameCanvas.INFO, GameCanvas.state);
		Phone.frame();
		// Taps on the right edge at y 230 and y 150 scroll one line down and then back up.
		Phone.tap(600, 230);
		assertEquals(1, GameCanvas.gameState.infoOffset);
		Phone.tap(600, 150);
		assertEquals(0, GameCanvas.gameState.infoOffset);
	}

	@Test
	public void aServersMenuWithATitleIsTheGridAndAnswersTheEntry() {
		// A MENU line with a title opens the same grid, and cell 1 at (300, 110) answers on its
		// second tap.
		GameCanvas.gameState.handleMessage("MENU&Thợ rèn&Sửa chữa;Cường hóa;Khảm nạm");
		assertEquals(GameCanvas.MENU, GameCanvas.state);
		Phone.tap(300, 110);
		Phone.tap(300, 110);
		assertEquals("A:1\n", Phone.sent());
		assertEquals(GameCanvas.IN_GAME, GameCanvas.state);
	}
}
