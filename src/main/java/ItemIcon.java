import javax.microedition.lcdui.Image;

// A portrait of an NPC, shown in its dialog.
public final class ItemIcon {

	Image image;

	ItemIcon(Image image) {
		this.image = image;
	}

	void drawAt(int x, int y) {
		// Anchor 3 is HCENTER|VCENTER, so x, y is the portrait's centre.
		ImageDrawer.drawImage(GameCanvas.graphics, image, x, y, 3);
	}
}
