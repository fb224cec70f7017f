// Stand-in for the jexxus networking library (not served by any registry): called members only.
package jexxus.server;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;

import jexxus.common.Connection;
import jexxus.common.ConnectionListener;

/**
 * A client's connection on the server: a thread reads its messages and hands each to the listener.
 */
public class ServerConnection extends Connection implements Runnable
{
	private final Socket _socket;
	private final ConnectionListener _listener;

	ServerConnection(Socket socket, ConnectionListener listener) throws IOException
	{
		super(socket.getOutputStream());
		_socket = socket;
		_listener = listener;
	}

	public String getIP()
	{
		return _socket.getInetAddress().getHostAddress();
	}

	public void run()
	{
		try (DataInputStream in = new DataInputStream(_socket.getInputStream()))
		{
			for (;;)
			{
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				try
				{
					_listener.receive(data, this);
				}
				catch (RuntimeException e)
				{
					e.printStackTrace();
				}
			}
		}
		catch (IOException e)
		{
			_listener.connectionBroken(this, false);
		}
	}
}
