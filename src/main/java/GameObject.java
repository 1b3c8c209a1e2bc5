// An object lying on the map.
public final class GameObject {

	int slotId;
	String name = "";
}
