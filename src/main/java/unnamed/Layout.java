package unnamed;

/**
 * Sizes that follow the screen: the scale (1, or 2 from 480 pixels), a menu row's height and
 * the size of one frame of the badge sprite strip.
 */
public final class Layout {
    public static int scale = 1;
    /**
     * A menu row is the bold font height plus 6 pixels per scale step.
     */
    public static int lineHeight;
    public static int frameWidth;
    public static int frameHeight;
}
