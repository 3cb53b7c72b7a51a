package unnamed;

/**
 * The size of one frame of the badge sprite strip.
 */
public final class Layout2 {
    public static int frameWidth;
    public static int frameHeight;
}
