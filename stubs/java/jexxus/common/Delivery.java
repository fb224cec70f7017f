// Stand-in for the jexxus networking library (not served by any registry): called members only.
package jexxus.common;

/**
 * How a message is sent. This stand-in sends every message over its TCP connection.
 */
public enum Delivery
{
	RELIABLE
}
