/*
 * Parses the catalog text into item definitions, monsters, bag stacks and worn stacks, and keeps
 * them in static fields. load must run before the other methods, since getItem reads entries. It
 * does two passes: the first turns each line into a record by its kind letter, and the second
 * gives every bag and worn stack the name of its item definition. CatalogScreen reads bag, worn,
 * entries and monsters to build its pages.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * The item definitions, the monsters, the bag and the worn pieces, loaded from /catalog.txt in the jar.
 */
final class ItemCatalog {

    /**
     * Item definitions in file order; filled in by load.
     */
    static ItemDef[] entries;
    static Monster[] monsters;
    /**
     * bag and worn are only appended to by load and are never cleared here.
     */
    static final Vector bag = new Vector();
    static final Vector worn = new Vector();

    /**
     * Linear search that returns the first definition with this id, or null when none matches.
     */
    static ItemDef getItem(int id) {
        for (int i = 0; i < entries.length; ++i) {
            if (entries[i].id == id) {
                return entries[i];
            }
        }
        return null;
    }

    /** The icon of an item id: the sprite of that id. */
    static Sprite getIcon(int id) {
        return SpriteBank.get((short) id);
    }

    /**
     * One record a line, its fields split by '|':
     * I|id|name|min|max|sprite (an item), M|name|level|min|max|sprite|description (a monster),
     * B|id|count|price (in the bag), W|id|count (worn).
     */
    static void load() throws IOException {
        InputStream in = ItemCatalog.class.getResourceAsStream("/catalog.txt");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Reads the whole resource byte by byte, so the UTF-8 decoding below sees complete
        // multi-byte characters.
        for (int b = in.read(); b >= 0; b = in.read()) {
            bytes.write(b);
        }
        in.close();
        Vector items = new Vector();
        Vector foes = new Vector();
        String text = new String(bytes.toByteArray(), "UTF-8");
        // Each pass takes one line, from start up to the next '\n' or the end of the text. An
        // empty line gives the fields [""], whose kind is ' ', and is skipped.
        for (int start = 0, end; start < text.length(); start = end + 1) {
            end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            // Example: "B|7|3|40" gives id 7, count 3 and prices {40}.
            String[] f = split(text.substring(start, end));
            char kind = f[0].length() > 0 ? f[0].charAt(0) : ' ';
            if (kind == 'I') {
                ItemDef item = new ItemDef();
                item.id = (short) Integer.parseInt(f[1]);
                item.name = f[2];
                item.minValue = Integer.parseInt(f[3]);
                item.maxValue = Integer.parseInt(f[4]);
                item.sprite = SpriteBank.get((short) Integer.parseInt(f[5]));
                item.image = item.sprite.image;
                items.addElement(item);
            } else if (kind == 'M') {
                Monster monster = new Monster();
                monster.name = f[1];
                monster.level = Integer.parseInt(f[2]);
                monster.range = new int[] {Integer.parseInt(f[3]), Integer.parseInt(f[4])};
                monster.image = SpriteBank.get((short) Integer.parseInt(f[5])).image;
                monster.description = f[6];
                foes.addElement(monster);
            } else if (kind == 'B' || kind == 'W') {
                ItemEntry entry = new ItemEntry();
                entry.id = (short) Integer.parseInt(f[1]);
                entry.count = Integer.parseInt(f[2]);
                // A worn stack has no price field, so it gets the single price 0.
                entry.prices = new int[] {kind == 'B' ? Integer.parseInt(f[3]) : 0};
                (kind == 'B' ? bag : worn).addElement(entry);
            }
        }
        entries = new ItemDef[items.size()];
        items.copyInto(entries);
        monsters = new Monster[foes.size()];
        foes.copyInto(monsters);
        for (int i = 0; i < bag.size() + worn.size(); ++i) {
            ItemEntry entry = (ItemEntry) (i < bag.size() ? bag.elementAt(i) : worn.elementAt(i - bag.size()));
            entry.name = getItem(entry.id).name;
        }
    }

    /**
     * Splits on every '|' and trims only the last field, so a trailing '\r' is dropped. A line
     * ending in '|' gets an empty last field.
     */
    private static String[] split(String line) {
        Vector fields = new Vector();
        int start = 0;
        for (int end; (end = line.indexOf('|', start)) >= 0; start = end + 1) {
            fields.addElement(line.substring(start, end));
        }
        fields.addElement(line.substring(start).trim());
        String[] result = new String[fields.size()];
        fields.copyInto(result);
        return result;
    }
}
