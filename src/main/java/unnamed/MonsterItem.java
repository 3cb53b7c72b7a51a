/*
 * Menu item that draws a monster's image centred in an InfoScreen cell. When it is the selected
 * item, it fills the info panel with the monster's name and level, range, description and a hint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.Engine;

final class MonsterItem
  extends MenuItem
{
  private final Monster monster;
  private final int index;
  
  MonsterItem(CatalogScreen owner, String label, int slot, int key, Monster monster, int index)
  {
    super(label, 8, key);
    this.monster = monster;
    this.index = index;
  }
  
  public final void draw(Graphics g, int x, int y)
  {
    ImageUtil.drawImage(g, this.monster.image, x + InfoScreen.cellSize / 2, y + InfoScreen.cellSize / 2, 3);
  }
  
  public final void select()
  {
    // Monsters are numbered after the catalog entries: with 12 entries and selectedIndex 14, only
    // the item with index 2 responds.
    if (this.index == InfoScreen.selectedIndex - ItemCatalog.entries.length)
    {
      InfoScreen.clearInfo();
      InfoScreen.addInfoLine(new StringBuffer(String.valueOf(this.monster.name)).append("(").append(this.monster.level).append(Strings.levelSuffix).append(")").toString());
      InfoScreen.addInfoLine(new StringBuffer(String.valueOf(Strings.rangePrefix)).append(Engine.formatRange(this.monster.range[0], this.monster.range[1], false)).toString());
      InfoScreen.addInfoLine(this.monster.description);
      InfoScreen.addInfoLine(GameState.getHintText());
    }
  }
}
