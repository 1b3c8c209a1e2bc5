import java.util.Vector;

// The chat log: the messages of each channel (GameTextResources.chatChannels), 0 holding them all.
public final class ChatLog {

	int channel;
	int selected;
	/**
	 * One Vector per channel. Shown code only ever adds to them.
	 */
	Vector[] messages = new Vector[GameTextResources.chatChannels.length];

	ChatLog() {
		for (int i = 0; i < messages.length; i++)
			messages[i] = new Vector();
	}

	// the newest two messages of all channels, upward from y: the chat over the world
	void drawAt(int x, int y) {
		// Channel 0 gets every message (see GameState's CHAT), so its tail is the newest overall.
		Vector all = messages[0];
		// i = 0 is the newest, drawn one line above y; each older one goes one line higher. Only
		// each message's first line is drawn.
		for (int i = 0; i < 2 && i < all.size(); i++)
			UiDrawer.drawText(((ChatGroup) all.elementAt(all.size() - 1 - i)).lines[0], x,
					y - (i + 1) * GameCanvas.lineHeight, UiDrawer.defaultColor);
	}

	// the newest system message, its line ending at y
	void drawBar(int y) {
		// 16776960 is 0xFFFF00.
		if (messages[1].size() > 0)
			UiDrawer.drawText(((ChatGroup) messages[1].lastElement()).lines[0], 15, y - GameCanvas.lineHeight, 16776960);
	}
}
