// Keys of the HUD's buttons: the quick slots give the number keys 1 to 8.
public final class ButtonIds {

	/**
	 * 49 to 56 are the character codes of '1' to '8', the values of Canvas.KEY_NUM1 to KEY_NUM8.
	 */
	static final int[] slotActions = { 49, 50, 51, 52, 53, 54, 55, 56 };
}
