// An item or a choice of a page.
public final class PlayerData {

	/**
	 * The text fields start empty rather than null.
	 */
	String name = "";
	int amount;
	int iconType;
	int iconId;
	boolean locked;
	int level;
	String data = "";
	String hint = "";
}
