package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An entry of a menu, a soft key or a page: its label, and the action id and argument it
 * reports, or an action of its own.
 */
public class MenuItem {

    public final String label;
    public final int actionId;
    public final int argument;
    public Action action;

    public MenuItem(String label, int actionId) {
        this(label, actionId, 0);
    }

    public MenuItem(String label, int actionId, int argument) {
        this.label = label;
        this.actionId = actionId;
        this.argument = argument;
    }

    /** Draws the entry as a page's cell at (x, y). */
    public void draw(Graphics g, int x, int y) {
    }

    /** Fills the info panel when this entry is the selected cell. */
    public void select() {
    }
}
