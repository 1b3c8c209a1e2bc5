// An item of the bag beside a shop.
public final class ShopItem {

	int price;
	int itemId;
	int uniqueId;
	String name = "";
	int quantity;
	int kind;
	int quality;
	int iconId;
	int status;
	int level;
	/**
	 * The text fields start empty rather than null.
	 */
	String description = "";
}
