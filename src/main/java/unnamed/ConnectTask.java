/*
 * Opens a socket connection for a NetworkClient on a worker thread, attaches its data streams,
 * starts a reader thread and a ConnectionMonitor thread, then sends a first packet. A
 * ConnectWatchdog thread starts before the attempt. The static NetworkClient.cancelled flag is
 * cleared first and read on failure, so a cancelled attempt exits silently. Any other failure
 * waits 500 ms, then closes the client and shows an error only when a listener is set.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

import main.Engine;

final class ConnectTask
  implements Runnable
{
  private final String url;
  final NetworkClient owner;
  
  ConnectTask(NetworkClient owner, String url)
  {
    this.owner = owner;
    this.url = url;
  }
  
  public final void run()
  {
    NetworkClient.cancelled = false;
    new Thread(new ConnectWatchdog(this)).start();
    this.owner.connecting = true;
    Thread.currentThread().setPriority(1);
    this.owner.running = true;
    try
    {
      NetworkClient.setSocket(this.owner, (SocketConnection)Connector.open(url));
      NetworkClient.setOutput(this.owner, ((OutputConnection)NetworkClient.getSocket(this.owner)).openDataOutputStream());
      this.owner.input = ((InputConnection)NetworkClient.getSocket(this.owner)).openDataInputStream();
      // The reader thread starts only after input has been assigned just above.
      new Thread(NetworkClient.getReader(this.owner)).start();
      this.owner.monitorThread = new Thread(new ConnectionMonitor(this.owner));
      this.owner.monitorThread.start();
      this.owner.lastActivity = System.currentTimeMillis();
      NetworkClient.send(this.owner, new Packet((byte)-27));
      this.owner.connecting = false;
    }
    catch (Exception e)
    {
      try
      {
        Thread.sleep(500L);
      }
      catch (InterruptedException ie) {}
      if (NetworkClient.cancelled) {
        return;
      }
      if (this.owner.listener != null)
      {
        this.owner.close();
        Engine.showMessage(Strings.connectionError);
      }
    }
  }
}
