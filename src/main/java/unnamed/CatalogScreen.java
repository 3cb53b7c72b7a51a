package unnamed;

import java.util.Vector;

import main.Engine;

/**
 * The catalog: the bag, its sell values and the book as pages of the grid; its left soft key
 * opens the menu.
 */
final class CatalogScreen extends InfoScreen {

    /** the bag */
    static Vector itemList;

    CatalogScreen() throws java.io.IOException {
        ItemCatalog.load();
        itemList = ItemCatalog.bag;
        leftCommand = new MenuItem(Strings.MENU, 1);
        showPage(0);
    }

    static Vector getEntries() {
        return itemList;
    }

    /** 0: the bag, then the worn pieces; 1: the bag's sell values; 2: the book, items then monsters. */
    final void showPage(int page) {
        Vector cells = new Vector();
        equipmentMode = page == 0;
        if (page < 2) {
            for (int i = 0; i < itemList.size(); ++i) {
                ItemEntry entry = (ItemEntry) itemList.elementAt(i);
                cells.addElement(page == 0 ? (MenuItem) new ListIconItem(this, entry.name, i, i, i) : new ResourceItem(this, entry.name, i, i, entry, i));
            }
        }
        for (int i = 0; page == 0 && i < ItemCatalog.worn.size(); ++i) {
            ItemEntry entry = (ItemEntry) ItemCatalog.worn.elementAt(i);
            cells.addElement(new EquipmentItem(this, entry.name, i, i, ItemCatalog.getItem(entry.id), i, entry));
        }
        for (int i = 0; page == 2 && i < ItemCatalog.entries.length; ++i) {
            cells.addElement(new StatItem(this, ItemCatalog.entries[i].name, i, i, ItemCatalog.entries[i], i));
        }
        for (int i = 0; page == 2 && i < ItemCatalog.monsters.length; ++i) {
            cells.addElement(new MonsterItem(this, ItemCatalog.monsters[i].name, i, i, ItemCatalog.monsters[i], i));
        }
        setCells(cells);
    }

    /** The menu command: the pages, chat and exit. */
    public final void handleKey(int keyCode, int gameAction) {
        if (keyCode == 1) {
            Vector items = new Vector();
            items.addElement(new MenuItem(Strings.bag, 3, 0));
            items.addElement(new MenuItem(Strings.sell, 3, 1));
            items.addElement(new MenuItem(Strings.book, 3, 2));
            MenuItem chat = new MenuItem(Strings.chat, 0);
            chat.action = new DelayedTask(this, GameState.getInstance());
            items.addElement(chat);
            items.addElement(new MenuItem(Strings.exit, 4));
            Engine.overlay.setItems(items, 0);
        }
    }
}
