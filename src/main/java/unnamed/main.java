package unnamed;

import main.Engine;

/**
 * main.canvas: the running engine, the same object as Engine.canvas.
 */
public final class main {
    public static Engine canvas;
}
