import java.util.Vector;

// A page the server sends: the bag, a list, a dialog.
public final class ChatTab {

	int tabId;
	int usedSlots;
	int capacity;
	byte cursorRow;
	byte cursorColumn;
	boolean locked;
	Vector slots = new Vector();
	int[] equippedIndexes = new int[0];
	Vector entries = new Vector();
	Vector extras = new Vector();
	byte selectedOption;
}
