/*
 * Holds three parallel arrays of capacity iMax, with _iValues counting the entries in use.
 */
package Science.Types;

public class IntArray
{
	// The data array being copied or used, etc.
	private int[] _axisValue;
	private int[] _axisValueFit;
	private double[] _axisDist;
	private int _iValues = 0;

	public int[] getValueArray() { return _axisValue; }
	public int[] getFitArray() { return _axisValueFit; }
	public double[] getDistArray() { return _axisDist; }
	public void setIValue(int iValues) { _iValues = iValues;}
	public int getIValues() { return _iValues; }

	/**
	 * Zeroes only the value and distance entries below _iValues, leaves the fit array as it is,
	 * and then resets the count to 0.
	 */
	public void clear() {
		for(int i = 0; i < _iValues; i++) {
			_axisValue[i] = 0;
			_axisDist[i] = 0;
		}

		_iValues = 0;
	}

	public IntArray(int iMax) {
		_axisValue = new int[iMax];
		_axisValueFit = new int[iMax];
		_axisDist = new double[iMax];
	}

}
