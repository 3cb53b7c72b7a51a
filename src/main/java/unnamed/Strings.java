/*
 * Fixed English texts: command labels, catalog menu entries, value prefixes and suffixes, and the
 * input hints.
 */
package unnamed;

/**
 * The texts the game shows.
 */
public final class Strings {
    public static final String OK = "OK";
    public static final String BACK = "Back";
    public static final String CANCEL = "Cancel";
    public static final String MENU = "Menu";
    public static final String connectionError = "Connection error";
    public static final String delayedText = "Connecting...";
    public static final String countPrefix = "Count: ";
    public static final String levelSuffix = " lv";
    public static final String rangePrefix = "Range: ";
    public static final String pricePrefix = "Sells for ";
    public static final String priceSuffix = " gold";
    /**
     * Labels of the menu entries that show catalog pages 0, 1 and 2.
     */
    public static final String bag = "Bag";
    public static final String sell = "Sell values";
    public static final String book = "Book";
    public static final String chat = "Chat";
    public static final String exit = "Exit";
    /**
     * getHintText picks this text when Engine.keyMode is 0 and touchHint otherwise.
     */
    public static final String keyHint = "2 4 6 8: move";
    public static final String touchHint = "Tap a cell";
}
