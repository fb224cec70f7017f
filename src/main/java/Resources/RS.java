/*
 * Looks up text by key in the Resources.txt bundle, which is loaded on first use; a lookup that
 * fails prints a message and returns the empty string.
 */
package Resources;

import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class RS
{
	static Logger _logger =  Logger.getLogger(RS.class);
	private static ResourceBundle _txt = null; 
	
	static public String getTxt(String key)
	{
		if(_txt == null)
			_txt = ResourceBundle.getBundle( "Resources.txt");

		try
		{
			return (_txt.getString(key));  
		} catch (Exception e)
		{
			System.out.println("cannot load a resource, " + e.getMessage());   
		}
		return("");
	}


}
