package Plugin;

import java.io.File;
import java.util.ArrayList;

public class PluginManager {

	 private ArrayList <PluginProps> _plugins = new ArrayList<PluginProps>( );
	 
	 public  void load(String strDir){
			 // Ends in a separator, because the loader appends jar names to this path directly.
			 new LoadPluginInformation( strDir + File.separator + "plugins" + File.separator, _plugins);
			  		 
	 }
	 
	 public int getPluginCount(){
		return _plugins.size();
	}
	 
	 public PluginProps getPlugin(int i ) {
			
			// A high index yields null; a negative one reaches ArrayList.get and throws.
			if ( i < getPluginCount( )) 	
				return _plugins.get( i );
			return null;
		 }
	 
	 
}
