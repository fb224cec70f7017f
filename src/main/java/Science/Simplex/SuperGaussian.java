package Science.Simplex;

/**
 * Only peak and half-width are fitted; the order stays fixed.
 */
public class SuperGaussian extends AbstractFunction
{
	public static final String _strType = "SuperGaussian";

	private double _dWidth;
	private double _dPeak;
	private double _dOrder;

	public SuperGaussian( double dPeak, double dWidth, double dOrder )
	{
		super( 2 );

		_dWidth	= dWidth / 2.0;
		_dPeak	= dPeak;
		_dOrder = dOrder;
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
		// Order 1 gives the Gaussian, and any order gives d[0]·e^-2 at dPt = d[1].
		double  dd = Math.pow( dPt/d[1] , 2.0 * _dOrder );
		return d[0] * Math.exp( -2.0 * dd );
	}
}
