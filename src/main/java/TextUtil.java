/*
 * Measures, draws, wraps and splits text in FontHolder.defaultFont. wrap measures with the same
 * font that drawRichText draws with, so wrapped lines fit when drawn.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Text helpers on the game's font.
public final class TextUtil {

	public static int stringWidth(String text) {
		return FontHolder.defaultFont.stringWidth(text);
	}

	// text in a colour; an outline colour other than 1 draws an outline around it
	public static void drawRichText(Graphics g, String text, int x, int y, int color, int outline, int anchor) {
		g.setFont(FontHolder.defaultFont);
		// The outline is drawn first at four one-pixel offsets so the text in its own colour lands
		// on top.
		if (outline != 1) {
			g.setColor(outline);
			g.drawString(text, x - 1, y, anchor);
			g.drawString(text, x + 1, y, anchor);
			g.drawString(text, x, y - 1, anchor);
			g.drawString(text, x, y + 1, anchor);
		}
		g.setColor(color);
		g.drawString(text, x, y, anchor);
	}

	// word wrap to lines no wider than width
	public static String[] wrap(String text, int width) {
		// the game's texts break their lines at "/n"
		while (text.indexOf("/n") >= 0)
			text = StringReplacer.replace(text, "/n", "\n");
		Vector lines = new Vector();
		int start = 0;
		while (start < text.length()) {
			int end = start;
			int cut = -1;
			// Grows the line one character at a time while it still fits, remembering the last
			// space as a place to break.
			while (end < text.length() && text.charAt(end) != '\n' && stringWidth(text.substring(start, end + 1)) <= width) {
				if (text.charAt(end) == ' ')
					cut = end;
				end++;
			}
			// Breaks at the last space only when the width cut the line short. A single character
			// wider than width still takes one character, so the loop always moves on.
			if (end < text.length() && text.charAt(end) != '\n' && cut > start)
				end = cut;
			else if (end == start)
				end++;
			lines.addElement(text.substring(start, end));
			// Skips the space or newline that ended the line so the next line does not start with
			// it.
			start = end < text.length() && (text.charAt(end) == ' ' || text.charAt(end) == '\n') ? end + 1 : end;
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	public static String[] split(String text, char separator) {
		Vector parts = new Vector();
		int start = 0;
		int end;
		// Each separator ends one part, so "a,,b" gives "a", "" and "b", and an empty text gives
		// one empty part.
		while ((end = text.indexOf(separator, start)) != -1) {
			parts.addElement(text.substring(start, end));
			start = end + 1;
		}
		parts.addElement(text.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}
}
