package unnamed;

import javax.microedition.lcdui.Graphics;
import main.Engine;

/**
 * Draws a badge frame with a number on top of it.
 */
public final class CountBadge {
    /**
     * Badge X-Position
     */
    private int x;
    /**
     * Badge Y-Position
     */
    private int y;
    /**
     * Counter Value
     */
    int count;

    /**
     * Frame index inside the badge sprite strip
     */
    private int frame;

    /**
     * @param x
     * @param y
     * @param count
     * @param frame
     */
    public CountBadge(int x, int y, int count, int frame) {
        this.x = x;
        this.y = y;
        this.count = count;
        this.frame = frame;
    }

    /**
     * Paints the badge and its number, centered on (x, y).
     * 
     * @param g
     */
    public final void paint(Graphics g) {
        // Screens wider than 200 use the large badge sprite
        final Sprite counterSprite = SpriteBank.get((short)(Engine.screenSize > 200
                                           ? 870
                                           : 871));
        // When the badge sprite has id -1, nothing is drawn, not even the number.
        if (counterSprite.id != -1) {
            // drawn counter badge
            g.drawRegion(counterSprite.image, 0, frame * Layout.frameHeight,
                         Layout.frameWidth, Layout.frameHeight, 0, x, y,
                         Graphics.HCENTER | Graphics.VCENTER);
            // Draw the number on top of badge
            TextPanel f = Engine.largeFont;
            // Uses the same 200 threshold as the sprite choice, so badge and font size always
            // match.
            if (!(Engine.screenSize > 200)) f = Engine.smallFont;
            // While fading, the fade font replaces either size.
            if (Engine.fadeLevel > 0)
                f = Engine.fadeFont;
            // Lifts the text by half the font height so it sits centred on the badge; with
            // fontHeight 14 it starts at y - 7.
            f.drawString(g, String.valueOf(this.count), x, y-GameScreen.fontHeight / 2,
                         2);
        }
    }
}
