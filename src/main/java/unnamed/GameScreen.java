package unnamed;

/**
 * A screen drawn in the game's fonts.
 */
public abstract class GameScreen extends Screen {
    public static int fontHeight;
    public boolean selectable;
}
