import java.util.Vector;

// The chat log: the messages of each channel (GameTextResources.guildRankLabels), 0 holding them all.
public final class ChatLog {

	int channel;
	int selected;
	Vector[] messages = new Vector[GameTextResources.guildRankLabels.length];

	ChatLog() {
		for (int i = 0; i < messages.length; i++)
			messages[i] = new Vector();
	}
}
