/*
 * Observable with one call, fire, that marks changed and notifies observers.
 */
package Science.DataCollection;

import java.util.Observable;

public class DataObservable extends Observable
{
	public void fire(Object o)
	{
		setChanged();
		notifyObservers(o);
	}
}
