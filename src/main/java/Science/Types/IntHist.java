/*
 * Wraps a fixed 512-entry int array that getI returns directly.
 */
package Science.Types;

public class IntHist
{
	private int[] _i = null;
	public int[] getI() { return _i; }



	public IntHist()
	{
		_i = new int[512];
	}
}
