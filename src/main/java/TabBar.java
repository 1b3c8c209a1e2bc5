// The side tabs of a page: which one is selected.
public final class TabBar {

	/**
	 * Starts at 0, the first tab.
	 */
	byte selected;
}
