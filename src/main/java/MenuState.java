// State of the title menu and the role wheel.
public final class MenuState {

	static int mode;
	static int selectedIndex;
	static boolean confirmed;
	static int action;
	// the roles the server sent
	static Object roleData;
	static String[] names;
	static byte[] roleSects;
	static int[] roleLevels;
	static byte[] roleSprites;
	static byte[] roleColors;
	static byte[] roleEffects;
	static byte[] roleSkins;
	static boolean[] marked;
	// the character page: its tab, the four stats, the points added (index 4 the points left), the
	// five attributes and the equipment's bonus to each of six
	static int tab;
	static boolean tabLocked;
	/**
	 * Four base stats, while addedStats has a fifth slot for the points left.
	 */
	static short[] baseStats = new short[4];
	/**
	 * Index 4 is the pool that stat steps move points in and out of.
	 */
	static short[] addedStats = new short[5];
	static int[] attributes = new int[5];
	static int[] bonuses = new int[6];
	static boolean changed;
	static int selectedStat;

	/**
	 * attribute indexes bonuses, 0 to 5.
	 */
	static int bonus(int attribute) {
		return bonuses[attribute];
	}

	// a "+v" badge
	static void drawBonus(int x, int y, int value) {
		// 65280 is 0x00FF00, green.
		UiDrawer.drawTextColored("+" + value, x, y, 20, 65280);
	}
}
