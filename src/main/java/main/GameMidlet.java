package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameState;

/**
 * The MIDlet: creates the engine and the game, shows the canvas and starts its loop.
 */
public final class GameMidlet extends MIDlet {

    public static GameMidlet midlet;

    protected void startApp() {
        if (midlet == this) {
            // resumed: the engine, the game and its loop are still running
            return;
        }
        midlet = this;
        // The constructor sets Engine.canvas, which the next lines show and run.
        new Engine();
        GameState.getInstance().start();
        Display.getDisplay(this).setCurrent(Engine.canvas);
        new Thread(Engine.canvas).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
