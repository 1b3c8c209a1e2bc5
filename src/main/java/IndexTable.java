import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

// The saved settings: the game's (option i at i + 1, index 4 the minimap mode), the system's
// (0 the connection, then download, transparency, touch screen, traffic) and the last server.
public final class IndexTable {

	static byte[] settings = new byte[23];
	static byte[] values = new byte[5];
	static String lastServer = "";

	static {
		// Runs once, when the class is first used.
		load();
	}

	// the settings as last saved
	static void load() {
		// Reset first, so whatever the record lacks stays zero; with no record at all every value
		// stays zero.
		settings = new byte[23];
		values = new byte[5];
		try {
			// Order must match save: 23 setting bytes, 5 values, then the server as UTF.
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(read("settings")));
			in.readFully(settings);
			in.readFully(values);
			lastServer = in.readUTF();
		} catch (Exception e) {
		}
	}

	// system setting of option row i + 1
	static int valueAt(int i) {
		// Row i reads values[i + 1], so index 0, the connection, is never returned here.
		return values[i + 1];
	}

	static void save(int record, boolean all) {
		try {
			// Same layout load reads; a failure is dropped and the stored record stays as it was.
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.write(settings);
			out.write(values);
			out.writeUTF(lastServer);
			write("settings", bytes.toByteArray());
		} catch (Exception e) {
		}
	}

	// the one record of a record store; null when there is none
	static byte[] read(String name) throws Exception {
		RecordStore store = RecordStore.openRecordStore(name, true);
		// Only record 1 is used; opening creates the store empty the first time.
		byte[] data = store.getNumRecords() > 0 ? store.getRecord(1) : null;
		store.closeRecordStore();
		return data;
	}

	static void write(String name, byte[] data) throws Exception {
		RecordStore store = RecordStore.openRecordStore(name, true);
		// The first write adds record 1, and later ones overwrite it.
		if (store.getNumRecords() > 0)
			store.setRecord(1, data, 0, data.length);
		else
			store.addRecord(data, 0, data.length);
		store.closeRecordStore();
	}
}
