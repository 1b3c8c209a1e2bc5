// Table lists.
public final class TableView {

	/**
	 * Null until assigned.
	 */
	static int[] columnWidths;
}
