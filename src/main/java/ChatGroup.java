// A chat message, wrapped to its lines.
public final class ChatGroup {

	/**
	 * Wrapped when the message arrives; the log and the bar draw only lines[0].
	 */
	String[] lines;

	ChatGroup(String[] lines) {
		this.lines = lines;
	}
}
