/*
 * Plays the server on a loopback port and speaks the game's packet format itself: a signed type
 * byte, an unsigned 2-byte length, then the body, whose text is read with readUTF. The handshake
 * accepts the connection, expects the hello -27 while a popup with a cancel command is up, answers
 * -27 with an empty body, and waits for the popup to close. The tests cover reconnecting with
 * keep-alive, the server closing the link, a missing server, a cancelled connect, and chat. The
 * static socket and streams always point to the latest accepted connection, and every handshake
 * replaces them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static main.GameRunner.frames;
import static main.GameRunner.key;
import static main.GameRunner.waitFor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import main.Engine;
import main.GameMidlet;
import main.GameRunner;

/** Connect, keep-alive and chat against a server that this test runs on a loopback port. */
public class NetworkTest {

    /**
     * Shared by all tests; noServerShowsTheError closes it and opens a new one on the same port.
     */
    private static ServerSocket server;
    private static Socket socket;
    private static DataInputStream in;
    private static DataOutputStream out;
    /**
     * The text of the last packet read, or null when its body was empty.
     */
    private static String text;

    @BeforeClass
    public static void startGame() throws Exception {
        // Port 0 lets the system pick a free port, which is then handed to the game.
        server = new ServerSocket(0);
        GameRunner.start(server.getLocalPort());
        handshake();
    }

    /** Accepts the game's connection, reads its hello and answers it. */
    private static void handshake() throws Exception {
        socket = server.accept();
        // A missing packet fails the test after 5 seconds instead of blocking it for good.
        socket.setSoTimeout(5000);
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
        assertEquals(-27, read());
        // While the game waits for the answer, its popup's centre command carries -2, the cancel
        // action.
        assertEquals(-2, Engine.popup.centerCommand.actionId);
        out.writeByte(-27);
        out.writeShort(0);
        waitFor(() -> Engine.popup == null);
    }

    private static int read() throws Exception {
        int type = in.readByte();
        // The length is read unsigned, so bodies up to 65535 bytes are read whole.
        byte[] body = new byte[in.readUnsignedShort()];
        in.readFully(body);
        // The body itself starts with readUTF's own 2-byte length, so text is only decoded when
        // the body is not empty.
        text = body.length > 0 ? new DataInputStream(new java.io.ByteArrayInputStream(body)).readUTF() : null;
        return type;
    }

    @Test
    public void connectSaysHelloWaitsForTheAnswerAndKeepsAlive() throws Exception {
        Network.instance().connect();
        handshake();
        // Moving lastActivity back 60000 ms makes the link look idle, so the next packet the game
        // sends is the keep-alive of type 0.
        Network.instance().client.lastActivity -= 60000L;
        assertEquals(0, read());
    }

    @Test
    public void serverClosingTheConnectionShowsTheError() throws Exception {
        Network.instance().connect();
        handshake();
        // Closing a socket's input stream closes the socket. The game then shows an error popup
        // whose centre command is OK (-1) and stops its client; '5' dismisses the popup.
        in.close();
        waitFor(() -> Engine.popup != null && Engine.popup.centerCommand.actionId == -1);
        assertFalse(Network.instance().client.running);
        key('5');
    }

    @Test
    public void noServerShowsTheError() throws Exception {
        int port = server.getLocalPort();
        // With the server closed, the connect fails. The finally block reopens the same port so
        // later tests can connect again.
        server.close();
        try {
            Network.instance().connect();
            waitFor(() -> Engine.popup != null && Engine.popup.centerCommand.actionId == -1);
            key('5');
        } finally {
            server = new ServerSocket(port);
        }
    }

    @Test
    public void cancelledConnectClosesWithoutAnError() throws Exception {
        Network.instance().connect();
        Socket pending = server.accept();
        // The connection is accepted but never answered, and '5' presses cancel. The popup goes
        // away at once with no error, and the client stops.
        key('5');
        assertEquals(null, Engine.popup);
        assertFalse(Network.instance().client.running);
        pending.setSoTimeout(5000);
        while (pending.getInputStream().read() >= 0) {
            // the hello, if it went out before the cancel; then the end: the game closed it
        }
        // The 25 frames give a late error popup time to appear, and the assert proves none does.
        frames(25);
        assertEquals(null, Engine.popup);
    }

    @Test
    public void chatSendsALineButNotAnEmptyOne() throws Exception {
        Network.instance().connect();
        handshake();
        key(-6);
        key('8');
        key('8');
        key('8');
        key('5');
        Display display = Display.getDisplay(GameMidlet.midlet);
        waitFor(() -> display.getCurrent() instanceof Form);
        Form form = (Form) display.getCurrent();
        TextField field = (TextField) form.get(0);

        // OK with an empty field leaves the form current and sends nothing. The timed-out read at
        // the end checks that nothing was sent.
        command(form, Command.OK);
        assertSame(form, display.getCurrent());
        field.setString("hello all");
        command(form, Command.OK);
        // Type 2 carries the chat line, and the game returns to the canvas after sending it.
        assertEquals(2, read());
        assertEquals("hello all", text);
        assertSame(Engine.canvas, display.getCurrent());

        display.setCurrent(form);
        command(form, Command.BACK);
        assertSame(Engine.canvas, display.getCurrent());
        // A 500 ms timeout is enough to show that Back sent nothing either. A packet read here
        // fails the test and names its text.
        socket.setSoTimeout(500);
        try {
            read();
            throw new AssertionError("sent " + text);
        } catch (SocketTimeoutException e) {
            // nothing sent: not the empty line, not Back
        }
    }

    /** Runs the form's command of that type through the form's listener, as its soft key does. */
    private static void command(Displayable form, int type) throws Exception {
        // The form's commands and listener are looked up by reflection and made accessible. Each
        // command of the wanted type is then passed to the listener, as its soft key would do.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        commands.setAccessible(true);
        listener.setAccessible(true);
        Vector all = (Vector) commands.invoke(form);
        for (int i = 0; i < all.size(); ++i) {
            Command command = (Command) all.elementAt(i);
            if (command.getCommandType() == type) {
                ((CommandListener) listener.invoke(form)).commandAction(command, form);
            }
        }
    }
}
