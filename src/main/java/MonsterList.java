// A monster; the monsters of the map are in MonsterList.monsters.
public final class MonsterList extends PlayerPanel {

	/**
	 * As a PlayerPanel, a monster has the same hp, position and drawing as a character.
	 */
	static MonsterList[] monsters;
}
