/*
 * Covers writing mail, reading received mail, the icon picker and the appearance preview. The
 * confirm button at (560, 325) opens a popup, and choose picks its entries. Each entry either
 * answers the server or opens another screen. openMail starts the mail screen afresh, down to its
 * body line.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

// Mail written and received, its icon picker, and the appearance preview.
public class MailTest {

	/**
	 * Height of a mail field row: lineHeight + 20 capped at 35, plus 10. With lineHeight 20 this
	 * is 45.
	 */
	int rowH;

	@Before
	public void setUp() {
		Phone.reset();
		rowH = Math.min(35, 20 + GameCanvas.lineHeight) + 10;
	}

	// chooses entry i of the open popup
	static void choose(int i) {
		// The popup sits above the bottom bar, one lineHeight per entry, and y is the middle of
		// entry i. With three entries and lineHeight 20, top is 239 and entry 1 lies at 271. The
		// two taps select and then confirm.
		int top = 360 - 55 - GameCanvas.gameState.popupOptions.length * GameCanvas.lineHeight - 6;
		int y = top + 2 + GameCanvas.lineHeight * i + GameCanvas.lineHeight / 2;
		Phone.tap(540, y);
		Phone.tap(540, y);
	}

	@Test
	public void writtenMailTakesItsFieldsAndSends() {
		GameCanvas.gameState.openMail(GameCanvas.MAIL);
		Phone.tap(200, 60);
		Phone.type("Quà tặng");
		// The subject takes text after one tap, while the recipient and body need two.
		Phone.tap(200, 60 + rowH);
		Phone.tap(200, 60 + rowH);
		Phone.type("Tiểu Yêu");
		int body = 60 + 2 * rowH - 5 + 20;
		Phone.tap(200, body);
		Phone.tap(200, body);
		Phone.type("Xin chào");
		assertEquals("Quà tặng", GameCanvas.gameState.texts[0]);
		Phone.tap(560, 325);
		assertEquals(true, GameCanvas.popupShown);
		// Entry 2 asks for an amount and entry 5 sends. The answer puts the recipient first and
		// the amount last.
		choose(2);
		Phone.type("300");
		Phone.tap(560, 325);
		choose(5);
		assertEquals("A:Tiểu Yêu&Quà tặng&Xin chào&300\n", Phone.sent());
		assertEquals(GameCanvas.IN_GAME, GameCanvas.state);
	}

	@Test
	public void iconPickedGoesIntoTheBody() {
		GameCanvas.gameState.openMail(GameCanvas.MAIL);
		Phone.tap(560, 325);
		choose(6);
		assertEquals(GameCanvas.ICONS, GameCanvas.state);
		// Icon cells are 38 wide, and the grid is offset by half of fullWidth % 38. With fullWidth
		// 640 this gives 16 + 5 + 15 + 114 + 5 = 155, inside column 3.
		Phone.tap(GameCanvas.screen.fullWidth % 38 / 2 + 5 + 15 + 3 * 38 + 5, 100);
		assertEquals(3, GameCanvas.gameState.panelState.column);
		Phone.tap(560, 325);
		assertEquals(GameCanvas.MAIL, GameCanvas.state);
		assertEquals("#303", GameCanvas.gameState.bodyLines[0]);
	}

	@Test
	public void bodyHasRoomForALongTextAndItsIcons() {
		String text = "Chúc mừng bạn đạt cấp 12, hẹn gặp lại ở phó bản nhé!";
		GameCanvas.gameState.openMail(GameCanvas.MAIL);
		int body = 60 + 2 * rowH - 5 + 20;
		Phone.tap(200, body);
		Phone.tap(200, body);
		Phone.type(text);
		Phone.tap(560, 325);
		choose(6);
		Phone.tap(560, 325);
		Phone.tap(200, body);
		// The icon is appended to the typed text; no cell was tapped, so it is the first one.
		assertEquals(text + "#300", GameCanvas.input.getString());
	}

	@Test
	public void eachMailOpensOnTheFirstLineOfItsBody() {
		String body = "Chúc mừng bạn đạt cấp 12, hẹn gặp lại ở phó bản nhé! ";
		GameCanvas.gameState.handleMessage("MAIL&Tiểu Yêu&Quà&" + body + body + body + body + body + body + body + body + "&0&0,0,0,");
		Phone.frame();
		// A key press moves the body down one line, and opening the mail again returns it to 0.
		GameCanvas.gameState.keyPressed(16384);
		assertEquals(1, GameCanvas.gameState.bodyLineIndex);
		GameCanvas.gameState.openMail(GameCanvas.MAIL);
		assertEquals(0, GameCanvas.gameState.bodyLineIndex);
	}

	@Test
	public void receivedMailShowsItsAttachmentAndAnswersItsOptions() {
		GameCanvas.gameState.handleMessage("MAIL&Tiểu Yêu&Quà&Chúc mừng&500&3,1,4,Bình nội lực");
		assertEquals(GameCanvas.MAIL_READ, GameCanvas.state);
		Phone.frame();
		assertEquals(0xC0C040, Phone.pixel(110, 60 + 2 * rowH - 5 + 125 + rowH + 5));
		Phone.tap(560, 325);
		choose(1);
		assertEquals("A:1\n", Phone.sent());
		// Received mail fields are not editable, so a tap on the first one opens no input.
		GameCanvas.input = null;
		Phone.tap(200, 60);
		assertEquals(null, GameCanvas.input);
	}

	@Test
	public void previewArrowTurnsBoth() {
		GameCanvas.gameState.handleMessage("PREVIEW&0&0;0;0;0&2&0;1;0;0");
		assertEquals(GameCanvas.PREVIEW, GameCanvas.state);
		// The arrow at (320, 178) turns the preview to facing 1.
		Phone.tap(320, 178);
		assertEquals(1, GameCanvas.gameState.facing);
	}

	@Test
	public void previewOfAnyBodyPartIsLeftByTheBackButton() {
		GameCanvas.gameState.open(GameCanvas.MAIL);
		GameCanvas.gameState.handleMessage("PREVIEW&0&0;5;0;0&2&0;7;0;0");
		Phone.frame();
		// The back button returns to the screen that was open before the preview, here MAIL.
		Phone.tap(20, 20);
		assertEquals(GameCanvas.MAIL, GameCanvas.state);
	}
}
