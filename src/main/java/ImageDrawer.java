import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Image drawing helpers; a null image draws nothing.
public final class ImageDrawer {

	public static void drawImage(Graphics g, Image img, int x, int y, int anchor) {
		if (img != null)
			g.drawImage(img, x, y, anchor);
	}

	public static void drawRegion(Graphics g, Image img, int sx, int sy, int w, int h, int transform, int x, int y,
			int anchor) {
		// A region with no area is skipped, so Graphics never sees it.
		if (img != null && w > 0 && h > 0)
			g.drawRegion(img, sx, sy, w, h, transform, x, y, anchor);
	}

	public static void drawImageFrame(Graphics g, Image img, int transform, int x, int y, int anchor) {
		if (img != null)
			drawRegion(g, img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
	}

	// a number from a strip of the ten digits; returns its width
	public static int drawNumber(Graphics g, Image digits, int value, int x, int y, int digitWidth, int anchor) {
		String text = String.valueOf(value);
		int width = text.length() * digitWidth;
		// The anchor is resolved once here, so each digit is drawn from its top-left (20 is
		// TOP|LEFT).
		x = anchorX(x, width, anchor);
		y = anchorY(y, digits.getHeight(), anchor);
		// Each digit is its own cell of the strip: 305 at width 8 gives total width 24, and '3' is
		// cut from strip x 24.
		for (int i = 0; i < text.length(); i++)
			drawRegion(g, digits, (text.charAt(i) - '0') * digitWidth, 0, digitWidth, digits.getHeight(), 0,
					x + i * digitWidth, y, 20);
		return width;
	}

	// left x of a box of width w drawn at x with the anchor
	public static int anchorX(int x, int w, int anchor) {
		// HCENTER wins when both bits are set: width 24 at x 100 centred starts at 88.
		if ((anchor & Graphics.HCENTER) != 0)
			return x - w / 2;
		if ((anchor & Graphics.RIGHT) != 0)
			return x - w;
		return x;
	}

	// top y of a box of height h drawn at y with the anchor
	public static int anchorY(int y, int h, int anchor) {
		// VCENTER wins over BOTTOM, the same way as the horizontal case.
		if ((anchor & Graphics.VCENTER) != 0)
			return y - h / 2;
		if ((anchor & Graphics.BOTTOM) != 0)
			return y - h;
		return y;
	}

	// the text on a background, as an image
	public static Image renderText(String text, int color, int background) {
		// One line tall and exactly as wide as the text; the fill covers the white a new mutable
		// image starts with.
		Image img = Image.createImage(TextUtil.stringWidth(text), GameCanvas.lineHeight);
		Graphics g = img.getGraphics();
		g.setColor(background);
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		// An outline of 1 means plain text.
		TextUtil.drawRichText(g, text, 0, 0, color, 1, 20);
		return img;
	}
}
