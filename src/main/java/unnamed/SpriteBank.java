/*
 * Caches one Sprite per id for the whole run.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Loads each sprite from /<id>.png in the jar, once.
 */
final class SpriteBank {

    private static final Hashtable sprites = new Hashtable();

    static Sprite get(short id) {
        Integer key = new Integer(id);
        Sprite sprite = (Sprite) sprites.get(key);
        // A failed load is cached as Sprite(-1, null), so a missing file is tried only once. For
        // example, id 12 is read from "/12.png".
        if (sprite == null) {
            try {
                sprite = new Sprite(id, Image.createImage("/" + id + ".png"));
            } catch (IOException e) {
                sprite = new Sprite(-1, null);
            }
            sprites.put(key, sprite);
        }
        return sprite;
    }
}
