/*
 * Menu cell that draws an item's sprite centred in an info-screen cell and, when selected in
 * equipment mode, replaces the info panel with the item's name, count and a hint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class EquipmentItem
  extends MenuItem
{
  private final ItemDef sprite;
  private final int index;
  private final ItemEntry entry;
  
  EquipmentItem(CatalogScreen owner, String label, int slot, int key, ItemDef sprite, int index, ItemEntry entry)
  {
    super(label, 11, key);
    this.sprite = sprite;
    this.index = index;
    this.entry = entry;
  }
  
  public final void draw(Graphics g, int x, int y)
  {
    this.sprite.draw(g, x + InfoScreen.cellSize / 2, y + InfoScreen.cellSize / 2, 0, 3);
  }
  
  public final void select()
  {
    // Equipment cells are numbered after the catalog item list, so with 5 catalog items a
    // selectedIndex of 7 matches index 2.
    if ((InfoScreen.equipmentMode) && (this.index == InfoScreen.selectedIndex - CatalogScreen.itemList.size()))
    {
      InfoScreen.clearInfo();
      InfoScreen.addInfoLine(this.sprite.name);
      InfoScreen.addInfoLine(new StringBuffer(String.valueOf(Strings.countPrefix)).append(entry.count).toString());
      InfoScreen.addInfoLine(GameState.getHintText());
    }
  }
}
