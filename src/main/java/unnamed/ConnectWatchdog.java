/*
 * Sleeps ten seconds on its own thread; then, if the client is still connecting and no cancel came
 * first, it marks the connection cancelled, closes the client and shows the connection error.
 */
package unnamed;

import main.Engine;

/**
 * Gives up a connect that is still pending after a timeout.
 */
final class ConnectWatchdog implements Runnable {

    private static final long TIMEOUT = 10000L;
    private final ConnectTask task;

    ConnectWatchdog(ConnectTask task) {
        this.task = task;
    }

    public final void run() {
        try {
            Thread.sleep(TIMEOUT);
        } catch (InterruptedException e) {
        }
        if (task.owner.connecting && !NetworkClient.cancelled) {
            NetworkClient.cancelled = true;
            task.owner.close();
            Engine.showMessage(Strings.connectionError);
        }
    }
}
