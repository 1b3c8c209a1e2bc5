// The target: mode 1 a player, 2 a monster, 4 an NPC, 5 an object; index finds it.
public final class TargetInfo {

	static int mode;
	/**
	 * What index refers to depends on mode, so read the two together.
	 */
	static int index;
}
