// Stand-in for the jexxus networking library (not served by any registry): called members only.
package jexxus.common;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * One end of a connection. A message on the wire is a 4-byte big-endian length, then that many
 * bytes.
 */
public abstract class Connection
{
	private final DataOutputStream _out;

	protected Connection(OutputStream out)
	{
		_out = new DataOutputStream(out);
	}

	public synchronized void send(byte[] data, Delivery deliveryType)
	{
		try
		{
			_out.writeInt(data.length);
			_out.write(data);
			_out.flush();
		}
		catch (IOException e)
		{
			throw new RuntimeException("send failed", e);
		}
	}
}
