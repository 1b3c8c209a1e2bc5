/*
 * Gives random integers in an inclusive range from one shared Random.
 */
import java.util.Random;

// Random numbers.
public final class MathUtil {

	private static final Random random = new Random();

	static int randomBetween(int low, int high) {
		return low + Math.abs(random.nextInt() % (high - low + 1));
	}
}
