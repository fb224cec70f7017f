package Science.Simplex;

/**
 * numParams sets the simplex size; init must fill row 0 with that many starting values, the ones
 * valueAt reads.
 */
public abstract class AbstractFunction
{
	private int _numParams;
	
	/**
	 * Returns number of parameters for this function.
	 */
	public int getNumParams() { return _numParams; }
	
	/**
	 * Initializes the simplex for this function type.
	 */
	public abstract void init( double d[][] );

	/**
	 * Computes the function value at a particular location.
	 */
	public abstract double valueAt( double d[], double dPt );


	public AbstractFunction( int numParams )
	{
		_numParams = numParams;
	}
}
