/*
 * Polls a NetworkClient twice a second from its own thread and sends an empty type-0 packet once
 * the client has been quiet for more than QUIET milliseconds.
 */
package unnamed;

/**
 * Sends a keep-alive packet (type 0) after a quiet spell, while the client runs.
 */
final class ConnectionMonitor implements Runnable {

    private static final long QUIET = 20000L;
    private final NetworkClient client;

    ConnectionMonitor(NetworkClient client) {
        this.client = client;
    }

    public final void run() {
        while (client.running) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                return;
            }
            // The running flag is checked again after the sleep, so a client stopped during the
            // sleep sends nothing.
            if (client.running && System.currentTimeMillis() - client.lastActivity > QUIET) {
                NetworkClient.send(client, new Packet((byte) 0));
            }
        }
    }
}
