/*
 * Walks the way from the title screen into the world: title entries, login and its side buttons,
 * the remembered password, the server list, the role wheel and role creation. Tests that connect
 * bind a ServerSocket on a free port, set the "game.server" property to it, and read the first
 * line the game sends with firstLine. Every test starts at TITLE. After edits, LoginData and the
 * records in IndexTable are read to see what was kept.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStreamReader;
import java.io.BufferedReader;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Before;
import org.junit.Test;

// The way from the title into the world: title, login, server list.
public class MenuScreensTest {

	@Before
	public void setUp() {
		Phone.reset();
		GameCanvas.state = GameCanvas.TITLE;
	}

	// the title until its resources are loaded and its three entries shown
	static void showTitle() throws Exception {
		// Runs frames up to 200 times, 10 ms apart, until ResourceLoader.progress reaches 100. Ten
		// more frames then let the entries appear.
		for (int i = 0; i < 200 && ResourceLoader.progress < 100; i++) {
			Phone.frame();
			Thread.sleep(10);
		}
		for (int i = 0; i < 10; i++)
			Phone.frame();
	}

	@Test
	public void titleEntrySelectedByOneTapOpensOnTheNext() throws Exception {
		showTitle();
		MenuState.selectedIndex = 0;
		// One tap selects entry 1 at (470, 130) and the next opens SETTINGS. The entry at (160,
		// 180) opens NETWORK in the same way.
		Phone.tap(470, 130);
		assertEquals(1, MenuState.selectedIndex);
		assertEquals(GameCanvas.TITLE, GameCanvas.state);
		Phone.tap(470, 130);
		assertEquals(GameCanvas.SETTINGS, GameCanvas.state);
		GameCanvas.state = GameCanvas.TITLE;
		Phone.tap(160, 180);
		Phone.tap(160, 180);
		assertEquals(GameCanvas.NETWORK, GameCanvas.state);
	}

	// the first line the game sends to this server, which then closes
	static String firstLine(ServerSocket server) throws Exception {
		Socket game = server.accept();
		BufferedReader in = new BufferedReader(new InputStreamReader(game.getInputStream(), "UTF-8"));
		// Reads one UTF-8 line, then closes the connection and the server, so each server serves a
		// single call.
		String line = in.readLine();
		game.close();
		server.close();
		return line;
	}

	@Test
	public void loginTypesTheAccountAndSendsItOnConnecting() throws Exception {
		ServerSocket server = new ServerSocket(0);
		System.setProperty("game.server", "localhost:" + server.getLocalPort());
		// With remembering off, the typed password is not copied into LoginData.
		LoginData.rememberPassword = false;
		GameCanvas.state = GameCanvas.LOGIN;
		Phone.tap(200, 100);
		Phone.type("kiemkhach");
		assertEquals("kiemkhach", LoginData.username);
		Phone.tap(200, 165);
		Phone.type("bimat");
		Phone.frame();
		assertEquals("", LoginData.password);
		// The connect button moves to LOADING, and the game sends the account and password as its
		// first line.
		Phone.tap(260, 270);
		assertEquals(GameCanvas.LOADING, GameCanvas.state);
		assertEquals("A:kiemkhach&bimat", firstLine(server));
	}

	@Test
	public void loginSideButtonsOpenTheSupportPageAndAskForTheAccountServices() throws Exception {
		GameCanvas.state = GameCanvas.LOGIN;
		// Two taps on the support button open a TEXT page that starts with supportLabels[0], and
		// none of its lines contains "/n".
		Phone.tap(500, 180);
		Phone.tap(500, 180);
		assertEquals(GameCanvas.TEXT, GameCanvas.state);
		assertEquals(GameTextResources.supportLabels[0], GameCanvas.gameState.page.lines[0]);
		for (int i = 0; i < GameCanvas.gameState.page.lines.length; i++)
			assertEquals(-1, GameCanvas.gameState.page.lines[i].indexOf("/n"));
		// The tap at (10, 10) goes back to LOGIN.
		Phone.tap(10, 10);
		assertEquals(GameCanvas.LOGIN, GameCanvas.state);
		ServerSocket server = new ServerSocket(0);
		System.setProperty("game.server", "localhost:" + server.getLocalPort());
		LoginData.username = "kiemkhach";
		GameCanvas.gameState.password = "bimat";
		// The other side button sends the same account and password followed by a trailing 6.
		Phone.tap(500, 300);
		Phone.tap(500, 300);
		assertEquals(GameCanvas.LOADING, GameCanvas.state);
		assertEquals("A:kiemkhach&bimat&6", firstLine(server));
	}

	@Test
	public void rememberedPasswordIsKeptElseCleared() throws Exception {
		GameCanvas.state = GameCanvas.LOGIN;
		LoginData.rememberPassword = false;
		// The checkbox at (190, 270) toggles rememberPassword. textEntered(1, ...) fills the
		// password, and a frame copies it into LoginData only while remembering is on.
		// gameState.password keeps it either way.
		Phone.tap(190, 270);
		assertTrue(LoginData.rememberPassword);
		GameCanvas.gameState.textEntered(1, "bimat");
		Phone.frame();
		assertEquals("bimat", LoginData.password);
		Phone.tap(190, 270);
		assertFalse(LoginData.rememberPassword);
		Phone.frame();
		assertEquals("", LoginData.password);
		assertEquals("bimat", GameCanvas.gameState.password);
		LoginData.save();
		// The saved "login" record does not contain the password.
		assertTrue(new String(IndexTable.read("login"), "UTF-8").indexOf("bimat") < 0);
	}

	@Test
	public void serverListAnswersTheChosenServerAndKeepsIt() throws Exception {
		GameCanvas.state = GameCanvas.LOADING;
		GameCanvas.gameState.handleMessage("LIST&" + GameTextResources.serverLabels[0] + "&&&Server 1&Mới;Server 2&Cũ");
		assertEquals(GameCanvas.LIST, GameCanvas.state);
		// The first tap selects row 1 and the second answers it. The chosen server's name is then
		// kept in lastServer and written into the "settings" record.
		Phone.tap(200, 120);
		assertEquals(1, GameCanvas.gameState.page.cursorRow);
		assertEquals("", Phone.sent());
		Phone.tap(200, 120);
		assertEquals("A:1\n", Phone.sent());
		assertEquals("Server 2", IndexTable.lastServer);
		assertTrue(new String(IndexTable.read("settings"), "UTF-8").indexOf("Server 2") > 0);
	}

	@Test
	public void roleWheelTurnsAndEntersTheWorldWithTheFrontRole() {
		GameCanvas.gameState.handleMessage("ROLES&Kiếm Khách,0,12,0,0;Tiểu Yêu,2,30,1,0");
		assertEquals(GameCanvas.ROLES, GameCanvas.state);
		// Frames let the wheel settle. The tap at (495, 180) turns it to role 1, and after six
		// more frames the enter button answers "0&1" and enters the world.
		for (int i = 0; i < 15; i++)
			Phone.frame();
		Phone.tap(495, 180);
		assertEquals(1, MenuState.selectedIndex);
		for (int i = 0; i < 6; i++)
			Phone.frame();
		Phone.tap(100, 320);
		assertEquals("A:0&1\n", Phone.sent());
		assertEquals(GameCanvas.IN_GAME, GameCanvas.state);
	}

	@Test
	public void roleActionsGoToTheServerAndAMarkedRoleIsRestored() {
		GameCanvas.gameState.handleMessage("ROLES&Kiếm Khách,0,12,0,1");
		// With the role's fifth field at 1, the tap at (380, 320) sends nothing, and enter answers
		// "0&0" while staying in ROLES. With the field at 0, the same tap sends "1&0".
		Phone.tap(380, 320);
		assertEquals("", Phone.sent());
		Phone.tap(100, 320);
		assertEquals("A:0&0\n", Phone.sent());
		assertEquals(GameCanvas.ROLES, GameCanvas.state);
		GameCanvas.gameState.handleMessage("ROLES&Kiếm Khách,0,12,0,0");
		Phone.sent.reset();
		Phone.tap(380, 320);
		assertEquals("A:1&0\n", Phone.sent());
	}

	@Test
	public void roleCreationSendsSectGenderAndName() {
		GameCanvas.gameState.handleMessage("ROLES&Kiếm Khách,0,12,0,0");
		// The create button opens CREATE. (560, 110) picks sect 2 and (30, 90) picks gender 1. A
		// name typed after the tap at (100, 270) sends sect, gender and name, then returns to
		// ROLES.
		Phone.tap(520, 320);
		assertEquals(GameCanvas.CREATE, GameCanvas.state);
		Phone.tap(560, 110);
		assertEquals(2, CharacterSelection.selectedSect);
		Phone.tap(30, 90);
		assertEquals(1, CharacterSelection.selectedGender);
		Phone.tap(100, 270);
		Phone.type("Độc Cô");
		assertEquals("A:2&1&Độc Cô\n", Phone.sent());
		assertEquals(GameCanvas.ROLES, GameCanvas.state);
	}
}
