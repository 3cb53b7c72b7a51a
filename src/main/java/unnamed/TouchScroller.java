/*
 * Tracks selection and scroll offsets for a grid of cells laid out column by column, driven by
 * direction keys and by pointer presses, drags and flicks. start() sets the geometry and must run
 * first, and each update() call advances a tick counter used by every timing check. Scroll and
 * snap offsets are static, so all instances share them, and the snap offsets are where a new drag
 * starts from. Selections reach Engine.currentScreen through setSelected and setDragging.
 */
package unnamed;

import main.Engine;

public final class TouchScroller
{
  public static int snapX;
  private int cellWidth;
  private int cellHeight;
  public static int scrollX;
  public static int snapY;
  public int maxScrollX;
  public int maxScrollY;
  public int originX;
  private int originY;
  private int selected;
  private int rowCount;
  private int columnCount;
  private int areaHeight;
  private int viewWidth;
  private int viewHeight;
  private int itemCount;
  public static int scrollY;
  public boolean active = false;
  private boolean paused = false;
  private long tick = 0L;
  private boolean tapped;
  private long pressStart;
  private boolean moved;
  private int startScrollX = 0;
  private int startScrollY = 0;
  public int flickX;
  public int flickY;
  private int touchX;
  private int touchY;
  private int pauseFrames;
  public boolean touching = false;
  public int colOffset;
  public int rowOffset;
  public int colSpacing;
  public int rowSpacing;
  private long lastSampleX = 0L;
  private long lastSampleY = 0L;
  private int prevX;
  private int prevY;
  
  public TouchScroller() {}
  
  public final void start(int originY, int originX, int cellHeight, int cellWidth, int areaHeight, int areaWidth, int viewHeight, int viewWidth, int itemCount)
  {
    this.paused = false;
    this.originY = originY;
    this.originX = originX;
    // Item i sits in column i / rowCount and row i % rowCount, so items fill each column top to
    // bottom.
    this.columnCount = (areaWidth / cellWidth);
    this.rowCount = (areaHeight / cellHeight);
    this.itemCount = itemCount;
    this.cellHeight = cellHeight;
    this.cellWidth = cellWidth;
    this.areaHeight = areaHeight;
    this.viewWidth = viewWidth;
    this.viewHeight = viewHeight;
    this.selected = 0;
    scrollX = 0;
    snapX = 0;
    // Maximum scroll is the part of the area past the view, never negative: an area 300 wide in a
    // 240 view gives 60.
    this.maxScrollX = (areaWidth - this.viewWidth);
    if (this.maxScrollX < 0) {
      this.maxScrollX = 0;
    }
    scrollY = 0;
    snapY = 0;
    this.maxScrollY = (areaHeight - this.viewHeight);
    if (this.maxScrollY < 0) {
      this.maxScrollY = 0;
    }
    this.active = true;
    this.tick = 0L;
  }
  
  public final void select(int index)
  {
    this.selected = index;
    syncScroll();
  }
  
  private void syncScroll()
  {
    // While a drag is in progress the pointer owns the scroll, so a key or programmatic selection
    // leaves it alone.
    if (!Engine.pointerDragged)
    {
      // Centres the selected column. With rowCount 3, cellWidth 40, viewWidth 120 and selected 7,
      // the column is 2 and the offset is 80 - 60 + 20 = 40, then clamped to 0..maxScrollX.
      scrollX = (this.selected / this.rowCount * this.cellWidth - this.viewWidth / 2 + this.cellWidth / 2);
      if (scrollX < 0) {
        scrollX = 0;
      }
      if (scrollX > this.maxScrollX) {
        scrollX = this.maxScrollX;
      }
      // snapX, the base for the next drag, follows the new scroll only in these cases.
      if ((this.selected / this.rowCount > this.columnCount - 1) || (this.selected / this.rowCount == 0)) {
        snapX = scrollX;
      }
      scrollY = (this.selected % this.rowCount * this.cellHeight - this.viewHeight / 2 + this.cellHeight / 2);
      if (scrollY < 0) {
        scrollY = 0;
      }
      if (scrollY > this.maxScrollY) {
        scrollY = this.maxScrollY;
      }
      if ((this.selected % this.rowCount > this.rowCount - 1) || (this.selected % this.rowCount == 0)) {
        snapY = scrollY;
      }
    }
  }
  
  public final void update()
  {
    this.tick += 1L;
    this.moved = false;
    if (Engine.keys[8])
    {
      // Keys 8 and 2 step a whole column (rowCount items), and keys 6 and 4 step one item; both
      // wrap at the ends of the list.
      this.selected += this.rowCount;
      if (this.selected >= this.itemCount) {
        this.selected = 0;
      }
    }
    else if (Engine.keys[2])
    {
      this.selected -= this.rowCount;
      if (this.selected < 0) {
        this.selected = (this.itemCount - 1);
      }
    }
    else if (Engine.keys[6])
    {
      this.selected += 1;
      if (this.selected >= this.itemCount) {
        this.selected = 0;
      }
    }
    else if (Engine.keys[4])
    {
      this.selected -= 1;
      if (this.selected < 0) {
        this.selected = (this.itemCount - 1);
      }
    }
    if ((Engine.keys[4]) || (Engine.keys[6]) || (Engine.keys[8]) || (Engine.keys[2]))
    {
      this.moved = true;
      Engine.currentScreen.setSelected(this.selected, true);
      // Key flags are cleared so each key press moves the selection only once.
      Engine.keys[4] = false;
      Engine.keys[6] = false;
      Engine.keys[8] = false;
      Engine.keys[2] = false;
    }
    if (this.moved) {
      syncScroll();
    }
    if ((!Engine.overlay.active) && (Engine.popup == null))
    {
      // a short tap selects the item a few frames later
      if (this.pauseFrames > 0)
      {
        // While counting down, pointer handling is skipped. When the count reaches zero the
        // selection is confirmed, unless InfoScreen is showing.
        this.pauseFrames -= 1;
        if ((this.pauseFrames == 0) && (Engine.currentScreen != InfoScreen.instance)) {
          Engine.currentScreen.setSelected(this.selected, true);
        }
        return;
      }
      // A press inside the view consumes the pressed flag and starts a drag from the current snap
      // offsets with no flick.
      if ((Engine.pointerPressed) && (Engine.pointerIn(this.originX, this.originY, this.viewWidth, this.areaHeight)))
      {
        this.prevX = Engine.pressX;
        this.prevY = Engine.pressY;
        Engine.pointerPressed = false;
        this.pressStart = this.tick;
        this.startScrollX = snapX;
        this.startScrollY = snapY;
        this.touching = true;
        this.flickX = 0;
        this.flickY = 0;
      }
      if (this.touching)
      {
        long elapsed = this.tick - this.pressStart;
        int stepX = this.prevX - Engine.pointerX;
        this.prevX = Engine.pointerX;
        int stepY = this.prevY - Engine.pointerY;
        this.prevY = Engine.pointerY;
        if (Engine.pointerDragged)
        {
          // The pointer position is sampled every second tick to measure flick speed on release.
          if (this.tick % 2L == 0L)
          {
            this.touchX = Engine.pointerX;this.touchY = Engine.pointerY;this.lastSampleX = (this.lastSampleY = this.tick);
          }
          this.flickX = 0;this.flickY = 0;
          // Inside the scroll range the offset follows each pointer step. At or past an edge it is
          // the drag's start offset plus half the total drag distance, so it moves at half speed.
          if ((scrollX > 0) && (scrollX < this.maxScrollX))
          {
            scrollX = this.startScrollX + stepX;this.startScrollX = scrollX;
          }
          else
          {
            scrollX = this.startScrollX + Engine.getDragX() / 2;
          }
          if ((scrollY > 0) && (scrollY < this.maxScrollY))
          {
            scrollY = this.startScrollY + stepY;this.startScrollY = scrollY;
          }
          else
          {
            scrollY = this.startScrollY + Engine.getDragY() / 2;
          }
          snapX = scrollX;snapY = scrollY;
          int column;
          // During the first 20 ticks of a touch, the cell under the pointer becomes the
          // selection, clamped to 0..itemCount-1.
          if (elapsed < 20L)
          {
            column = (scrollX + Engine.pointerX - this.originX) / this.cellWidth;
            int row = (scrollY + Engine.pointerY - this.originY) / this.cellHeight;
            this.selected = (column * this.rowCount + row);
            if (this.selected < 0) {
              this.selected = 0;
            }
            if (this.selected >= this.itemCount) {
              this.selected = (this.itemCount - 1);
            }
            Engine.currentScreen.setSelected(this.selected, false);
          }
          // Movement under 10 × Layout.scale on both axes counts as a tap; larger movement tells
          // the screen a drag is under way.
          if ((MathUtil.abs(Engine.getDragX()) < 10 * Layout.scale) && (MathUtil.abs(Engine.getDragY()) < 10 * Layout.scale))
          {
            if ((elapsed > 3L) && (elapsed < 8L))
            {
              this.tapped = false;
              Engine.currentScreen.setDragging(false);
            }
          }
          else {
            Engine.currentScreen.setDragging(true);
          }
        }
        if (Engine.pointerReleased)
        {
          this.touching = false;
          // flick speed from the last sampled pointer position
          int ageX = (int)(this.tick - this.lastSampleX);int distX = this.touchX - Engine.pointerX;int distY = this.touchY - Engine.pointerY;
          // A flick needs more than 40 pixels since a sample under 20 ticks old, inside the scroll
          // range: 60 pixels over 3 ticks give 60 / 3 * 10 = 200.
          if ((MathUtil.abs(distX) > 40) && (ageX < 20) && (scrollX > 0) && (scrollX < this.maxScrollX)) {
            this.flickX = (distX / ageX * 10);
          }
          int ageY = (int)(this.tick - this.lastSampleY);
          if ((MathUtil.abs(distY) > 40) && (ageY < 20) && (scrollY > 0) && (scrollY < this.maxScrollY)) {
            this.flickY = (distY / ageY * 10);
          }
          this.lastSampleX = (this.lastSampleY = -1L);
          if ((MathUtil.abs(Engine.getDragX()) < 10 * Layout.scale) && (MathUtil.abs(Engine.getDragY()) < 10 * Layout.scale))
          {
            // A still release within 4 ticks starts the 5-frame delay before selecting, while a
            // longer still press selects at once.
            if (elapsed <= 4L)
            {
              this.pauseFrames = 5;
              Engine.currentScreen.setDragging(false);
            }
            else
            {
              Engine.currentScreen.setSelected(this.selected, true);
              if (Engine.currentScreen != InfoScreen.instance) {
                Engine.currentScreen.setDragging(true);
              }
            }
            this.tapped = false;
          }
          // The release flag is consumed so the release is handled only once.
          Engine.pointerReleased = false;
        }
      }
    }
  }
}
