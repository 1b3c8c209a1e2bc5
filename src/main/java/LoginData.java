/*
 * Keeps the saved login in static fields, filled once from the "login" record store when the class
 * loads and written back by save. Both directions use the same order: two UTF strings, then a
 * boolean.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

// The saved login: the account, the password and whether it is remembered.
public final class LoginData {

	static String username = "";
	static String password = "";
	static boolean rememberPassword;

	static {
		// Any read failure, including an empty store where read gives null, leaves the defaults.
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(IndexTable.read("login")));
			username = in.readUTF();
			password = in.readUTF();
			rememberPassword = in.readBoolean();
		} catch (Exception e) {
		}
	}

	static void save() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF(username);
			out.writeUTF(password);
			out.writeBoolean(rememberPassword);
			IndexTable.write("login", bytes.toByteArray());
		} catch (Exception e) {
		}
	}
}
