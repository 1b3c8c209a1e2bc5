// Auto play: whether it runs, and its settings: the items it uses, the monsters it targets and its options.
public final class AudioControl {

	static boolean running;
	// the item slots: amount, icon (group 4), name
	int[] itemCounts = new int[4];
	int[] itemIcons = new int[4];
	String[] itemNames = new String[4];
	// 0 to 3 an item slot, 4 on a row of the list (row selected - 4)
	byte selected;
	int scrollTop;
	byte visibleRows;
	String[] targetNames = new String[0];
	boolean[] targetEnabled = new boolean[0];
	// the list's rows, and each option's value in GameTextResources.filterValues
	int rowCount = 5 + 2 + GameTextResources.autoOptions.length;
	int[] optionValues = new int[GameTextResources.autoOptions.length];
	boolean showHelp;

	static void start() {
		running = true;
	}

	static void stop() {
		running = false;
	}

	static void toggle() {
		running = !running;
	}

	// the explanation of option row n
	String helpText(int row) {
		int option = row - 2 - targetNames.length;
		return option >= 0 && option < GameTextResources.autoExplanations.length ? GameTextResources.autoExplanations[option] : "";
	}
}
