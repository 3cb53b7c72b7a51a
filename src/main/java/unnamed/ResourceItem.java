/*
 * Menu item for an ItemEntry that draws its icon or image centred in an InfoScreen cell. When its
 * index is InfoScreen.selectedIndex, it lists the entry's name, count, total price and a hint in
 * the info panel.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.Engine;

final class ResourceItem
  extends MenuItem
{
  private final int index;
  private final ItemEntry entry;
  
  ResourceItem(CatalogScreen owner, String label, int slot, int key, ItemEntry entry, int index)
  {
    super(label, 10, key);
    this.entry = entry;
    this.index = index;
  }
  
  public final void draw(Graphics g, int x, int y)
  {
    // ids below 50 have an icon of their own, the rest draw the item image
    if (this.entry.id < 50) {
      ItemCatalog.getIcon(this.entry.id).draw(g, 7, x + InfoScreen.cellSize / 2, y + InfoScreen.cellSize / 2, 3);
    } else {
      ImageUtil.drawImage(g, ItemCatalog.getItem(this.entry.id).image, x + InfoScreen.cellSize / 2, y + InfoScreen.cellSize / 2, 3);
    }
  }
  
  public final void select()
  {
    // Only the item whose index matches rewrites the panel; the rest leave it untouched.
    if (this.index == InfoScreen.selectedIndex)
    {
      InfoScreen.clearInfo();
      InfoScreen.addInfoLine(this.entry.name);
      InfoScreen.addInfoLine(new StringBuffer(String.valueOf(Strings.countPrefix)).append(this.entry.count).toString());
      // Total price is the first price times the count, e.g. 15 × 4 = 60, before formatting.
      InfoScreen.addInfoLine(new StringBuffer(String.valueOf(Strings.pricePrefix)).append(Engine.formatNumber(this.entry.prices[0] * this.entry.count)).append(Strings.priceSuffix).toString());
      InfoScreen.addInfoLine(GameState.getHintText());
    }
  }
}
