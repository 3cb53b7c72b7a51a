/*
 * Drives the running game through GameRunner's simulated keys, taps, drags and frame waits, then
 * checks what the engine shows and keeps. The tests cover pause and resume, the pop-up menu by
 * keys and by taps, drag scrolling of a long menu, the chat item's vibration and form, how the
 * message popup routes commands, its delayed wait text, and word wrap. All tests share one game
 * started once, so each one runs on the engine, overlay and popup state the others leave behind.
 * The chat test restores the device and the current screen in a finally block so later tests see
 * them unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static main.GameRunner.drag;
import static main.GameRunner.frames;
import static main.GameRunner.key;
import static main.GameRunner.tap;
import static main.GameRunner.waitFor;

import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;

import main.Engine;
import main.GameMidlet;
import main.GameRunner;

/** The engine, its soft keys, the pop-up menu and the message popup, in the running game. */
public class EngineTest {

    @BeforeClass
    public static void startWithNoServer() throws Exception {
        // Started once for the whole class, so every test works on the same engine instance.
        GameRunner.startWithNoServer();
    }

    /** y of a menu row's middle, for a menu of count rows that has slid into place, not scrolled */
    private static int rowY(int row, int count) {
        // At most 5 rows show, and the menu's bottom sits 14 pixels above screenHeight, or 16 when
        // keyMode is 0. With screenHeight 300, lineHeight 20, count 10 and keyMode 1, menuY is 300
        // - 100 - 14 = 186, and row 2's middle is 186 + 40 + 10 = 236.
        int menuY = Engine.screenHeight - Math.min(count, 5) * Layout.lineHeight - 14 - (Engine.keyMode == 0 ? 2 : 0);
        return menuY + row * Layout.lineHeight + Layout.lineHeight / 2;
    }

    @Test
    public void pauseAndResumeKeepTheRunningGame() throws Exception {
        Engine engine = Engine.canvas;
        int count = InfoScreen.instance.badge.count;
        MIDletAccess access = MIDletBridge.getMIDletAccess(GameMidlet.midlet);
        access.pauseApp();
        access.startApp();
        // Two frames let the resumed game run before the checks, which prove that resume reuses
        // the canvas and keeps the badge count.
        frames(2);
        assertSame(engine, Engine.canvas);
        assertEquals(count, InfoScreen.instance.badge.count);
    }

    @Test
    public void menuByKeysMovesOneStepAPressChoosesAndCloses() throws Exception {
        // The asserts show that key code -6 opens the menu and that -7 closes it again.
        key(-6);
        assertTrue(Engine.overlay.active);
        key('8');
        // The frames let the highlight settle after one press of '8' moves it down a row, so '5'
        // chooses that row.
        frames(5);
        key('5');
        assertFalse(Engine.overlay.active);
        assertTrue(InfoScreen.info.elementAt(2).toString().startsWith(Strings.pricePrefix));
        key(-6);
        key(-7);
        assertFalse(Engine.overlay.active);
    }

    @Test
    public void menuByTapsOpensClosesOutsideAndChoosesARow() throws Exception {
        // The y just below screenHeight lands in the soft-key bar under the game area; a tap at
        // its left opens the menu, and a tap in the far top corner, outside the menu, closes it.
        tap(5, Engine.screenHeight + 3);
        assertTrue(Engine.overlay.active);
        tap(Engine.screenWidth - 3, 3);
        assertFalse(Engine.overlay.active);
        tap(5, Engine.screenHeight + 3);
        tap(20, rowY(2, 5));
        // Choosing a row closes the menu over later frames, so the test waits instead of asserting
        // at once.
        waitFor(() -> !Engine.overlay.active);
        assertEquals(30, InfoScreen.instance.badge.count);
    }

    @Test
    public void longMenuScrollsByDragAndSpringsBackAtItsEnd() throws Exception {
        // A one-element array, because the lambdas may only capture effectively final locals.
        final int[] chosen = {-1};
        Vector items = new Vector();
        for (int i = 0; i < 10; ++i) {
            final int row = i;
            MenuItem item = new MenuItem("Row " + i, 0);
            item.action = () -> chosen[0] = row;
            items.addElement(item);
        }
        Engine.overlay.setItems(items, 0);
        int top = rowY(0, 10);
        // A drag up by three rows scrolls the ten-row menu by three, so a tap on the top visible
        // row chooses row 3.
        drag(20, rowY(4, 10), 20, rowY(1, 10), 6);
        tap(20, top);
        waitFor(() -> chosen[0] >= 0);
        assertEquals(3, chosen[0]);

        Engine.overlay.setItems(items, 0);
        // A drag 15 rows up goes past the scroll range of 10 - 5 = 5 rows; the menu springs back
        // to its end, so the top visible row is 5.
        drag(20, rowY(4, 10), 20, rowY(4, 10) - 15 * Layout.lineHeight, 10);
        chosen[0] = -1;
        tap(20, top);
        waitFor(() -> chosen[0] >= 0);
        assertEquals(5, chosen[0]);
    }

    @Test
    public void chatItemVibratesThenOpensTheForm() throws Exception {
        final int[] vibrated = {0};
        final org.microemu.device.Device device = DeviceFactory.getDevice();
        // A proxy around the emulator's device records the duration passed to vibrate and forwards
        // every call to the real device.
        DeviceFactory.setDevice((org.microemu.device.Device) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {org.microemu.device.Device.class}, (proxy, method, args) -> {
                    if (method.getName().equals("vibrate")) {
                        vibrated[0] = ((Integer) args[0]).intValue();
                    }
                    return method.invoke(device, args);
                }));
        try {
            key(-6);
            // Three steps down lead to the fourth row, which is the chat item.
            key('8');
            key('8');
            key('8');
            key('5');
            waitFor(() -> Display.getDisplay(GameMidlet.midlet).getCurrent() instanceof Form);
            assertEquals(50, vibrated[0]);
        } finally {
            // Puts back the real device and the game canvas so later tests do not run on the proxy
            // or the chat form.
            DeviceFactory.setDevice(device);
            Display.getDisplay(GameMidlet.midlet).setCurrent(Engine.canvas);
        }
    }

    @Test
    public void popupClosesOnOkAndPassesOtherCommandsToTheScreenUnderIt() throws Exception {
        MessagePopup popup = new MessagePopup();
        // While the popup is open, -6 still opens the screen's menu and -7 closes it without
        // dismissing the popup; only '5', the OK command, clears Engine.popup.
        popup.show("Hello", new MenuItem(Strings.MENU, 1), new MenuItem(Strings.OK, -1), null);
        Engine.popup = popup;
        key(-6);
        assertTrue(Engine.overlay.active);
        key(-7);
        assertNotNull(Engine.popup);
        key('5');
        assertEquals(null, Engine.popup);
    }

    @Test
    public void waitTextShowsOnlyAfterHalfASecond() throws Exception {
        MessagePopup popup = new MessagePopup();
        popup.show(Strings.delayedText, null, new MenuItem(Strings.CANCEL, -2), null);
        Image image = Image.createImage(Engine.screenWidth, Engine.canvas.getHeight());
        int[] pixel = new int[1];
        popup.paint(image.getGraphics());
        image.getRGB(pixel, 0, 1, Engine.centerX, Engine.screenHeight - 40, 1, 1);
        // The mask drops the alpha byte from getRGB's ARGB value. At first the probed pixel is
        // still white, because the wait text does not show yet.
        assertEquals(0xFFFFFF, pixel[0] & 0xFFFFFF);
        Thread.sleep(600L);
        popup.paint(image.getGraphics());
        popup.paint(image.getGraphics());
        image.getRGB(pixel, 0, 1, Engine.centerX, Engine.screenHeight - 40, 1, 1);
        // After 600 ms, more than half a second, the same pixel holds the panel colour.
        assertEquals(0xF0E8D0, pixel[0] & 0xFFFFFF);
    }

    @Test
    public void wrapBreaksBetweenWordsWithinTheWidth() {
        TextPanel font = Engine.textFont;
        // The width fits the first three words exactly, so they must form the first line. Joining
        // all lines with single spaces must give back the input, so no word is lost or split.
        int width = font.stringWidth("one two three");
        String[] lines = font.wrapText("one two three four five six seven", width);
        assertEquals("one two three", lines[0]);
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < lines.length; ++i) {
            assertTrue(font.stringWidth(lines[i]) <= width);
            all.append(i > 0 ? " " : "").append(lines[i]);
        }
        assertEquals("one two three four five six seven", all.toString());
        // A word wider than the limit gets a line of its own, which gives the three lines a,
        // doesnotfitatall and b.
        lines = font.wrapText("a doesnotfitatall b", font.stringWidth("a b"));
        assertEquals("doesnotfitatall", lines[1]);
        assertEquals(3, lines.length);
    }
}
