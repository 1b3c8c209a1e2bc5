/*
 * Checks the lucky draw ring and the reward store. A GACHA line gives the state, the drawn slots
 * and the prize list, and the test maps slots to prizes through gachaSlotItem. Confirm asks the
 * server while the state is 0 and closes the screen when it is 1.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

// The lucky draw and the reward store before it.
public class LuckyDrawTest {

	@Before
	public void setUp() {
		Phone.reset();
	}

	@Test
	public void ringShowsThePrizesInOrderPastTheDrawnSlots() {
		GameCanvas.gameState.handleMessage("GACHA&0&2;5&A,1,1,3,0,0,;B,1,1,5,0,0,;C,1,1,2,0,0,;D,1,1,1,0,0,;E,1,1,4,0,0,;F,1,1,3,0,0,");
		Phone.frame();
		// slot 3 (right, lower) holds the third prize: icon 1_2, green
		assertEquals(0x40C040, Phone.pixel(340, 270));
		// slot 4 (left, lower) holds the fourth: icon 1_1, red
		assertEquals(0xC04040, Phone.pixel(250, 270));
		// Slots 2 and 5 are drawn and show no prize (-1); the six prizes fill the other six slots
		// in order.
		int[] expected = { 0, 1, -1, 2, 3, -1, 4, 5 };
		int next = -1;
		for (int slot = 0; slot < 8; slot++) {
			// next grows by one per slot and steps back after a drawn slot. So slot 3 is asked for
			// prize 2 and gets it.
			next++;
			int item = GameCanvas.gameState.gachaSlotItem(slot, next);
			if (item == -1)
				next--;
			assertEquals(expected[slot], item);
		}
	}

	@Test
	public void drawAsksTheServerThenConfirmCloses() {
		GameCanvas.gameState.handleMessage("GACHA&0&&A,1,1,3,0,0,");
		Phone.tap(560, 325);
		assertEquals("A:0\n", Phone.sent());
		assertEquals(GameCanvas.GACHA, GameCanvas.state);
		GameCanvas.gameState.handleMessage("GACHA&1&4&A,1,1,3,0,0,");
		Phone.tap(560, 325);
		assertEquals(GameCanvas.IN_GAME, GameCanvas.state);
	}

	@Test
	public void rewardStoreTabsChooseTheLevel() {
		GameCanvas.gameState.handleMessage("REWARDS&0");
		assertEquals(GameCanvas.REWARDS, GameCanvas.state);
		// A tap at (20, 200) on the left-hand tabs picks tab 2.
		Phone.tap(20, 200);
		assertEquals(2, GameCanvas.gameState.rewardTab);
	}
}
