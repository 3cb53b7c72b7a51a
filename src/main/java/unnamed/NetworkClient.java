/*
 * Holds one socket connection's streams and state. A separate thread running run() reads framed
 * packets (a type byte, an unsigned 2-byte length and the body) and hands each to the listener on
 * that thread. send writes the same framing from any thread, locking on the client so that frames
 * never interleave. cancelled is static and shared by every client; the watchdog and a user cancel
 * both set it.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

import main.Engine;

/**
 * One connection to the game server; run() is its reader.
 */
final class NetworkClient implements Runnable {

    static boolean cancelled;
    /**
     * Checked by the watchdog, which gives up only while this is true; close clears it.
     */
    boolean connecting;
    /**
     * close clears this before it closes the streams, so the reader's IOException after a
     * deliberate close shows no error.
     */
    boolean running;
    DataInputStream input;
    Thread monitorThread;
    long lastActivity;
    ConnectionListener listener;
    private SocketConnection socket;
    private DataOutputStream output;

    static void setSocket(NetworkClient client, SocketConnection socket) {
        client.socket = socket;
    }

    static SocketConnection getSocket(NetworkClient client) {
        return client.socket;
    }

    static void setOutput(NetworkClient client, DataOutputStream output) {
        client.output = output;
    }

    static Runnable getReader(NetworkClient client) {
        return client;
    }

    static void send(NetworkClient client, Packet packet) {
        try {
            // The type, the length and the body must leave together, or two senders could mix
            // their bytes.
            synchronized (client) {
                client.output.writeByte(packet.type);
                client.output.writeShort(packet.body.length);
                client.output.write(packet.body);
                client.output.flush();
            }
            // Updated only after a successful write.
            client.lastActivity = System.currentTimeMillis();
        } catch (Exception e) {
            // not connected, or the connection broke: the reader reports a lost connection
        }
    }

    /** Reads packets until the stream ends, then closes and reports the loss. */
    public final void run() {
        try {
            while (true) {
                Packet packet = new Packet(input.readByte());
                // An unsigned read, so a length runs from 0 to 65535.
                packet.body = new byte[input.readUnsignedShort()];
                input.readFully(packet.body);
                // The listener runs on this reader thread, not on the game loop.
                listener.receive(packet);
            }
        } catch (IOException e) {
            if (running) {
                close();
                Engine.showMessage(Strings.connectionError);
            }
        }
    }

    final void close() {
        running = false;
        connecting = false;
        try {
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
        }
    }
}
