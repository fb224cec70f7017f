/*
 * Contract for a plugin's main class: initialised first, then queried for interfaces by name.
 */
package Plugin;

import talneLin.app;

public interface IPlugin
{
	public void init( app ka );
	public Object getInterface( String className );
}
