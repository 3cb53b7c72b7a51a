package unnamed;

/**
 * Receives the packets that the server sends.
 */
interface ConnectionListener {
    void receive(Packet packet);
}
