/*
 * Contract for collectors that start, pause, stop, clear and take or drop an Observer.
 */
package Science.DataCollection;

import java.util.Observer;

public interface DataCollector
{
	public void start();
	public void start(Observer o, int iCount);
	public void removeObserver(Observer o);
	public void pause();
	public void stop();
	
	public void clear();
}
