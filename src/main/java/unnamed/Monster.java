/*
 * A monster's name, level, value range, description and picture.
 */
package unnamed;

import javax.microedition.lcdui.Image;

final class Monster {
    String name;
    int level;
    int[] range;
    String description;
    Image image;
}
