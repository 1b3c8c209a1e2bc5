import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

// The connection to the game server: one line per message, UTF-8.
public final class GameClient implements Runnable {

	/**
	 * Used when game.server is not set.
	 */
	static final String DEFAULT_ADDRESS = "localhost:7777";
	OutputStream out;
	// after the login, "&n" asks for the account service of GameTextResources.mainMenu[n]
	String service = "";

	// the server's host:port, from the system property game.server
	static String address() {
		String hostPort = System.getProperty("game.server");
		return hostPort == null ? DEFAULT_ADDRESS : hostPort;
	}

	// connects, retrying each second, sends the login or service, then hands each line the server sends to the game state
	public void run() {
		InputStream in = null;
		// Tries again each second until both streams open. An interrupt during the wait ends the
		// thread.
		while (in == null) {
			try {
				StreamConnection c = (StreamConnection) Connector.open("socket://" + address());
				out = c.openOutputStream();
				in = c.openInputStream();
			} catch (Exception e) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ie) {
					return;
				}
			}
		}
		// Goes out through sendAction, as "A:user&password" followed by any service, such as "&2".
		sendAction(LoginData.username + "&" + GameCanvas.gameState.password + service);
		try {
			StringBuffer line = new StringBuffer();
			// Decoded as UTF-8 one character at a time; a line builds up until '\n'.
			java.io.Reader reader = new java.io.InputStreamReader(in, "UTF-8");
			int c;
			while ((c = reader.read()) != -1) {
				if (c == '\n') {
					try {
						// trim() also drops a '\r' before the '\n'.
						GameCanvas.gameState.handleMessage(line.toString().trim());
					} catch (RuntimeException e) {
						// a line not of the messages' form is left out
					}
					// Cleared whether or not the line parsed.
					line.setLength(0);
				} else {
					line.append((char) c);
				}
			}
		} catch (Exception e) {
		}
	}

	public void sendRequest(GameClient client, String cmd) {
		try {
			// A send before the connection opens, or after it fails, is dropped without notice.
			client.out.write((cmd + "\n").getBytes("UTF-8"));
			client.out.flush();
		} catch (Exception e) {
		}
	}

	// the player's answer to a dialog the server opened
	public void sendAction(int choice) {
		// "A:" followed by the number.
		sendAction(String.valueOf(choice));
	}

	// my side of the trade locked or not
	public void sendTradeLock(boolean lock) {
		sendAction(lock ? 1 : 0);
	}

	public void sendTradeConfirm(byte confirm) {
		// The byte is widened and sent as its number.
		sendAction(confirm);
	}

	// the traffic level the connection keeps to
	int trafficLevel() {
		return IndexTable.values[4];
	}

	// typed text, in the form of an answer
	public void sendAction(String text) {
		sendRequest(this, "A:" + text);
	}
}
