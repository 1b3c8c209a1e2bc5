// Auto play: whether it runs, and its settings: the items it uses, the monsters it targets and its options.
public final class AudioControl {

	/**
	 * Static, so one run state is shared. The settings below belong to each instance.
	 */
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
	// the list's rows, and each option's value in GameTextResources.autoOptionValues
	int rowCount = 5 + 2 + GameTextResources.autoOptions.length;
	/**
	 * Sized to the option count; AUTO fills only the values it sends, and the rest keep theirs.
	 */
	int[] optionValues = new int[GameTextResources.autoOptions.length];
	boolean showHelp;

	static void start() {
		running = true;
		tell();
	}

	static void stop() {
		running = false;
		tell();
	}

	static void toggle() {
		running = !running;
		tell();
	}

	// the server plays the fight: it is told when auto starts (1) and stops (0)
	private static void tell() {
		// Goes out as "A:1" or "A:0" through sendAction(int).
		GameCanvas.client.sendAction(running ? 1 : 0);
	}

	// the settings, as AUTO sends them: each monster on (1) or off (0), then each option's value
	String settings() {
		// E.g. monsters on, off, on and options 2 and 0 give "1;0;1&2;0". With no monsters the
		// text starts with '&'.
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < targetEnabled.length; i++)
			buffer.append(i > 0 ? ";" : "").append(targetEnabled[i] ? 1 : 0);
		buffer.append('&');
		for (int i = 0; i < optionValues.length; i++)
			buffer.append(i > 0 ? ";" : "").append(optionValues[i]);
		return buffer.toString();
	}

	// the explanation of option row n
	String helpText(int row) {
		// The same row layout as GameState.autoValue: one row, the monsters, one more row, then
		// the options. With 3 monsters, row 5 is option 0. Any other row gives "".
		int option = row - 2 - targetNames.length;
		return option >= 0 && option < GameTextResources.autoExplanations.length ? GameTextResources.autoExplanations[option] : "";
	}
}
