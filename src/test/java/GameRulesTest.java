/*
 * Tests the rules the screens share. These are tap detection through wasTapped and isTouching, bag
 * use and sort commands and their locks, the parsing of bag item data, and the path from a real
 * socket through GameClient into the game state. The socket test opens a local ServerSocket,
 * points the "game.server" property at it and runs GameClient on its own thread. It then polls
 * GameCanvas.state until the sent lines have been handled.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Before;
import org.junit.Test;

// The rules the screens rest on: taps, the bag's slots and commands, the server's lines.
public class GameRulesTest {

	@Before
	public void setUp() {
		Phone.reset();
	}

	@Test
	public void aTapCountsOnlyInTheFrameOfItsRelease() {
		// A press alone is a touch but not a tap. The release makes it a tap, but only inside the
		// given box, and ends the touch. After the next frame, isTouching with false is false as
		// well.
		Phone.canvas.pointerPressed(50, 60);
		assertFalse(GameCanvas.wasTapped(40, 50, 20, 20));
		assertTrue(GameCanvas.isTouching(40, 50, 20, 20, true));
		Phone.canvas.pointerReleased(50, 60);
		assertTrue(GameCanvas.wasTapped(40, 50, 20, 20));
		assertFalse(GameCanvas.wasTapped(60, 50, 20, 20));
		assertFalse(GameCanvas.isTouching(40, 50, 20, 20, true));
		Phone.frame();
		assertFalse(GameCanvas.isTouching(40, 50, 20, 20, false));
	}

	@Test
	public void useSendsTheItemAndItsBagSlotOnlyForUsableItems() {
		// The entry appended to the bag line is a second usable item, with data "102&8".
		GameCanvas.gameState.handleMessage(ChatDialogScreenTest.BAG + ";Bình nội lực,5,1,4,0,0,102&8");
		Phone.tap(410, 130);
		// The item at (410, 130) is not usable, so the use button sends nothing.
		Phone.tap(400, 300);
		assertEquals("", Phone.sent());
		Phone.tap(484, 130);
		assertEquals(4, GameCanvas.gameState.page.cursorRow);
		assertEquals(2, GameCanvas.gameState.page.cursorColumn);
		Phone.tap(400, 300);
		// The use command carries 102, the part of the item's data before its '&'.
		assertEquals("S:12802&102&5\n", Phone.sent());
	}

	@Test
	public void choicesOverTheBagLockItUntilAnswered() {
		GameCanvas.gameState.handleMessage(ChatDialogScreenTest.BAG);
		// An OPT line over the bag locks the page, so the sort tap sends nothing. A single tap on
		// option 0 at (150, 110) answers it and unlocks the bag.
		GameCanvas.gameState.handleMessage("OPT&Dùng;Vứt");
		assertTrue(GameCanvas.gameState.page.locked);
		Phone.tap(340, 300);
		assertEquals("", Phone.sent());
		Phone.tap(150, 110);
		assertEquals("A:0\n", Phone.sent());
		assertFalse(GameCanvas.gameState.page.locked);
		assertEquals(GameCanvas.BAG, GameCanvas.state);
	}

	@Test
	public void page21HasNoSortOrUse() {
		// The same bag on page 21 sends nothing for a slot tap, a sort or a use.
		GameCanvas.gameState.handleMessage(ChatDialogScreenTest.BAG.replaceFirst("BAG&1&", "BAG&21&"));
		Phone.tap(340, 70);
		Phone.tap(340, 300);
		Phone.tap(420, 300);
		assertEquals("", Phone.sent());
	}

	@Test
	public void serverLinesReachTheStateThroughTheClient() throws Exception {
		// Port 0 lets the system choose a free port.
		ServerSocket server = new ServerSocket(0);
		System.setProperty("game.server", "localhost:" + server.getLocalPort());
		GameCanvas.state = GameCanvas.LOADING;
		new Thread(new GameClient()).start();
		Socket game = server.accept();
		OutputStream out = game.getOutputStream();
		out.write("HERO&Kiếm Khách&12&800&1000&300&500&1200&35&7\nSEL&Chọn&A;B\n".getBytes("UTF-8"));
		out.flush();
		// Polls up to 100 times, 20 ms apart, which is about two seconds, for the SEL line to be
		// handled.
		for (int i = 0; i < 100 && GameCanvas.state != GameCanvas.SELECTION; i++)
			Thread.sleep(20);
		assertEquals(GameCanvas.SELECTION, GameCanvas.state);
		// From the HERO line: the name, maxHp from its fourth field and lockedIngots from its
		// last.
		assertEquals("Kiếm Khách", GameCanvas.hero.name);
		assertEquals(1000, GameCanvas.hero.maxHp);
		assertEquals(7, GameCanvas.gameState.lockedIngots);
		assertEquals("B", GameCanvas.gameState.optionLabels[1]);
		game.close();
		server.close();
	}

	@Test
	public void bagItemsKeepTheirDataWithItsSeparators() {
		GameCanvas.gameState.handleMessage(ChatDialogScreenTest.BAG);
		// Slot 12's data keeps its '&', although '&' also separates the fields of the line.
		PlayerData item = (PlayerData) GameCanvas.gameState.page.slots.elementAt(12);
		assertEquals("Bình máu", item.name);
		assertEquals(20, item.amount);
		assertEquals("101&7", item.data);
		assertEquals(24, GameCanvas.gameState.page.capacity);
	}
}
