package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An item definition: its name, its value range and its picture.
 */
final class ItemDef {

    short id;
    String name;
    int minValue;
    int maxValue;
    Sprite sprite;
    Image image;

    final void draw(Graphics g, int x, int y, int transform, int anchor) {
        sprite.draw(g, transform, x, y, anchor);
    }
}
