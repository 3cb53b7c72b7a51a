/*
 * Menu cell for one catalog entry, fetched by index at construction, that draws the entry's icon
 * centred in a cell and shows its name and count when selected.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ListIconItem
  extends MenuItem
{
  private final int index;
  private ItemEntry entry;
  
  ListIconItem(CatalogScreen owner, String label, int slot, int key, int index)
  {
    super(label, 12, key);
    this.index = index;
    entry = ((ItemEntry)CatalogScreen.getEntries().elementAt(index));
  }
  
  public final void draw(Graphics g, int x, int y)
  {
    ItemCatalog.getIcon(entry.id).draw(g, 7, x + InfoScreen.cellSize / 2, y + InfoScreen.cellSize / 2, 3);
  }
  
  public final void select()
  {
    // Only the cell matching the current selection rewrites the panel, clearing it first so lines
    // replace rather than accumulate.
    if (this.index == InfoScreen.selectedIndex)
    {
      InfoScreen.clearInfo();
      InfoScreen.addInfoLine(entry.name);
      InfoScreen.addInfoLine(new StringBuffer(String.valueOf(Strings.countPrefix)).append(entry.count).toString());
    }
  }
}
