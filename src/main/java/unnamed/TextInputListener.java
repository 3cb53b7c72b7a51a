/*
 * Handles commands on a text-entry screen: OK with non-empty text sends it through the network as
 * message type 2. Then, as for any other command, the display returns to the game canvas in
 * full-screen mode.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import main.Engine;
import main.GameMidlet;

final class TextInputListener implements CommandListener {

    private final TextField textField;
    private final Command okCommand;

    TextInputListener(MenuHost display, Command okCommand, TextField textField) {
        this.okCommand = okCommand;
        this.textField = textField;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == okCommand) {
            // Blank text on OK returns early, leaving the entry screen shown.
            if (textField.getString().equals("")) {
                return;
            }
            Network.instance().send((byte) 2, textField.getString());
        }

        Engine.canvas.setFullScreenMode(true);
        Display.getDisplay(GameMidlet.midlet).setCurrent(Engine.canvas);
    }

}
