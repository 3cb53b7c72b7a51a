/*
 * Menu item that draws an ItemDef sprite centred in an InfoScreen cell. When its index equals
 * InfoScreen.selectedIndex, it replaces the info panel with the sprite's name and its min-to-max
 * range, with no hint line.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.Engine;

final class StatItem
  extends MenuItem
{
  private final ItemDef sprite;
  private final int index;
  
  StatItem(CatalogScreen owner, String label, int slot, int key, ItemDef sprite, int index)
  {
    super(label, 9, key);
    this.sprite = sprite;
    this.index = index;
  }
  
  public final void draw(Graphics g, int x, int y)
  {
    this.sprite.draw(g, x + InfoScreen.cellSize / 2, y + InfoScreen.cellSize / 2, 0, 3);
  }
  
  public final void select()
  {
    if (this.index == InfoScreen.selectedIndex)
    {
      InfoScreen.clearInfo();
      InfoScreen.addInfoLine(this.sprite.name);
      InfoScreen.addInfoLine(new StringBuffer(String.valueOf(Strings.rangePrefix)).append(Engine.formatRange(this.sprite.minValue, this.sprite.maxValue, false)).toString());
    }
  }
}
