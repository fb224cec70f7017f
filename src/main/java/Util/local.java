/*
 * Keeps machine-local settings in a static Properties table keyed by constant name, loaded from
 * and saved to vBeamLocal.props in the working directory. get falls back to the constant's default
 * when no value is stored. save writes each default back first, so it appears in the file. Errors
 * on load or save are printed to standard output and not rethrown.
 */
package Util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public enum local
{
    Local               ( "" );
    
    private String _defValue;
    /**
     * Public and static, so any code can change it directly. Keys that match no constant are kept
     * and saved too.
     */
    public static Properties properties;
    static Logger _logger;

    static { properties = new Properties();
        _logger = Logger.getLogger(local.class); }
    
    local(String defValue)
    {
        _defValue=defValue;
    }
    public void set(String s)
    {
        properties.setProperty(this.toString(),s);
    }
    public String get()
    {
        return properties.getProperty(this.toString(),_defValue);
    }
    public static void load()
    {
        try {
              InputStream stream = new FileInputStream("vBeamLocal.props"); 
        
            // loadFromStream catches its own errors, so close still runs after a bad file.
            loadFromStream(stream);
            stream.close();
            } catch (Exception e) {
                System.out.println("cannot load in local, "+e.getMessage());
            } 
    }
    public static void loadFromStream(InputStream stream)
    {
        try {
             properties.load(stream);
            } catch (Exception e) {
                System.out.println("cannot load in loadFromStream, "+e.getMessage());
            } 
    }
    
    public static void save()
    {
        try {
             OutputStream stream = 
             new FileOutputStream("vBeamLocal.props");

            saveToStream(stream);
            stream.close();
            } catch (Exception e) {
                System.out.println("cannot save in local, "+e.getMessage());
            } 
    }
    public static void saveToStream(OutputStream stream)
    {
        try {
            for(local p : local.values())
            {
                // write the current value (or its default) back so that it is stored
                String tmp=p.get();
		p.set("abc123");
		p.set(tmp);
            }
            properties.store(stream,"___vBeam Local___");
            } catch (Exception e) {
                System.out.println("cannot saveToStream, "+e.getMessage());
            } 
    }

}
