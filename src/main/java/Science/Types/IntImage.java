/*
 * Wraps one int array of ix*iy entries that getI returns directly.
 */
package Science.Types;

public class IntImage
{
	private int[] _i = null;
	public int[] getI() { return _i; }



	public IntImage( int ix, int iy )
	{
		_i = new int[ix*iy];
	}
}
