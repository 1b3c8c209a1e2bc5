import javax.microedition.lcdui.Font;

// The font of the game.
public interface FontHolder {

	/**
	 * An interface field, so it is static and final, created once when FontHolder is first used.
	 */
	Font defaultFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
}
