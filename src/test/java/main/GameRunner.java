package main;

import java.io.File;
import java.io.FileWriter;
import java.util.function.BooleanSupplier;

import org.junit.Assert;

/**
 * Starts the game in MicroEmulator's Headless host, in this JVM, and hands it keys and taps.
 */
public final class GameRunner {

    /** Starts the game with Server-URL at the given port on this machine. */
    public static void start(int port) throws Exception {
        File jad = File.createTempFile("game", ".jad");
        jad.deleteOnExit();
        FileWriter out = new FileWriter(jad);
        // The JAD names the MIDlet and gives the Server-URL that Network.connect reads.
        out.write("MIDlet-1: Game,,main.GameMidlet\nServer-URL: socket://localhost:" + port + "\n");
        out.close();
        // The system class loader lets the test see the same statics as the game.
        org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", jad.getPath(), "main.GameMidlet"});
        // This waits for the loop's first frame.
        waitFor(() -> Engine.frameNo > 0);
    }

    /** Starts the game with no server at its port, and closes the connection error with fire. */
    public static void startWithNoServer() throws Exception {
        // The port is bound and then released, so nothing listens there and the connect fails.
        java.net.ServerSocket free = new java.net.ServerSocket(0);
        free.close();
        start(free.getLocalPort());
        // Action id -1 marks the error popup's OK.
        waitFor(() -> Engine.popup != null && Engine.popup.centerCommand.actionId == -1);
        key('5');
        Assert.assertNull(Engine.popup);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); ++i) {
            // 250 tries of 20 ms give about five seconds.
            Assert.assertTrue("timed out", i < 250);
            Thread.sleep(20L);
        }
    }

    /** Waits for the loop to run a few frames. */
    public static void frames(int n) throws InterruptedException {
        long end = Engine.frameNo + n;
        waitFor(() -> Engine.frameNo >= end);
    }

    public static void key(int keyCode) throws InterruptedException {
        // The handler runs on the test thread; the two frames let the loop read the key.
        Engine.canvas.keyPressed(keyCode);
        frames(2);
    }

    /** Presses at (x, y), moves to (toX, toY) in steps, a frame each, and lets go. */
    public static void drag(int x, int y, int toX, int toY, int steps) throws InterruptedException {
        Engine.canvas.pointerPressed(x, y);
        frames(2);
        for (int i = 1; i <= steps; ++i) {
            // Each step moves an equal share: 100 to 0 in 20 steps moves 5 per step.
            Engine.canvas.pointerDragged(x + (toX - x) * i / steps, y + (toY - y) * i / steps);
            frames(1);
        }
        Engine.canvas.pointerReleased(toX, toY);
        // After letting go there are frames for the flick and the spring-back.
        frames(8);
    }

    public static void tap(int x, int y) throws InterruptedException {
        // A tap is a drag that does not move.
        drag(x, y, x, y, 1);
    }
}
