package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A picture and its id; id -1 and no image when the art is missing.
 */
final class Sprite {

    final int id;
    final Image image;

    Sprite(int id, Image image) {
        this.id = id;
        this.image = image;
    }

    final void draw(Graphics g, int transform, int x, int y, int anchor) {
        if (image != null) {
            g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor);
        }
    }
}
