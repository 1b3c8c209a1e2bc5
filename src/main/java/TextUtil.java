import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Text helpers on the game's font.
public final class TextUtil {

	public static int stringWidth(String s) {
		return FontHolder.defaultFont.stringWidth(s);
	}

	// text in a colour; an outline colour other than 1 draws an outline around it
	public static void drawRichText(Graphics g, String s, int x, int y, int color, int outline, int anchor) {
		g.setFont(FontHolder.defaultFont);
		if (outline != 1) {
			g.setColor(outline);
			g.drawString(s, x - 1, y, anchor);
			g.drawString(s, x + 1, y, anchor);
			g.drawString(s, x, y - 1, anchor);
			g.drawString(s, x, y + 1, anchor);
		}
		g.setColor(color);
		g.drawString(s, x, y, anchor);
	}

	// word wrap to lines no wider than width
	public static String[] wrap(String s, int width) {
		// the game's texts break their lines at "/n"
		while (s.indexOf("/n") >= 0)
			s = StringReplacer.replace(s, "/n", "\n");
		Vector lines = new Vector();
		int start = 0;
		while (start < s.length()) {
			int end = start;
			int cut = -1;
			while (end < s.length() && s.charAt(end) != '\n' && stringWidth(s.substring(start, end + 1)) <= width) {
				if (s.charAt(end) == ' ')
					cut = end;
				end++;
			}
			if (end < s.length() && s.charAt(end) != '\n' && cut > start)
				end = cut;
			else if (end == start)
				end++;
			lines.addElement(s.substring(start, end));
			start = end < s.length() && (s.charAt(end) == ' ' || s.charAt(end) == '\n') ? end + 1 : end;
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	public static String[] split(String s, char c) {
		Vector parts = new Vector();
		int start = 0;
		int end;
		while ((end = s.indexOf(c, start)) != -1) {
			parts.addElement(s.substring(start, end));
			start = end + 1;
		}
		parts.addElement(s.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}
}
