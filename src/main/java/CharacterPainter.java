// Stand-in for the game's character renderer, whose art and part sets are not here: the body parts
// are the plain character animations, and a part needs no preparing.
public final class CharacterPainter {

	static Animation[] bodyParts = AnimationRenderer.sprites;

	static void drawBody(Animation part, int facing) {
	}
}
