// The tab a page shows, and the cursor of a grid.
public final class PanelState {

	byte tab;
	/**
	 * columns sets the grid's width, and row and column are the cursor's cell.
	 */
	byte columns;
	byte row;
	byte column;
}
