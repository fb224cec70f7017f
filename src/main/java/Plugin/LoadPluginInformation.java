/*
 * Scans a plugin directory for jar files and puts them all on one shared class loader. For each
 * jar containing an entry whose name ends in plugin.props, it reads that entry into a PluginProps,
 * instantiates the class named by its MainClassName key and appends the props to the caller's
 * list. Each plugin that was created is then initialised with the application object. If it
 * exposes IMenuItems, it is also handed the application's plugins menu. All of this runs inside
 * the constructor, and the classloader field must be set by loadPlugins before getPluginEntry uses
 * it.
 */
package Plugin;

import Util.prop;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.apache.log4j.Logger;
import org.apache.log4j.net.SocketAppender;

import talneLin.app;

public class LoadPluginInformation
{
	 private URLClassLoader classloader = null;
	 static Logger _logger =  Logger.getLogger( LoadPluginInformation.class);

	public LoadPluginInformation( String strPluginPath,  ArrayList<PluginProps> plugins ){
		
		if( prop.Debug.getB())
		{

			// While the debug flag is on, the static logger also sends its output to a socket on
			// the local host.
			_logger.addAppender( new SocketAppender( "localhost",4445) );
		}
		_logger.info( "LoadPluginInformation Constructor");
		loadPlugins( strPluginPath,plugins);
	 }
	
	
	private void getPluginEntry( PluginProps pp) 
	{
		try
		{
			_logger.info( "getPluginEntry " + pp.get( "MainClassName") );
         
         // Any failure, such as a missing class, a class that is not an IPlugin or one with no
         // usable no-arg constructor, is only logged, and the plugin stays unset.
         pp.setIPlugin( (IPlugin) classloader.loadClass( pp.get( "MainClassName") ).newInstance() ); 
		}
		catch ( Exception e)
		{
			_logger.error( e);
		}
	}
	
	
	private void loadPlugins( String pluginPath,ArrayList<PluginProps> plugins )
	{
		try
		{
			// first use a filefilter to get the jarfiles from the plugin directory
			 String[] jar = (new File( pluginPath)).list( new jarFileFilter());
			// abort there are no jar files
			 if (jar == null || jar.length == 0) 
				return;  
			// define an URL array for the classloader
			 URL[] url = new URL[jar.length];  
			// fill the array with the jar files
			 for (int i = 0; i < jar.length; i++) 
			 {
			 	// The jar name is appended directly to pluginPath, so the path must already end in
			 	// a separator.
			 	url[i] = new File(pluginPath + jar[i]).toURI().toURL();
	        }   		 
			// now create a classloader    
			 classloader = new URLClassLoader(url);   
			 _logger.info( "Plugins(jar) detected: " + jar.length);
			 
			 for ( int j=0; j<jar.length;j++)
			 {
				 _logger.info("Loading...");

				 JarFile jarFile = new JarFile(pluginPath + jar[j] );
			     System.out.println ( jar[j]);
			     // The jar is opened a second time just to find the descriptor, and the entry
			     // found is then read through this method's own jarFile.
			     ZipEntry pluginDescriptor = getPluginPathFileDescriptor( pluginPath+jar[j]);
			     if ( pluginDescriptor != null)
			     {
			    	 PluginProps pp = new PluginProps();
			    	 InputStream is = jarFile.getInputStream( pluginDescriptor );
		    		 pp.loadFromStream( is);
		    		 // closes the entry's stream too
		    		 jarFile.close();
					 getPluginEntry( pp);
					 // The props are added even when instantiation failed, so the list can hold
					 // entries that have no plugin.
					 plugins.add( pp);
					_logger.info( "    Name:" + pp.get( "FriendlyPluginName")+ ":" 
					                   + "    Main:" +pp.get( "MainClassName"));

						 // If getPluginEntry failed, getIPlugin() is null here, and this jar is
						 // skipped; later jars still load.
						 if (pp.getIPlugin() == null)
							 continue;
						 pp.getIPlugin().init( app.kApp );
						 IMenuItems iobj = ( IMenuItems) pp.getIPlugin().getInterface( "IMenuItems");
						 if (iobj != null)
							 iobj.addMenu( app.kApp.getPluginsMenu());
			    }	
			     else
			    	 jarFile.close();
			 }			 
			
		}
		catch (IOException e)
		{	
	   		e.printStackTrace();
		}
	    catch (Exception e)
	    {	
	    		e.printStackTrace();
	    }   
	}

	private ZipEntry getPluginPathFileDescriptor( String  fileName)
	{  
		JarFile jarFile = null;  
		try
		{		
			jarFile = new JarFile(fileName);
		    Enumeration e = jarFile.entries();
     		while (e.hasMoreElements())
     		{
     			JarEntry jarEntry = (JarEntry) e.nextElement();    
			    String file = jarEntry.getName();
			    // The first entry ending in plugin.props wins, whatever directory it sits in; only
			    // the entry is returned, so closing this JarFile in finally does not stop the
			    // caller reading it.
			    if (file.endsWith( "plugin.props") ) 
			    {
			       return jarFile.getEntry(file);
			    }
			}
		}
		catch (IOException e)
		{	
	   		e.printStackTrace();
		}
		finally 
		{  
			if (jarFile != null) 
			{  
				try 
				{	  
					jarFile.close();  
				}
				catch (IOException ioe) {}  
			}
		}  
        return null;
   }

 /**
  * Accepts names ending in lowercase .jar; the directory argument is ignored.
  */
 class jarFileFilter implements FilenameFilter 
 {
  	public boolean accept(File dir, String filename) 
      {
	    	if ( filename.endsWith( ".jar"))
	    	{
	    		return true;
	    	}
	    	return false;
	   }	
	}
}
