import java.util.Vector;

// A page the server sends: the bag, a list, a dialog.
public final class ChatTab {

	// the entry of a list page under the cursor
	static PlayerData current;
	int tabId;
	String title = "";
	String[] columns;
	// its text lines, the text over a list, the hint, and the NPC whose page it is
	String[] lines;
	String subtitle = "";
	String hint = "";
	int npcIndex;
	// the offset of a long name scrolling, and the seconds left of a countdown page
	short scrollPos;
	int countdown;
	// the entries chosen for sale, -1 none
	int[] selectedSlots = { -1 };
	String[] tabs;
	/**
	 * Replaced by the previous page's bar when GameState.newPage finds that page locked.
	 */
	TabBar tabBar = new TabBar();
	int usedSlots;
	int capacity;
	byte cursorRow;
	// scroll positions of its text
	byte pages;
	// the first line of its text on show
	byte page;
	byte cursorColumn;
	boolean locked;
	boolean drawn;
	Vector slots = new Vector();
	int[] equippedIndexes = new int[0];
	Vector entries = new Vector();
	Vector extras = new Vector();
	byte selectedOption;

	// the first column of an entry's text
	String keyFor(String label) {
		// E.g. "S1&Online" gives "S1"; a label with no '&' is returned whole.
		int cut = label.indexOf('&');
		return cut < 0 ? label : label.substring(0, cut);
	}

	void setDrawn(boolean drawn) {
		this.drawn = drawn;
	}
}
