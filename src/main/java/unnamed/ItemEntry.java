package unnamed;

/**
 * A stack of one item in the bag or worn: the item's id and name, the count and its prices.
 */
final class ItemEntry {
    short id;
    String name;
    int count;
    int[] prices;
}
