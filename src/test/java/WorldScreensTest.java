/*
 * Tests the in-world screen: HUD buttons, the d-pad, map taps, the minimap, the target frame,
 * speech bubbles and chat. setUp loads a hero and a map and points GameCanvas.graphics at the
 * phone's image, so drawHud can be called directly without a whole frame. hudKey and the d-pad
 * test read GameCanvas.pressedKey, which drawHud sets from the pending pointer.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

// The world: HUD, info panel, minimap, target, speech bubble.
public class WorldScreensTest {

	@Before
	public void setUp() {
		Phone.reset();
		GameCanvas.gameState.handleMessage("HERO&Kiếm Khách&12&800&1000&300&500&1200&35&7&450&1000&320&256&1;11");
		GameCanvas.gameState.handleMessage("MAP&10001&60&40&130");
		GameCanvas.graphics = Phone.screen.getGraphics();
	}

	// the key a tap at x, y gives on the HUD
	static int hudKey(int x, int y) {
		Phone.canvas.pointerPressed(x, y);
		Phone.canvas.pointerReleased(x, y);
		// Cleared before drawing, so only the key set by this drawHud call is read.
		GameCanvas.pressedKey = 0;
		GameCanvas.screen.drawHud(GameCanvas.graphics);
		int key = GameCanvas.pressedKey;
		// Clears the pending release, so the next call starts with no tap left over.
		GameCanvas.pointerReleased = false;
		GameCanvas.pressedKey = 0;
		return key;
	}

	@Test
	public void hudButtonsAndQuickSlotsGiveTheirKeys() {
		assertEquals(262144, hudKey(130, 10));
		// A quick slot gives the action stored for it in ButtonIds.slotActions, not a fixed key.
		assertEquals(ButtonIds.slotActions[4], hudKey(250, 320));
		assertEquals(131072, hudKey(430, 200));
		Phone.tap(600, 330);
		// The tap at the bottom right is expected to switch settings[0] from 0 to 1.
		assertEquals(1, IndexTable.settings[0]);
	}

	@Test
	public void dragOnTheDpadGivesTheArrowKey() {
		Phone.canvas.pointerPressed(110, 280);
		// A press held on the pad gives its key while drawing, before any release.
		GameCanvas.screen.drawHud(GameCanvas.graphics);
		assertEquals(65536, GameCanvas.pressedKey);
		Phone.canvas.pointerReleased(110, 280);
		GameCanvas.pressedKey = 0;
		// Points far from the pad's centre give 0, no direction.
		assertEquals(0, Joystick.direction(0, 0, 70, 280, 70));
		assertEquals(8192, Joystick.direction(75, 230, 70, 280, 70));
		assertEquals(0, Joystick.direction(200, 280, 70, 280, 70));
	}

	@Test
	public void mapCellIgnoresTheHudZonesAndATapWalksThere() {
		int[][] hud = { { 100, 20 }, { 450, 20 }, { 600, 200 }, { 300, 300 }, { 100, 250 } };
		for (int i = 0; i < hud.length; i++) {
			GameCanvas.pointerX = hud[i][0];
			GameCanvas.pointerY = hud[i][1];
			// Each of these points lies on a HUD part, so no map cell is picked.
			assertEquals(0, GameCanvas.screen.calcCellIndex());
		}
		GameCanvas.state = GameCanvas.IN_GAME;
		Phone.tap(300, 200);
		// The sent cell and the hero's new position fit 32-pixel tiles on a map 60 tiles wide: 288
		// / 32 = 9, 192 / 32 = 6, and 6 * 60 + 9 = 369.
		assertEquals("A:369\n", Phone.sent());
		assertEquals(288, GameCanvas.hero.posX);
		assertEquals(192, GameCanvas.hero.posY);
	}

	@Test
	public void avatarTapTogglesAuto() {
		AudioControl.running = false;
		// The portrait tap switches AudioControl.running on, and a second tap switches it off.
		Phone.tap(20, 20);
		assertTrue(AudioControl.running);
		Phone.tap(20, 20);
		assertFalse(AudioControl.running);
	}

	@Test
	public void minimapButtonCyclesItsModeAndTheMapTapAsksTheServer() throws Exception {
		// From 0, the button steps settings[4] to 2, then 1, then back to 0, and the stored record
		// must hold the last value.
		Phone.tap(600, 10);
		assertEquals(2, IndexTable.settings[4]);
		Phone.tap(600, 10);
		assertEquals(1, IndexTable.settings[4]);
		Phone.tap(600, 10);
		assertEquals(0, IndexTable.settings[4]);
		assertEquals(0, IndexTable.read("settings")[4]);
		Phone.tap(580, 60);
		assertEquals("S:13015&0&1\n", Phone.sent());
	}

	@Test
	public void minimapDrawsWhatIsInItsWindowOnly() {
		// hero at tile 10, 8: the window shows the map's first 34 columns; column 50 is outside
		GameCanvas.gameState.handleMessage("NPCS&Thợ rèn," + (8 * 60 + 12) + ",2");
		Phone.frame();
		// The minimap starts at 537, 21 with 3 pixels per tile, so tile column 12, row 8 is the
		// pixel 573, 45.
		assertEquals(0x0000FF, Phone.pixel(537 + 12 * 3, 21 + 8 * 3));
		GameCanvas.npcs[0].tileIndex = 8 * 60 + 50;
		Phone.frame();
		assertFalse(Phone.pixel(537 + 12 * 3, 21 + 8 * 3) == 0x0000FF);
	}

	@Test
	public void targetFrameShowsTheTargetsHp() {
		GameCanvas.gameState.handleMessage("MONSTERS&Sói,5,50,80,400,300");
		Phone.frame();
		// With no target chosen, the target's HP colour must be missing at this point.
		assertFalse(Phone.pixel(272, 26) == 0xD03030);
		GameCanvas.gameState.handleMessage("TARGET&2&0");
		Phone.frame();
		assertEquals(0xD03030, Phone.pixel(272, 26));
	}

	@Test
	public void loadingScreenEndsWhenItsMapComes() {
		GameCanvas.gameState.handleMessage("LOAD&Mẹo&Load thêm bản đồ");
		assertEquals(GameCanvas.LOADING, GameCanvas.state);
		GameCanvas.gameState.handleMessage("MAP&10002&60&40&");
		assertEquals(GameCanvas.IN_GAME, GameCanvas.state);
	}

	@Test
	public void eachHeroLineSetsItsFlagsAnew() {
		assertTrue(GameCanvas.hero.hasFlag(1));
		GameCanvas.gameState.handleMessage("HERO&Kiếm Khách&12&800&1000&300&500&1200&35&7&450&1000&320&256&11");
		// The last field replaces the flag list, so flag 1 is gone once a line lists only 11.
		assertFalse(GameCanvas.hero.hasFlag(1));
		assertTrue(GameCanvas.hero.hasFlag(11));
		// An empty flags field clears them all, and the next field gives statuses[0].
		GameCanvas.gameState.handleMessage("HERO&Kiếm Khách&12&800&1000&300&500&1200&35&7&450&1000&320&256&&3&1");
		assertFalse(GameCanvas.hero.hasFlag(11));
		assertEquals(1, GameCanvas.hero.statuses[0]);
	}

	/**
	 * Reads the pixel at 1, 1 of a game image, so the tests can find that image on the screen.
	 */
	static int color(int group, int index) {
		int[] rgb = new int[1];
		GameCanvas.getImage(group, index).getRGB(rgb, 0, 1, 1, 1, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	@Test
	public void heroFaceStatusesTargetFaceAndObjectsComeFromTheServer() {
		GameCanvas.gameState.handleMessage("HERO&Kiếm Khách&12&800&1000&300&500&1200&35&7&450&1000&320&256&11&3&1");
		Phone.frame();
		// The face image is group 0, index 3, and the status icon is group 2, index 1, both named
		// by the HERO line.
		assertEquals(color(0, 3), Phone.pixel(12, 12));
		assertEquals(color(2, 1), Phone.pixel(40, 43));
		GameCanvas.gameState.handleMessage("MONSTERS&Sói,5,50,80,400,300,4");
		GameCanvas.gameState.handleMessage("TARGET&2&0");
		Phone.frame();
		assertEquals(color(0, 4), Phone.pixel(248, 16));
		assertTrue(Phone.has(279, 0, 60, 20, 0xFF0000));
		GameCanvas.gameState.handleMessage("OBJECTS&9,Rương gỗ");
		GameCanvas.gameState.handleMessage("TARGET&5&9");
		Phone.frame();
		// An object target shows its name in yellow, while the monster above was shown in red.
		assertTrue(Phone.has(247, 0, 60, 20, 0xFFFF00));
	}

	@Test
	public void speechBubbleLastsItsSeconds() {
		GameCanvas.gameState.handleMessage("SAY&0&1&Xin chào");
		for (int i = 0; i < 10; i++)
			Phone.frame();
		// After ten frames the timer has reached 0, and one more frame must keep it at 0 instead
		// of going below.
		assertEquals(0, GameCanvas.speechTimer);
		Phone.frame();
		assertEquals(0, GameCanvas.speechTimer);
	}

	@Test
	public void chatOverTheWorldShowsTheNewestSystemLineAndTheSpeakButtonSends() {
		GameCanvas.state = GameCanvas.IN_GAME;
		Phone.frame();
		// No yellow system line is shown above the chat area before the CHAT line.
		assertFalse(Phone.has(15, 125 - GameCanvas.lineHeight, 200, GameCanvas.lineHeight, 0xFFFF00));
		GameCanvas.gameState.handleMessage("CHAT&1&Máy chủ bảo trì lúc 23 giờ");
		Phone.frame();
		assertTrue(Phone.has(15, 125 - GameCanvas.lineHeight, 200, GameCanvas.lineHeight, 0xFFFF00));
		Phone.tap(450, 20);
		Phone.type("Chào");
		// The speak button opens the text box, and the typed line goes out as answer 0 followed by
		// the text.
		assertEquals("A:0&Chào\n", Phone.sent());
	}
}
