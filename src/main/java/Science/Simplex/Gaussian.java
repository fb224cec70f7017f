package Science.Simplex;

/**
 * The Gaussian function is defined as
 * <pre>
 * f = peak * exp [ - 2 * ( x / w ) ^ 2 ]
 * </pre>
 * Where peak is the peak of the normal distribution and w is the 
 * width corresponding to the 1/e^2 points.
 *
 */
public class Gaussian extends AbstractFunction
{
	public static final String _strType = "Gaussian";

	private double _dWidth;
	private double _dPeak;

	public Gaussian( double dPeak, double dWidth)
	{
		super( 2 );

		// The stored width is half the given one, so a full width of 10 starts the fit at d[1] =
		// 5.
		_dWidth	= dWidth / 2.0;
		_dPeak	= dPeak;
	}

	/*
	 * Initializes the simplex for this function type.
	 */
	public void init( double [][] d )
	{
		d[0][0] = _dPeak;
		d[0][1] = _dWidth;
	}

	/*
	 *
	 * Compute the value of the function at location dPt in the
	 * coordinate system defined by the d array.
	 *
	 */
	public double valueAt( double[] d, double dPt )
	{
		// At dPt = d[1] the value is d[0]·e^-2, about 0.135 of the peak.
		double  dd = dPt / d[1];
		return d[0] * Math.exp( -2.0 * dd * dd );
	}
}
