package unnamed;

/**
 * Receives what a menu item without an action of its own chose.
 */
public interface MenuHost {
    void onSelect(int actionId, int argument);
}
