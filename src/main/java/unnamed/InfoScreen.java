/*
 * Lays a page's cells out in a grid filled column by column, with a TouchScroller for scrolling
 * and an info panel and count badge below it. setCells must run before tick or paint, since both
 * use the cells and the row count. Each tick updates the scroller, lets a released flick decay and
 * an overscroll spring back, then runs the soft-key commands by tap or by key. The static fields
 * are shared with the cells that fill the info lines, and with tests.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.Engine;

/**
 * The grid screen: a page's cells, column by column, under a TouchScroller, and an info panel
 * that the selected cell fills.
 */
abstract class InfoScreen extends GameScreen {

    static InfoScreen instance;
    static int cellSize;
    static boolean equipmentMode;
    static int selectedIndex;
    static final Vector info = new Vector();

    final TouchScroller scroller = new TouchScroller();
    private Vector cells;
    private int rows;
    private int gridHeight;
    CountBadge badge;

    InfoScreen() {
        instance = this;
        cellSize = 32 * Layout.scale;
    }

    static void clearInfo() {
        info.removeAllElements();
    }

    static void addInfoLine(String s) {
        info.addElement(s);
    }

    /** Shows a page's cells, the first one selected. */
    final void setCells(Vector cells) {
        this.cells = cells;
        // The grid takes the play area minus four text lines and 4 pixels, which is the space the
        // info panel uses.
        gridHeight = Engine.screenHeight - 4 * Engine.textFont.getHeight() - 4;
        rows = gridHeight / cellSize;
        // Ceiling division: 30 cells in 7 rows need 5 columns.
        int columns = (cells.size() + rows - 1) / rows;
        scroller.start(0, 0, cellSize, cellSize, rows * cellSize, columns * cellSize, gridHeight, Engine.screenWidth, cells.size());
        badge = new CountBadge(Engine.screenWidth - Layout.frameWidth / 2 - 2, gridHeight + Layout.frameHeight / 2 + 2, cells.size(), 0);
        clearInfo();
        setSelected(0, true);
    }

    public void tick() {
        scroller.update();
        if (!scroller.touching) {
            // a flick keeps the grid moving; an overscroll springs back
            TouchScroller.scrollX = TouchScroller.snapX = settle(TouchScroller.scrollX + scroller.flickX / 10, scroller.maxScrollX);
            TouchScroller.scrollY = TouchScroller.snapY = settle(TouchScroller.scrollY + scroller.flickY / 10, scroller.maxScrollY);
            // Shrinks by a fifth each frame; integer division brings it to 0, since 1 * 4 / 5 is
            // 0.
            scroller.flickX = scroller.flickX * 4 / 5;
            scroller.flickY = scroller.flickY * 4 / 5;
        }
        // After a tap, commands come from taps on the bar; after a key, they come from the soft
        // keys and fire.
        if (Engine.keyMode != 0) {
            Engine.ui.handleCommands(leftCommand, centerCommand, rightCommand);
        } else {
            goBack();
        }
    }

    private static int settle(int position, int max) {
        return position < 0 ? position / 2 : position > max ? max + (position - max) / 2 : position;
    }

    public void setSelected(int index, boolean confirmed) {
        selectedIndex = index;
        for (int i = 0; i < cells.size(); ++i) {
            ((MenuItem) cells.elementAt(i)).select();
        }
    }

    public void paint(Graphics g) {
        Engine.resetGraphics(g);
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, Engine.screenWidth, gridHeight);
        // The clip keeps scrolled cells from drawing over the info panel.
        g.setClip(0, 0, Engine.screenWidth, gridHeight);
        for (int i = 0; i < cells.size(); ++i) {
            // Cell i sits in column i / rows and row i % rows: with 7 rows, cell 9 is in column 1,
            // row 2.
            int x = i / rows * cellSize - TouchScroller.scrollX;
            int y = i % rows * cellSize - TouchScroller.scrollY;
            if (i == selectedIndex) {
                g.setColor(35217);
                g.fillRect(x, y, cellSize, cellSize);
            }
            g.setColor(0xCCCCCC);
            g.drawRect(x, y, cellSize - 1, cellSize - 1);
            ((MenuItem) cells.elementAt(i)).draw(g, x, y);
        }
        // Clears the grid's clip, so the panel and the bar below it can be drawn.
        Engine.resetGraphics(g);
        Engine.ui.drawPanel(g, 0, gridHeight, Engine.screenWidth, Engine.screenHeight - gridHeight);
        for (int i = 0; i < info.size(); ++i) {
            Engine.textFont.drawString(g, (String) info.elementAt(i), 3, gridHeight + 2 + i * Engine.textFont.getHeight(), 0);
        }
        badge.paint(g);
        Engine.ui.drawBorder(g);
        Engine.ui.drawCommands(g, leftCommand, centerCommand, rightCommand);
    }
}
