package unnamed;

import javax.microedition.lcdui.Graphics;

import main.Engine;

/**
 * Draws panels and the soft-key bar under the play area, and runs the command of a tap on that bar.
 */
public final class UiDrawer {

    /** Touch: a tap on the left, middle or right third of the bar sends its command to the top screen. */
    public final void handleCommands(MenuItem left, MenuItem center, MenuItem right) {
        if (Engine.pointerReleased && Engine.pointerY >= Engine.screenHeight) {
            Engine.pointerPressed = false;
            Engine.pointerReleased = false;
            int third = Engine.pointerX * 3 / Engine.screenWidth;
            MenuItem command = third == 0 ? left : third == 1 ? center : right;
            if (command != null) {
                Engine.topScreen().handleKey(command.actionId, 0);
            }
        }
    }

    public final void drawPanel(Graphics g, int x, int y, int w, int h) {
        g.setColor(0xF0E8D0);
        g.fillRect(x, y, w, h);
        g.setColor(0x806040);
        g.drawRect(x, y, w - 1, h - 1);
    }

    /** The soft-key bar's background. */
    public final void drawBorder(Graphics g) {
        drawPanel(g, 0, Engine.screenHeight, Engine.screenWidth, Engine.canvas.getHeight() - Engine.screenHeight);
    }

    public final void drawCommands(Graphics g, MenuItem left, MenuItem center, MenuItem right) {
        int y = Engine.screenHeight + 2;
        if (left != null) {
            Engine.font.drawString(g, left.label, 3, y, 0);
        }
        if (center != null) {
            Engine.font.drawString(g, center.label, Engine.centerX, y, 2);
        }
        if (right != null) {
            Engine.font.drawString(g, right.label, Engine.screenWidth - 3, y, 1);
        }
    }
}
