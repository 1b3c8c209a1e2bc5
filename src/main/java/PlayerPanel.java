import javax.microedition.lcdui.Image;

// A character: the own one is GameCanvas.hero, the others are in GameCanvas.players.
public class PlayerPanel {

	String name = "";
	short level;
	int hp;
	int maxHp;
	int mp;
	int maxMp;
	int exp;
	int maxExp;
	int posX;
	int posY;
	int state;
	boolean visible = true;
	int statOffset;
	// status flags: 1 in a team, 2 not its leader, 11 auto allowed
	byte[] flags = new byte[16];
	// its status effects, icons of group 2
	int[] statuses = new int[0];
	// its look: pet (0 none) and appearance parts, [1] the body
	int petId;
	/**
	 * Index 1 of parts is the body.
	 */
	byte[] parts = new byte[4];
	// its face; the game's art for it is not here
	Image portrait;
	// its mark on the world map
	Image mapMarker = GameCanvas.loadImage(53);

	boolean hasFlag(int flag) {
		// flag indexes into the 16 flags; any non-zero byte counts as set.
		return flags[flag] != 0;
	}

	void drawStatus(int x, int y) {
		for (int i = 0; i < statuses.length; i++)
			UiDrawer.drawIconAt(x + i * 18, y, 2, statuses[i], 20);
	}

	// its face, and beside it its name, which the art shows
	void drawAt(int x, int y, int anchor) {
		ImageDrawer.drawImage(GameCanvas.graphics, portrait, x, y, anchor);
		// The name is drawn 36 right of and 3 above the portrait point, in 0xFF0000.
		UiDrawer.drawStyled(name, x + 36, y - 3, 16711680, 0, anchor);
	}
}
