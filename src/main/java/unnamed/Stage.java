package unnamed;

import main.Engine;

/**
 * Input state of the engine.
 */
final class Stage {

    /** Clears the key and pointer flags, so that the press that opened a screen is not read again. */
    static void reset() {
        for (int i = 0; i < Engine.keys.length; ++i) {
            Engine.keys[i] = false;
        }
        Engine.pointerPressed = false;
        Engine.pointerReleased = false;
    }
}
