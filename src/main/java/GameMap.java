// The map the player is on.
public final class GameMap {

	int columns;
}
