// Stand-in for the jexxus networking library (not served by any registry): called members only.
package jexxus.common;

import jexxus.server.ServerConnection;

/**
 * Told of every client that connects, every message it sends and every connection that ends.
 */
public interface ConnectionListener
{
	void connectionBroken(Connection broken, boolean forced);

	void receive(byte[] data, Connection from);

	void clientConnected(ServerConnection conn);
}
