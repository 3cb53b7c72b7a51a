/*
 * Gives one shared handle on the handset, so that it can vibrate through the midlet's Display.
 */
package unnamed;

import javax.microedition.lcdui.Display;

import main.GameMidlet;

/**
 * The handset.
 */
final class Device {

    private static Device instance;

    static Device getInstance() {
        if (instance == null) {
            instance = new Device();
        }
        return instance;
    }

    /**
     * ms is the vibration length in milliseconds.
     */
    final void vibrate(int ms) {
        Display.getDisplay(GameMidlet.midlet).vibrate(ms);
    }
}
