// A character: the own one is GameCanvas.hero.
public final class PlayerPanel {

	String name = "";
	int level;
	int hp;
	int maxHp;
	int mp;
	int maxMp;
	int statOffset;
	int[] money = new int[3];
}
