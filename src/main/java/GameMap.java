import javax.microedition.lcdui.Image;

// The map the player is on.
public final class GameMap {

	// its id, as the world map's nodes give it
	int id;
	int columns;
	int rows;
	// tiles marked on the minimap
	int markerCount;
	/**
	 * Tile indexes, one per marker; markerCount equals its length.
	 */
	int[] markers = new int[0];
	// its name; the game's art for it is not here
	Image titleImage;
}
