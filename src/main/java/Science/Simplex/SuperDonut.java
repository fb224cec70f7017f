package Science.Simplex;

/**
 * Only peak and half-width are fitted; the order stays fixed.
 */
public class SuperDonut extends AbstractFunction
{
	public static final String _strType = "SuperDonut";

	private double _dWidth;
	private double _dPeak;
	private double _dOrder = 2;

	public SuperDonut( double dPeak, double dWidth, double dOrder )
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
		// The value is zero at dPt = 0 and peaks where dd = 0.5, at about 0.184·d[0], so d[0] is
		// not the maximum.
		double  dd = Math.pow( (dPt/d[1]), 2.0*_dOrder );
		return d[0] * dd * Math.exp( -2.0 * dd );
	}
}
