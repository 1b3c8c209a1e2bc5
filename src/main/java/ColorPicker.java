// Colours of the map's players: team members green, others white.
public final class ColorPicker {

	static int colorOf(PlayerPanel player) {
		// Members are matched by name. memberNames is null until the first TEAM, but memberCount
		// is 0 until then, so the loop does not run. 65280 is 0x00FF00.
		for (int i = 0; i < GameCanvas.gameState.memberCount; i++)
			if (GameCanvas.gameState.memberNames[i].equals(player.name))
				return 65280;
		return 16777215;
	}
}
