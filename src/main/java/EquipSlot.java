// An NPC of the map.
public final class EquipSlot {

	String name = "";
	int tileIndex;
	// 0 to 3: its icon 3 + kind of group 0
	int kind;
	int state;
	boolean visible = true;

	void drawInfo(int x, int y, int anchor, boolean framed) {
		// Kind 2 loads "/icon/0_5.png". 'anchor' is passed through; 'framed' is not read.
		ImageDrawer.drawImage(GameCanvas.graphics, GameCanvas.getImage(0, 3 + kind), x, y, anchor);
	}
}
