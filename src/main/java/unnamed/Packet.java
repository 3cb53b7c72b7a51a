package unnamed;

/**
 * A packet; on the wire its type, a 2-byte length and its body.
 */
final class Packet {

    final byte type;
    byte[] body = new byte[0];

    Packet(byte type) {
        this.type = type;
    }
}
