// The saved settings; index 4 is the minimap mode.
public final class IndexTable {

	static byte[] settings = new byte[10];
}
