package unnamed;

/**
 * Sizes that follow the screen: the scale (1, or 2 from 480 pixels) and a menu row's height.
 */
public final class Layout {
    public static int scale = 1;
    public static int lineHeight;
}
