// Stand-in for the jexxus networking library (not served by any registry): called members only.
package jexxus.server;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import jexxus.common.ConnectionListener;

/**
 * A TCP server: accepts clients on the TCP port and reads their messages. The UDP port and SSL
 * are not used.
 */
public class Server
{
	private final ConnectionListener _listener;
	private ServerSocket _socket;

	/**
	 * This stub ignores udpPort and useSSL and listens on TCP only, whereas jexxus can also use a
	 * UDP port and SSL.
	 */
	public Server(ConnectionListener listener, int tcpPort, int udpPort, boolean useSSL)
	{
		_listener = listener;
		try
		{
			_socket = new ServerSocket(tcpPort);
		}
		catch (IOException e)
		{
			System.err.println("Server: cannot listen on port " + tcpPort + ": " + e);
		}
	}

	public void startServer()
	{
		if (_socket == null)
			return;
		Thread t = new Thread(() -> {
			for (;;)
			{
				try
				{
					Socket s = _socket.accept();
					ServerConnection sc = new ServerConnection(s, _listener);
					Thread reader = new Thread(sc, "jexxus connection " + sc.getIP());
					reader.setDaemon(true);
					_listener.clientConnected(sc);
					reader.start();
				}
				catch (IOException e)
				{
					return;
				}
			}
		}, "jexxus server");
		t.setDaemon(true);
		t.start();
	}
}
