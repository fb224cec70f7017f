/*
 * Holds one plugin's descriptor properties, read from a stream, together with the plugin instance
 * created from them.
 */
package Plugin;

import java.io.InputStream;
import java.util.Properties;

public class PluginProps {
	
	private IPlugin _IP;
	public IPlugin getIPlugin( ) { return _IP; };
	public void setIPlugin( IPlugin ip ) { _IP = ip; };
	 public String get( String key) {		
	    	// A missing key yields the empty default, never null.
	    	return props.getProperty( key,"");
	    }
	    
	    public int getI( String key) {
	    	// Throws NumberFormatException when the value, or the default for a missing key, is
	    	// not an integer.
	    	return Integer.valueOf(get( key)).intValue();		
	    }
	    
	    private Properties props = new Properties();
	    
	    public void loadFromStream( InputStream in) {		
	    	try 
	    	{
	    		// Load errors are printed, leaving the properties empty or partial.
	    		props.load( in);
		    }
			  catch (Exception e) { e.printStackTrace(); }

	    }
}
