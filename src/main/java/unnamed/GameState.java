package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import main.Engine;
import main.GameMidlet;

/**
 * The game: starts the catalog and the connection, runs what the menu chooses, and opens the chat form.
 */
public final class GameState implements MenuHost, Action {

    private static GameState instance;
    private CatalogScreen catalog;

    public static GameState getInstance() {
        if (instance == null) {
            instance = new GameState();
        }
        return instance;
    }

    public final void start() {
        try {
            catalog = new CatalogScreen();
        } catch (java.io.IOException e) {
            throw new RuntimeException("catalog.txt: " + e);
        }
        Engine.currentScreen = catalog;
        Engine.menuHandler = this;
        Network.instance().connect();
    }

    /** Gives up a pending connect, without an error message. */
    final void cancel() {
        NetworkClient.cancelled = true;
        Network.instance().client.close();
        Engine.popup = null;
    }

    static String getHintText() {
        return Engine.keyMode == 0 ? Strings.keyHint : Strings.touchHint;
    }

    /** 3: show the page argument; 4: exit. */
    public final void onSelect(int actionId, int argument) {
        if (actionId == 3) {
            catalog.showPage(argument);
        } else if (actionId == 4) {
            GameMidlet.midlet.notifyDestroyed();
        }
    }

    /** The chat form: a line of text, OK and Back. */
    public final void run() {
        Form form = new Form(Strings.chat);
        TextField field = new TextField(null, "", 100, TextField.ANY);
        form.append(field);
        Command ok = new Command(Strings.OK, Command.OK, 1);
        form.addCommand(ok);
        form.addCommand(new Command(Strings.BACK, Command.BACK, 1));
        form.setCommandListener(new TextInputListener(this, ok, field));
        Display.getDisplay(GameMidlet.midlet).setCurrent(form);
    }
}
