// The choice of a role being created: its sect and its gender.
public final class CharacterSelection {

	/**
	 * Reset to 0 by rolePressed before creation, then sent with the new role's name.
	 */
	static int selectedSect;
	static int selectedGender;
}
