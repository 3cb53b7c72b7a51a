/*
 * Runs the game on a full-screen canvas: the constructor derives sizes, scale and fonts from the
 * screen, then run() loops forever, ticking the top screen, repainting synchronously and sleeping.
 * Input callbacks only set static flags and coordinates, which screens read during their tick, and
 * isKeyHeld consumes a key as it reads it. All state is static and shared with every screen, so
 * the constructor must run before any screen is built or painted.
 */
package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.GameScreen;
import unnamed.Layout;
import unnamed.ListMenu;
import unnamed.MenuHost;
import unnamed.MenuItem;
import unnamed.MessagePopup;
import unnamed.Screen;
import unnamed.Strings;
import unnamed.TextPanel;
import unnamed.UiDrawer;

/**
 * The game canvas and its loop: sizes, fonts, input flags and the screens it runs.
 */
public final class Engine extends Canvas implements Runnable {

    public static Engine canvas;

    public static int screenWidth;
    /** height of the play area, above the soft-key bar */
    public static int screenHeight;
    /**
     * The smaller side of the canvas; it picks the scale, the font size and the badge frame size.
     */
    public static int screenSize;
    public static int centerX;

    public static TextPanel font;
    public static TextPanel textFont;
    public static TextPanel largeFont;
    public static TextPanel smallFont;
    public static TextPanel fadeFont;
    /**
     * Set by run() at the start of each frame: 1 while a popup is open, else 0.
     */
    public static int fadeLevel;

    /** 0: keypad soft keys, else touch; follows the last key press or tap */
    public static int keyMode;
    /**
     * Starts as whether the device reports pointer events; the first key press clears it.
     */
    public static boolean touchOnly;
    /** keypad 2 up, 4 left, 6 right, 8 down, 5 fire; 10 left soft key, 11 right soft key */
    public static boolean[] keys = new boolean[12];
    public static boolean pointerPressed;
    public static boolean pointerReleased;
    /**
     * True from a press until the release, so it marks a touch being held rather than movement.
     */
    public static boolean pointerDragged;
    public static int pointerX;
    public static int pointerY;
    /**
     * Where the current touch began; getDragX and getDragY measure from here.
     */
    public static int pressX;
    public static int pressY;
    /**
     * Counted at the start of each loop pass; tests wait on it to know frames have run.
     */
    public static long frameNo;

    public static UiDrawer ui;
    public static Screen currentScreen;
    public static MessagePopup popup;
    public static ListMenu overlay;
    public static MenuHost menuHandler;

    public Engine() {
        canvas = this;
        setFullScreenMode(true);
        touchOnly = hasPointerEvents();
        screenWidth = getWidth();
        // Example: on 240x320, screenSize is 240 and scale is 1 + 240/480 = 1; on 480x800 it is
        // 480 and scale is 2.
        screenSize = Math.min(screenWidth, getHeight());
        centerX = screenWidth / 2;
        Layout.scale = 1 + screenSize / 480;
        int size = screenSize < 200 ? Font.SIZE_SMALL : Font.SIZE_MEDIUM;
        font = new TextPanel(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, size), 0);
        textFont = new TextPanel(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size), 0);
        largeFont = new TextPanel(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE), 0);
        smallFont = new TextPanel(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0);
        fadeFont = new TextPanel(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, size), 0x999999);
        GameScreen.fontHeight = font.getHeight();
        Layout.lineHeight = GameScreen.fontHeight + 6 * Layout.scale;
        Layout.frameWidth = Layout.frameHeight = screenSize > 200 ? 32 : 24;
        // The soft-key bar takes one bold line plus 4 pixels: with a 320-pixel canvas and a
        // 16-pixel font, screenHeight is 300.
        screenHeight = getHeight() - GameScreen.fontHeight - 4;
        ui = new UiDrawer();
        overlay = new ListMenu();
    }

    /** The screen that runs this frame: the open menu, else the popup, else the current screen. */
    public static Screen topScreen() {
        MessagePopup p = popup;
        // Read once into a local because other threads, the network reader and the watchdog, set
        // or clear popup, and it could become null between the check and the use.
        return overlay.active ? overlay : p != null ? (Screen) p : currentScreen;
    }

    public void run() {
        while (true) {
            ++frameNo;
            fadeLevel = popup != null ? 1 : 0;
            Screen top = topScreen();
            top.tick();
            if (top == overlay) {
                // The menu's animation steps only while it is the top screen, after its tick.
                overlay.animate();
                if (!overlay.active) {
                    // the tap that closed the menu is not read again by the screen under it
                    pointerPressed = false;
                }
            }
            repaint();
            // Blocks until paint has run, so each frame is drawn from the state this tick left,
            // before the next tick starts.
            serviceRepaints();
            try {
                // 40 ms of sleep caps the loop at about 25 frames a second.
                Thread.sleep(40L);
            } catch (InterruptedException e) {
            }
        }
    }

    protected void paint(Graphics g) {
        // Layers are drawn back to front: the current screen, then the menu, then the popup.
        currentScreen.paint(g);
        if (overlay.active) {
            overlay.paint(g);
        }
        MessagePopup p = popup;
        if (p != null) {
            p.paint(g);
        }
    }

    protected void keyPressed(int keyCode) {
        // a key press: keypad soft keys, on a device that is not touch-only
        keyMode = 0;
        touchOnly = false;
        int k;
        // -6 and -7 are the soft-key codes; they map to slots 10 and 11.
        if (keyCode == -6 || keyCode == -7) {
            k = keyCode == -6 ? 10 : 11;
        } else if (keyCode >= '0' && keyCode <= '9') {
            // Digits index the array directly, so '2' is up and '5' is fire.
            k = keyCode - '0';
        } else {
            int action = getGameAction(keyCode);
            // Other keys go by game action: an up arrow gives UP and so slot 2; anything else
            // gives -1 and is dropped.
            k = action == UP ? 2 : action == DOWN ? 8 : action == LEFT ? 4 : action == RIGHT ? 6 : action == FIRE ? 5 : -1;
        }
        if (k >= 0) {
            keys[k] = true;
        }
    }

    protected void pointerPressed(int x, int y) {
        keyMode = 1;
        pressX = pointerX = x;
        pressY = pointerY = y;
        pointerPressed = pointerDragged = true;
    }

    protected void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    protected void pointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerDragged = false;
        pointerReleased = true;
    }

    /** Reads a key and clears it: one step a press. */
    public static boolean isKeyHeld(int k) {
        boolean held = keys[k];
        // The flag stays set until read, so a press between frames is still seen once, and never
        // twice.
        keys[k] = false;
        return held;
    }

    public static boolean pointerIn(int x, int y, int w, int h) {
        // Half-open bounds: pointerIn(0, 0, 32, 32) is true at x 31 and false at x 32.
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    public static int getDragX() {
        // Positive when the finger moved left: pressed at 200 and now at 150 gives 50.
        return pressX - pointerX;
    }

    public static int getDragY() {
        return pressY - pointerY;
    }

    public static void resetGraphics(Graphics g) {
        // Undoes any translation, and clips to the whole canvas including the soft-key bar.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
    }

    public static void showMessage(String text) {
        MessagePopup p = new MessagePopup();
        p.show(text, null, new MenuItem(Strings.OK, -1), null);
        // Assigned only after show, so the loop never picks up a half-prepared popup.
        popup = p;
    }

    /** 1250 as "1,250" */
    public static String formatNumber(int n) {
        StringBuffer s = new StringBuffer(String.valueOf(n));
        // The loop stops before a comma would follow a minus sign: 1250 gets a comma at 1, giving
        // "1,250"; -1250 gets one at 2, giving "-1,250"; -250 gets none.
        for (int i = s.length() - 3; i > (n < 0 ? 1 : 0); i -= 3) {
            s.insert(i, ',');
        }
        return s.toString();
    }

    /** "10 - 20"; with grouped thousands when grouped is true */
    public static String formatRange(int min, int max, boolean grouped) {
        return grouped ? formatNumber(min) + " - " + formatNumber(max) : min + " - " + max;
    }
}
