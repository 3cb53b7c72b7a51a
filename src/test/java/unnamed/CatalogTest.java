/*
 * Starts the game once for the class, with no server, so the connection error is closed first.
 * Tests choose a catalog page with keys and check the badge count and info lines, or tap, drag and
 * flick the grid, or paint into an image and read its pixels. All tests share one running game and
 * its static state, so most of them begin by choosing their page. Expected names and counts come
 * from the catalog data that the game loads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static main.GameRunner.drag;
import static main.GameRunner.frames;
import static main.GameRunner.key;
import static main.GameRunner.tap;
import static main.GameRunner.waitFor;


import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import main.Engine;
import main.GameRunner;

/** The catalog's pages, its grid and its badge, in the running game. */
public class CatalogTest {

    @BeforeClass
    public static void startWithNoServer() throws Exception {
        GameRunner.startWithNoServer();
    }

    /** Chooses a page from the menu by keys: 0 bag, 1 sell values, 2 book. */
    private static void page(int page) throws Exception {
        // The left soft key opens the menu; each '8' moves one entry down through bag, sell values
        // and book, and '5' chooses.
        key(-6);
        for (int i = 0; i < page; ++i) {
            key('8');
        }
        key('5');
    }

    private static void assertInfo(String[] lines) {
        // The size is compared first, so a missing or extra line fails the test.
        assertEquals(lines.length, InfoScreen.info.size());
        for (int i = 0; i < lines.length; ++i) {
            assertEquals(lines[i], InfoScreen.info.elementAt(i));
        }
    }

    @Test
    public void bagShowsItsEntriesThenTheWornPieces() throws Exception {
        page(0);
        // The bag page holds the bag's entries followed by the worn pieces.
        assertEquals(11, InfoScreen.instance.badge.count);
        assertInfo(new String[] {"Herb", "Count: 12"});
        key('4');
        // The key hint shows because the last input was a key.
        assertInfo(new String[] {"Wood shield", "Count: 1", Strings.keyHint});
    }

    @Test
    public void sellValuesShowThePriceOfTheStack() throws Exception {
        page(1);
        assertEquals(8, InfoScreen.instance.badge.count);
        key('4');
        // The price is shown with grouped thousands.
        assertInfo(new String[] {"Chain mail", "Count: 2", "Sells for 1,900 gold", Strings.keyHint});
    }

    @Test
    public void bookShowsItemsThenMonsters() throws Exception {
        page(2);
        // The book holds every item definition followed by every monster.
        assertEquals(30, InfoScreen.instance.badge.count);
        assertInfo(new String[] {"Herb", "Range: 5 - 10"});
        key('4');
        assertInfo(new String[] {"Dragon(40 lv)", "Range: 120 - 200", "Breathes fire", Strings.keyHint});
    }

    @Test
    public void gridSelectsByKeyAndTapScrollsByDragAndFlickAndSpringsBack() throws Exception {
        page(2);
        key('6');
        assertEquals("Potion", InfoScreen.info.elementAt(0));
        int cell = InfoScreen.cellSize;
        // Cells fill columns first, so the centre of column 0, row 2 is cell 2.
        tap(cell / 2, 2 * cell + cell / 2);
        assertEquals(2, InfoScreen.selectedIndex);
        assertEquals("Ether", InfoScreen.info.elementAt(0));

        TouchScroller scroller = InfoScreen.instance.scroller;
        // Drags from right to left across the screen in 20 steps, past the right end; the frames
        // that follow let the overscroll spring back to maxScrollX.
        drag(Engine.screenWidth - 10, 10, 10, 10, 20);
        frames(20);
        assertEquals(scroller.maxScrollX, TouchScroller.scrollX);
        drag(10, 10, Engine.screenWidth - 10, 10, 20);
        frames(20);
        assertEquals(0, TouchScroller.scrollX);
        // Each frame without a touch adds a tenth of the flick, 20 and then 16, so after three
        // frames the scroll is past 20.
        scroller.flickX = 200;
        frames(3);
        assertTrue(TouchScroller.scrollX > 20);
    }

    @Test
    public void badgeShowsOnItsSprite() throws Exception {
        // Paints whichever page is current, at full canvas size, into an offscreen image.
        Image screen = Image.createImage(Engine.screenWidth, Engine.canvas.getHeight());
        InfoScreen.instance.paint(screen.getGraphics());
        int[] pixel = new int[1];
        // This point lies near the badge, which setCells places a frame's width from the right,
        // just below the grid.
        screen.getRGB(pixel, 0, 1, Engine.screenWidth - Layout.frameWidth, Engine.screenHeight - 4 * Engine.textFont.getHeight() + 2, 1, 1);
        assertEquals(0xE6E6C8, pixel[0] & 0xFFFFFF);
    }

    @Test
    public void resourceDrawsTheIconBelowId50ElseTheItemImage() {
        // Two cells side by side: entries with ids below 50 draw on the left, the others on the
        // right, with later entries drawn over earlier ones.
        Image cells = Image.createImage(2 * InfoScreen.cellSize, InfoScreen.cellSize);
        Graphics g = cells.getGraphics();
        int[] pixels = new int[2];
        for (int i = 0; i < CatalogScreen.itemList.size(); ++i) {
            ItemEntry entry = (ItemEntry) CatalogScreen.itemList.elementAt(i);
            new ResourceItem(null, entry.name, i, i, entry, i).draw(g, entry.id < 50 ? 0 : InfoScreen.cellSize, 0);
        }
        // Reads the centre pixel of each of the two cells.
        cells.getRGB(pixels, 0, 2, InfoScreen.cellSize / 2, InfoScreen.cellSize / 2, 1, 1);
        cells.getRGB(pixels, 1, 2, InfoScreen.cellSize * 3 / 2, InfoScreen.cellSize / 2, 1, 1);
        assertEquals(0xC8C8C8, pixels[0] & 0xFFFFFF);
        assertEquals(0xAABED2, pixels[1] & 0xFFFFFF);
    }
}
