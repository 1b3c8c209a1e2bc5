// Stand-in for the game's character renderer, whose art and part sets are not here: the body parts
// are the plain character animations, and a part needs no preparing.
public final class CharacterPainter {

	// a set for each part a byte names, the plain animations in turn
	static Animation[] bodyParts = new Animation[128];

	static {
		// 128 entries, so any non-negative byte indexes a set. Entries alternate sprite 0 and 1,
		// and are null where that sprite failed to load.
		for (int i = 0; i < bodyParts.length; i++)
			bodyParts[i] = AnimationRenderer.sprites[i % AnimationRenderer.sprites.length];
	}

	/**
	 * Draws nothing; drawCharacter plays the part itself.
	 */
	static void drawBody(Animation part, int facing) {
	}
}
