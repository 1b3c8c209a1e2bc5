// The on-screen d-pad.
public final class Joystick {

	// the arrow key of a drag at px, py within r of the pad's centre cx, cy; 0 elsewhere
	static int direction(int px, int py, int cx, int cy, int r) {
		int dx = px - cx;
		int dy = py - cy;
		// A drag outside the pad, or at its exact centre, gives no direction.
		if (dx * dx + dy * dy > r * r || dx == 0 && dy == 0)
			return 0;
		// When both axes are equal, up or down wins.
		if (Math.abs(dx) > Math.abs(dy))
			return dx < 0 ? 32768 : 65536;
		return dy < 0 ? 8192 : 16384;
	}
}
