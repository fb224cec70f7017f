package Science.Simplex;

/**
 * Nelder-Mead fit of an AbstractFunction to (x, y) points. Each vertex row holds the parameters,
 * then the sum of squared residuals, then the mean relative deviation.
 */
public class simplex
{
	/**
	 * Arrays of data over which the fit is to be performed.
	 */
	private double[] _xData;
	private int[]    _yData;
	private int      _numPoints;

	/**
	 * Function being fit.
	 */
	private AbstractFunction _func;
	
	/**
	 * The number of iterations the simplex should make in
	 * order to fit.
	 */
	private final int IterFactor = 6;

	/**
	 * Constants controlling the simplex algorithm.
	 */
    private final double ALPHA = -1.0;
	private final double BETA  =  0.5;
	private final double GAMMA =  2.0;
	private final double ROOT2 = Math.sqrt( 2.0 );
	private int _numParams;
	private int	_numVertices;
	private int _worst;
	private int _nextWorst;
	private int _best;
	private double[][]  _simp;
	private double[]	_next;
	private int			_numIter;
	private int			_maxIter;
	private int			_restarts;
	private double		_maxError;

	public double		_percentVariance = 0.0;

	public simplex( double[] xData, int[] yData, int numPoints )
	{
		_xData 		= xData;			
		_yData 		= yData;			
		_numPoints 	= numPoints;			
	}


	/**
	 * Returns the value of the best vertex in the simplex,
	 * i.e., the fit for the data.
	 */
	public void getFit( double d[] )
	{
		int i;
		// Copies _numParams + 2 values, so d must be that long; meaningful only after doFit.
		for( i = 0; i <= _numParams + 1; i++ )
			d[i] = _simp[_best][i];
		
		// Could add a simple "goodness of fit" here
		// like variance, or percent variance or r^2
	}


	/** 
	 * Performs the fit of the data with the given function.
	 *
	 * In the simplex, _simp[i] is the i'th vertex,
	 * _simp[i][n] is the i'th vertex's n'th dimension,
	 * _simp[i][_numParams] is the sum of squared residuals at 
	 * that point, _simp[i][_numParams+1] the average
	 * relative deviation at that point.
	 * 
	 * @param func AbstractFunction, underlying function to use
	 * for fitting the data.
	 */
	public void doFit( AbstractFunction func )
	{
		if ( null == func )
			throw new IllegalArgumentException("Invalid function type");

		_func = func;

		initialize();
		// Row 0 already holds the starting values from init, so restarting from vertex 0 builds
		// the simplex around them.
		restart( 0 );

		_numIter = 0;

		// Start of the Full Simplex Loop
	
		boolean done = false;
		double [] center = new double[_numParams];

		while ( !done )
		{
			_numIter++;

			// Reflection through the mean of all the vertices
			// excepting the worst one is where this algorithm name
			// comes from. Calculate the mean.

			for( int j=0; j < _numParams; j++ )
				center[j] = 0.0;

			for( int i=0; i < _numVertices; i++ )
			{
				if ( i != _worst )
				{
					for ( int j = 0; j < _numParams; j++ )
						center[j] = center[j] + _simp[i][j];
				}		
			}

			// Reflect the worst vertex through the mean.
			for( int i=0; i < _numParams; i++ )
			{
				// The sum covers every vertex but the worst, which is _numParams of them. ALPHA =
				// -1 gives 2·center - worst; center 1, worst 3 reflects to -1.
				center[i] = center[i] / _numParams;
				_next[i] = center[i] + ALPHA*(_simp[_worst][i]-center[i]);
			}			

			// Evaluate the reflected point.
			// Sum the square of the residuals (e = data - model)
			// in the vertex location variable dimension after the
			// parameters that describe the vertex position.

			sumResiduals( _next );

			// Does the reflected point warrant an expansion?
			// If so, expand.

			if(_next[_numParams] <= _simp[_best][_numParams])
			{
				// The reflected point must replace the worst first. The expansion then extends it
				// (center 1, reflected -1, expanded -3), and the check below keeps the expansion
				// only if it beats the reflected point.
				newVertex();

				// Expand the reflection

				for( int i=0; i < _numParams; i++ )
					_next[i] = center[i] + GAMMA*(_simp[_worst][i]-center[i]);

				// Evaluate the expanded vertex
				// Did the expansion improve the function?

				sumResiduals( _next );
				if ( _next[_numParams] <= _simp[_worst][_numParams] )	
					newVertex();
			} 
			else 
			{
				// Does the reflected point warrant any action at all?
				// If not, try a contraction. If it works out, do it.

				if(_next[_numParams] <= _simp[_nextWorst][_numParams])
				{
					newVertex();
				} 
				else 
				{
					// Contracts halfway from the center toward the worst vertex.
					for( int i=0; i < _numParams; i++ )
						_next[i] = center[i] + BETA*(_simp[_worst][i]-center[i]);

					sumResiduals( _next );
					if ( _next[_numParams] <= _simp[_nextWorst][_numParams] )	
					{		
						newVertex();
						// Otherwise reduce the size of the simplex by contracting all
						// vertices along the line connecting them to the best vertex.
					} 
					else
					{
						for ( int i = 0; i < _numVertices; i++ )
						{
							if ( i != _best )
							{
								// The loop also reaches slot _numParams, which sumResiduals then
								// recomputes.
								for ( int j = 0; j < _numVertices; j++ )
									_simp[i][j] = (_simp[i][j]+_simp[_best][j])*BETA;
								sumResiduals( _simp[i] );
							}
						}
					}
				}
			}

			// Find the next worst one to do again

			order();

			// Relative spread of best and worst residuals; 1.0E-10 keeps the divisor nonzero when
			// both are zero. Best 9 and worst 11 give 0.2, still above 0.01.
			double rtol = 2.0 * Math.abs( _simp[_best][_numParams] - _simp[_worst][_numParams] ) /
				( Math.abs( _simp[_best][_numParams] ) + Math.abs( _simp[_worst][_numParams] ) + 1.0E-10 );

			if ( _numIter >= _maxIter )
				done = true;
			else if ( rtol < _maxError )
			{
				// With _restarts set to 0, the first convergence ends the fit.
				if ( --_restarts < 0 )
					done = true;
				else
					restart( _best );
			}
		}
	}

	//------------------------------------------------------------------
	// Functions that implement various parts of the algorithm.


	/**
	 * Initializes the fitting algorithm.
	 */
	void initialize()
	{
		_numParams   = _func.getNumParams();
		_numVertices = _numParams + 1;

		// Each row has _numParams coordinates plus two result slots.
		_simp = new double[_numVertices][_numVertices + 1];
		_next = new double[_numVertices + 1];	

		// With two parameters this allows 6·2·2 = 24 iterations.
		_maxIter = IterFactor * _numParams * _numParams;
		_restarts = 0;
		_maxError = 1.0E-2;

		// Initialize simplex
		_func.init( _simp );

	}


	void restart( int var )
	{
		int i;

		for( i=0; i < _numParams; i++ )
			_simp[0][i] = _simp[var][i];

		sumResiduals( _simp[0] );	

		double [] step = new double[_numParams];
		for( i = 0; i < _numParams; i++ )
		{
			/* Compute the size of the initial simplex
			 * as half of each initial dimension
			 * except when that dimension is 0.0.
			 */
			step[i] = _simp[0][i] / 2.0;
			// A zero parameter would otherwise give a zero step and a flat simplex.
			if ( 0.0 == step[i] )
				step[i] = 0.01;
		}

		double [] p = new double[_numParams];
		double [] q = new double[_numParams];

		for ( i = 0; i < _numParams; i++ )
		{
			// Regular-simplex offsets. With two parameters p ≈ 0.966·step and q ≈ 0.259·step. Each
			// new vertex adds q to every coordinate of the previous one and p to one coordinate.
			p[i] = step[i] * ( Math.sqrt( _numVertices ) + _numParams - 1.0 ) / ( _numParams * ROOT2 );
			q[i] = step[i] * ( Math.sqrt( _numVertices ) - 1.0 ) / ( _numParams * ROOT2 );
		}

		for ( i = 1; i < _numVertices; i++ )
		{
			/* Construct this vertex 
			 */
			for( int j = 0; j < _numParams; j++ )
				_simp[i][j] = _simp[i-1][j] + q[j];
			_simp[i][i-1] = _simp[i][i-1] + p[i-1];

			sumResiduals( _simp[i] );
		}

		// order() only moves an index on a strict comparison, so all three start from vertex 0.
		_best = 0;
		_worst = 0;
		_nextWorst = 0;
		order();
	}


    /**
     * Sum the square of the residuals (e = data - model)
     * in the vertex location variable dimensions after the
     * parameters that describe the vertex position.
     */
	void sumResiduals( double [] x )
	{
		x[_numParams] = 0;
		double var = 0.0, sum = 0.0;
		for ( int i = 0; i < _numPoints; i++ )
		{
			double d = _func.valueAt( x, _xData[i] ) - _yData[i];

			// Points with zero counts add to the squared residual but not to the relative
			// deviation, which is still divided by all points. With no points it is NaN.
			if ( _yData[i] != 0 )
			{
				var = var + Math.abs( (d) / _yData[i] );
				sum = sum + _yData[i];
			}

			x[_numParams] += d*d;
		}
		x[_numParams+1] = var / _numPoints;	
	}


	/**
	 * The new vertex replaces the worst vertex.
     */
	void newVertex()
	{
		for( int i = 0; i < _numVertices + 1; i++ )
			_simp[_worst][i] = _next[i];
	}

    /**
	 * Find the vertices that currently have the lowest (_best),
	 * highest (_worst), and the second highest (_nextWorst) function values.
	 */
	void order()
	{

		for( int i = 0; i < _numVertices; i++ )
		{
			if ( _simp[i][_numParams] < _simp[_best][_numParams] )
				_best = i;
		
			if ( _simp[i][_numParams] > _simp[_worst][_numParams] )
				_worst=i;
		}

		// Seeded with the best vertex, then raised to the highest residual among the vertices
		// other than the worst; ties keep the lower index.
		_nextWorst = _best;
		for( int i = 0; i < _numVertices; i++ )
		{
			if ( ( i != _worst ) && ( _simp[i][_numParams] > _simp[_nextWorst][_numParams] ) )
				_nextWorst = i;
		}

	}
}
