// An object lying on the map.
public final class GameObject {

	/**
	 * From the OBJECTS message.
	 */
	int id;
	String name = "";
}
