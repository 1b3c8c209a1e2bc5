// What the login screen has in focus: 0 account, 1 password, 3 login, 4 to 8 the side buttons.
public final class LoginFocus {

	/**
	 * Starts at 0, the account field; 2 has no meaning listed.
	 */
	static byte focus;
}
