/*
 * Tests the settings screens that gameState.openSettings opens. Taps at 160 and 320 on a row step
 * its value down and up, the bottom-right tap saves, and the corner taps at 10, 10 and 620, 10
 * leave without saving. IndexTable.settings and values are the working copies, while
 * IndexTable.read returns what was stored.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

// The settings screens: a value changed with the arrows is kept by "Lưu".
public class SettingsScreensTest {

	@Before
	public void setUp() {
		Phone.reset();
	}

	@Test
	public void settingsListChangesAValueAndSavesIt() throws Exception {
		GameCanvas.gameState.openSettings(GameCanvas.SETTINGS);
		Phone.tap(320, 84);
		// The reset left the value at 0, so two up steps give 2.
		Phone.tap(320, 84);
		assertEquals(2, IndexTable.settings[1]);
		Phone.tap(560, 325);
		assertEquals(GameCanvas.IN_GAME, GameCanvas.state);
		assertEquals(2, IndexTable.read("settings")[1]);
	}

	@Test
	public void backDropsWhatLuuDidNotKeep() throws Exception {
		GameCanvas.gameState.openSettings(GameCanvas.SETTINGS);
		Phone.tap(320, 84);
		Phone.tap(560, 325);
		GameCanvas.gameState.openSettings(GameCanvas.SETTINGS);
		Phone.tap(320, 84);
		assertEquals(2, IndexTable.settings[1]);
		// The unsaved second step is undone: the value falls back to the 1 that was saved before.
		Phone.tap(10, 10);
		assertEquals(GameCanvas.IN_GAME, GameCanvas.state);
		assertEquals(1, IndexTable.settings[1]);
		GameCanvas.gameState.openSettings(GameCanvas.SETTINGS);
		Phone.tap(320, 84);
		Phone.tap(620, 10);
		assertEquals(GameCanvas.IN_GAME, GameCanvas.state);
		assertEquals(1, IndexTable.settings[1]);
	}

	@Test
	public void settingValuesGoRoundTheirChoices() {
		GameCanvas.gameState.openSettings(GameCanvas.SETTINGS);
		// A step down from 0 wraps to the last choice, and a step up from there wraps back to 0.
		Phone.tap(160, 84);
		assertEquals(GameTextResources.optionValues[0].length - 1, IndexTable.settings[1]);
		Phone.tap(320, 84);
		assertEquals(0, IndexTable.settings[1]);
	}

	@Test
	public void networkPanelSavesTheConnectionMethod() throws Exception {
		GameCanvas.gameState.openSettings(GameCanvas.NETWORK);
		Phone.tap(320, 110);
		assertEquals(0, IndexTable.values[0]);
		Phone.tap(560, 325);
		assertEquals(1, IndexTable.values[0]);
		// The stored record is one byte longer than the 23-byte settings array: the connection
		// method is kept at index 23.
		assertEquals(1, IndexTable.read("settings")[23]);
	}

	@Test
	public void touchScreenOffGivesTheTitleItsFiveEntries() {
		GameCanvas.gameState.openSettings(GameCanvas.SYSTEM_OPTIONS);
		// This row is the fourth, index 3, and one tap sets its value to 1; after saving, drawing
		// the title is expected to set MenuState.mode to 1.
		Phone.tap(320, 244);
		assertEquals(3, GameCanvas.gameState.selectedOption);
		assertEquals(1, IndexTable.values[3]);
		Phone.tap(560, 325);
		GameCanvas.state = GameCanvas.TITLE;
		Phone.frame();
		assertEquals(1, MenuState.mode);
	}
}
