package talneLin;

/**
 * list the palette colors that need to be transformed
 */

enum colors
{
	/**
	 * Palette colors to transform, each paired with an integer value.
	 */
	Null(0),
	/**
	 * Bottom and MagentaBottom share the same value, 256.
	 */
	Bottom(256),
	MagentaBottom(256),
	RedBottom(277),
	YellowBottom(324),
	GreenBottom(362),
	TielBottom(426),
	BlueBottom(448),
	PurpleBottom(469),
	;
	private int _i;
	public int get(){return(_i);}
	colors(int i)
	{
		_i=i;
	}
}
