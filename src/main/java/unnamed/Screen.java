package unnamed;

import javax.microedition.lcdui.Graphics;

import main.Engine;

/**
 * A screen of the game and its three soft-key commands.
 */
public abstract class Screen {

    public MenuItem leftCommand;
    public MenuItem centerCommand;
    public MenuItem rightCommand;

    public void tick() {
        goBack();
    }

    /** Keypad: the left soft key, fire and the right soft key run the left, centre and right command. */
    public void goBack() {
        MenuItem command = Engine.isKeyHeld(10) ? leftCommand : Engine.isKeyHeld(5) ? centerCommand : Engine.isKeyHeld(11) ? rightCommand : null;
        if (command != null) {
            handleKey(command.actionId, 0);
        }
    }

    public abstract void paint(Graphics g);

    public abstract void handleKey(int keyCode, int gameAction);

    public void setSelected(int index, boolean confirmed) {
    }

    public void setDragging(boolean dragging) {
    }
}
