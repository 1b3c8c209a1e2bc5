// The camera: offset of the view on the map and the tile size.
public final class GridMetrics {

	static int offsetX;
	static int offsetY;
	/**
	 * Starts at 32 pixels until something assigns another size.
	 */
	static int tileSize = 32;
}
