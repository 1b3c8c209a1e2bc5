// Text replacement.
public final class StringReplacer {

	// s with its first 'from' replaced by 'to'
	static String replace(String s, String from, String to) {
		int at = s.indexOf(from);
		// Only the first match is replaced; s comes back unchanged when from is absent.
		return at < 0 ? s : s.substring(0, at) + to + s.substring(at + from.length());
	}
}
