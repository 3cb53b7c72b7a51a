package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import main.Engine;
import main.GameMidlet;

/**
 * The game's connection to the server named by the JAD attribute Server-URL.
 */
final class Network implements ConnectionListener {

    private static Network instance;
    NetworkClient client;

    static Network instance() {
        if (instance == null) {
            instance = new Network();
        }
        return instance;
    }

    /** Connects, showing the wait message with a cancel command until the server answers the hello. */
    final void connect() {
        MessagePopup wait = new MessagePopup();
        // The Cancel command has action id -2.
        wait.show(Strings.delayedText, null, new MenuItem(Strings.CANCEL, -2), null);
        Engine.popup = wait;
        client = new NetworkClient();
        client.listener = this;
        // The connect runs on its own thread, so the loop keeps painting the wait popup.
        new Thread(new ConnectTask(client, GameMidlet.midlet.getAppProperty("Server-URL"))).start();
    }

    /** Sends a packet whose body is the text, written with writeUTF. */
    final void send(byte type, String text) {
        Packet packet = new Packet(type);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            // writeUTF puts a two-byte length before the text. A ByteArrayOutputStream does not
            // throw here.
            new DataOutputStream(body).writeUTF(text);
        } catch (IOException e) {
        }
        packet.body = body.toByteArray();
        NetworkClient.send(client, packet);
    }

    public final void receive(Packet packet) {
        // Type -27 is the server's answer to the hello; it closes the wait popup.
        if (packet.type == -27) {
            Engine.popup = null;
        }
    }
}
