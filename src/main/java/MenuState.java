// State of the title menu and the role wheel.
public final class MenuState {

	static int mode;
	static int selectedIndex;
	static boolean confirmed;
	static int action;
	// the roles the server sent
	static Object roleData;
	static String[] names;
	static byte[] roleTypes;
	static int[] roleLevels;
	static byte[] roleSprites;
	static byte[] roleColors;
	static byte[] roleEffects;
	static byte[] roleSkins;
	static boolean[] marked;
}
