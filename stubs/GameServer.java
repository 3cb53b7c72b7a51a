/*
 * A plain stand-in for the game server, not the server itself: it accepts clients, prints each
 * packet it reads (its type, and the text where the body holds one) and answers the hello -27
 * with -27. Packets: a type byte, a 2-byte length, the body; a text is written with writeUTF.
 * Run: java stubs/GameServer.java [port]   (7777 by default)
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class GameServer {

    public static void main(String[] args) throws IOException {
        ServerSocket server = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : 7777);
        System.out.println("listening on port " + server.getLocalPort());
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> serve(socket)).start();
        }
    }

    private static void serve(Socket socket) {
        System.out.println("client " + socket.getRemoteSocketAddress());
        try (DataInputStream in = new DataInputStream(socket.getInputStream());
             DataOutputStream out = new DataOutputStream(socket.getOutputStream())) {
            while (true) {
                byte type = in.readByte();
                byte[] body = new byte[in.readUnsignedShort()];
                in.readFully(body);
                String text = "";
                if (body.length > 2) {
                    text = " " + new DataInputStream(new ByteArrayInputStream(body)).readUTF();
                }
                System.out.println("packet " + type + text);
                if (type == -27) {
                    out.writeByte(-27);
                    out.writeShort(0);
                    out.flush();
                }
            }
        } catch (IOException e) {
            System.out.println("client gone");
        }
    }
}
