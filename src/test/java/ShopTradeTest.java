/*
 * Tests shopping, storage and trade, each opened next to the player's bag. setUp gives each test
 * the same money and two bag items. mostBought opens a shop and selects grid item 1, then presses
 * buy and reads the amount dialog's limit. Many checks compare the exact line the client wrote, so
 * Phone.sent.reset is called between steps.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

// Shop, amount dialog, storage and trade, with the bag beside them.
public class ShopTradeTest {

	/**
	 * The bag has 24 slots; items are split on ';' and their fields on ','.
	 */
	static final String ITEMS = "ITEMS&24&101,5001,20,1,2,3,0,10,Bình máu,Hồi 200 HP;30005,5003,1,1,4,5,1,500,Kiếm gỗ,Vũ khí";
	/**
	 * The second grid item, id 102, is the one with price 20 that the shop tests select.
	 */
	static final String GRID = "&101,1,3,2,0,0,10,Bình máu;102,1,4,3,0,0,20,Bình nội lực;30005,1,5,4,0,1,500,Kiếm gỗ";

	@Before
	public void setUp() {
		Phone.reset();
		GameCanvas.gameState.handleMessage("MONEY&1200&35&7&3");
		GameCanvas.gameState.handleMessage(ITEMS);
	}

	// the most the money buys of shop item 1 (price 20) in a shop of the type
	static int mostBought(int type) {
		GameCanvas.gameState.handleMessage("SHOP&" + type + GRID);
		Phone.tap(120, 75);
		Phone.tap(420, 310);
		// Returns 0 when buy does not open the amount dialog, such as when the money is too short.
		return GameCanvas.state == GameCanvas.AMOUNT ? GameCanvas.gameState.maxAmount : 0;
	}

	@Test
	public void buyOpensTheAmountDialogWithTheMostTheMoneyBuys() {
		// The expected limits fit 1200 / 20 = 60 for type 0, 35 / 20 = 1 for type 1, a cap of 99
		// when 100000 / 20 is larger, and 300 / 20 = 15 for type 4.
		assertEquals(60, mostBought(0));
		Phone.reset();
		GameCanvas.gameState.handleMessage("MONEY&1200&35&7&3");
		assertEquals(1, mostBought(1));
		Phone.reset();
		GameCanvas.gameState.handleMessage("MONEY&100000&35&7&300");
		assertEquals(99, mostBought(0));
		Phone.reset();
		GameCanvas.gameState.handleMessage("MONEY&100000&35&7&300");
		assertEquals(15, mostBought(4));
	}

	@Test
	public void notEnoughMoneyShowsTheMessage() {
		GameCanvas.gameState.handleMessage("MONEY&10&0&0&0");
		assertEquals(0, mostBought(0));
		assertEquals(GameCanvas.CONFIRM, GameCanvas.state);
		assertEquals("Số tiền còn lại của bạn không đủ.", GameCanvas.gameState.messageLines[0]);
	}

	@Test
	public void amountStepsStayInRangeAndConfirmAnswersIt() {
		mostBought(0);
		// The minus step stays at 1, the plus step goes up one at a time, and a typed 75 is cut to
		// the limit of 60 before it is sent.
		Phone.tap(140, 170);
		assertEquals(1, GameCanvas.gameState.amount);
		Phone.tap(500, 170);
		Phone.tap(500, 170);
		assertEquals(3, GameCanvas.gameState.amount);
		Phone.tap(320, 170);
		Phone.type("75");
		assertEquals(60, GameCanvas.gameState.amount);
		Phone.tap(250, 240);
		assertEquals("A:60\n", Phone.sent());
		assertEquals(GameCanvas.SHOP, GameCanvas.state);
	}

	@Test
	public void inspectSendsTheSourceItemAndTheBagItemsUniqueId() {
		GameCanvas.gameState.handleMessage("SHOP&0" + GRID);
		Phone.tap(120, 75);
		Phone.tap(500, 310);
		// The shop item sends source 2, its id 102 and id 0, and the bag's second item sends
		// source 1, id 30005 and 5003, its second field in ITEMS.
		assertEquals("S:12215&0&2&102&0\n", Phone.sent());
		Phone.sent.reset();
		Phone.tap(410, 70);
		Phone.tap(500, 310);
		assertEquals("S:12215&0&1&30005&5003\n", Phone.sent());
		// the mystery shop's three rows: the bag's first row comes right after them
		Phone.sent.reset();
		// The mystery shop's line adds three fields, yet the same bag tap gives the same item.
		GameCanvas.gameState.handleMessage("SHOP&21" + GRID + "&10&1&5");
		Phone.tap(410, 70);
		Phone.tap(500, 310);
		assertEquals("S:12215&0&1&30005&5003\n", Phone.sent());
	}

	@Test
	public void inspectWorksBeforeTheBagHasCome() {
		Phone.reset();
		GameCanvas.gameState.handleMessage("SHOP&0" + GRID);
		// With no bag and nothing selected, inspect falls back to the first grid item, 101, both
		// in the shop and in storage.
		Phone.tap(500, 310);
		GameCanvas.gameState.handleMessage("STORAGE" + GRID);
		Phone.tap(500, 315);
		assertEquals("S:12215&0&2&101&0\nS:12215&0&2&101&0\n", Phone.sent());
	}

	@Test
	public void inspectOnAFreeBagSlotSendsNothing() {
		GameCanvas.gameState.handleMessage("SHOP&0" + GRID);
		Phone.tap(484, 70);
		Phone.tap(500, 310);
		GameCanvas.gameState.handleMessage("STORAGE" + GRID);
		Phone.tap(484, 75);
		Phone.tap(500, 315);
		assertEquals(24, GameCanvas.gameState.bagItems.length);
		// the last column, stepped down to the bag's last row, that holds one slot of 25
		GameCanvas.gameState.handleMessage("ITEMS&25&");
		GameCanvas.gameState.handleMessage("SHOP&0" + GRID);
		Phone.tap(484, 70);
		// Each tap moves one row down; eight taps reach the row that holds only the 25th slot.
		for (int i = 0; i < 8; i++)
			Phone.tap(560, 225);
		Phone.tap(500, 310);
		GameCanvas.gameState.handleMessage("STORAGE" + GRID);
		Phone.tap(484, 75);
		for (int i = 0; i < 8; i++)
			Phone.tap(560, 230);
		Phone.tap(500, 315);
		// Every inspect above fell on a free slot, so nothing at all was written.
		assertEquals("", Phone.sent());
	}

	@Test
	public void storageTakesOutAndStoresBySlot() {
		GameCanvas.gameState.handleMessage("STORAGE" + GRID);
		Phone.tap(120, 80);
		Phone.tap(420, 315);
		// Taking out sends the item id and its count; storing a bag item sends its id and its
		// unique id instead.
		assertEquals("S:16003&102&1\n", Phone.sent());
		Phone.sent.reset();
		Phone.tap(410, 75);
		Phone.tap(420, 315);
		assertEquals("S:16002&30005&5003\n", Phone.sent());
	}

	@Test
	public void tradeLocksAndConfirmsOnlyWhenBothSidesAreLocked() {
		GameCanvas.gameState.handleMessage("TRADE&Tiểu Yêu&10&100;200;0;5&101,2,1,3,Bình máu");
		Phone.tap(380, 315);
		// Locking its own side gives 11 and sends A:1; the server's next line with 1 still leaves
		// the confirm press on a message, sending nothing, until a line with 11 arrives.
		assertEquals(11, GameCanvas.gameState.tradeLockState);
		assertEquals("A:1\n", Phone.sent());
		GameCanvas.gameState.handleMessage("TRADE&Tiểu Yêu&1&100;200;0;5&");
		Phone.sent.reset();
		Phone.tap(420, 315);
		assertEquals(GameCanvas.CONFIRM, GameCanvas.state);
		assertEquals("", Phone.sent());
		GameCanvas.gameState.handleMessage("TRADE&Tiểu Yêu&11&100;200;0;5&");
		Phone.tap(420, 315);
		assertEquals("A:1\n", Phone.sent());
	}

	@Test
	public void tradeStartsOnItsFirstRowAndHidesOnlyItsOwnCloseCorner() {
		// A cursor left at 5 is reset to row 0 when the trade opens.
		GameCanvas.gameState.cursorRow = 5;
		GameCanvas.gameState.handleMessage("TRADE&Tiểu Yêu&0&0;0;0;0&");
		assertEquals(0, GameCanvas.gameState.cursorRow);
		Phone.tap(610, 20);
		assertEquals(GameCanvas.TRADE, GameCanvas.state);
		GameCanvas.gameState.handleMessage("SHOP&0" + GRID);
		// The back corner does nothing on the trade itself, but over the shop it goes back to the
		// trade.
		Phone.tap(610, 20);
		assertEquals(GameCanvas.TRADE, GameCanvas.state);
	}

	@Test
	public void tradeMoneyRowOpensTheAmountOfThatMoney() {
		GameCanvas.gameState.handleMessage("TRADE&Tiểu Yêu&0&0;0;0;0&");
		Phone.tap(100, 95);
		assertEquals(GameCanvas.AMOUNT, GameCanvas.state);
		// The limit is the whole 1200 of the money row tapped.
		assertEquals(1200, GameCanvas.gameState.maxAmount);
	}
}
