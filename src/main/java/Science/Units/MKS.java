/*
 * Defines the measurement units. Each unit pairs a label and a symbol, split from one resource
 * text, with a number format and a dimension. The prefix shown with a unit comes from the prop
 * setting whose name matches the unit's name. That setting is read once when the constant is built
 * and again on every toString, so changing it changes later displays. uDouble.convertTo scales by
 * a prefix once per dimension, and uFormat does the number formatting.
 */
package Science.Units;

import Resources.RS;

import Util.prop;

public enum MKS
{
    // Units                (general name,      format,             dimension )
    Raw                     ( RS.getTxt("mks.raw"),               uFormat.FormatInt,  1)
    ,RawDbl                  ( RS.getTxt("mks.rawdbl"),            uFormat.FormatDbl,  1)
    ,Count                   ( RS.getTxt("mks.count"),             uFormat.FormatInt,  1)
    ,Percent                 ( RS.getTxt("mks.percent"),           uFormat.FormatDbl,  1)
    ,Meter                   ( RS.getTxt("mks.meter"),             uFormat.FormatDbl,  1)
    ,Wavelength              ( RS.getTxt("mks.wavelength"),        uFormat.FormatDbl,  1)
    ,Distance                ( RS.getTxt("mks.distance"),          uFormat.FormatDbl,  1)
    ,Second                  ( RS.getTxt("mks.second"),            uFormat.FormatDbl,  1)
    ,Radian                  ( RS.getTxt("mks.radian"),            uFormat.FormatDblHigh,  1)
    ,Degrees                 ( RS.getTxt("mks.degrees"),           uFormat.FormatDblHigh,  1)
    ,Joule                   ( RS.getTxt("mks.joule"),             uFormat.FormatDbl,  1)
    ,Watt                    ( RS.getTxt("mks.watt"),              uFormat.FormatDbl,  1)
    ,SquareMeter             ( RS.getTxt("mks.squaremeter"),       uFormat.FormatDbl,  2)
    ;
    
    /**
     * Set once in the constructor, from the resource text before and after its separator.
     */
    private String _name,_symbol;
    private uFormat _format;
    private int _dim;
    
    /**
     * The current display prefix. Every toString call replaces it, so getPrefix returns whatever
     * the last display used.
     */
    private Prefixes _pre;
    
    public Prefixes getPrefix()
    {
        return _pre;
    }
    
    public uFormat fmt()
    {
        return _format;
    }
    
    public String toString()
    {
        // A unit name that matches no setting gives prop.nothing rather than null, so get can be
        // called directly.
        String t=prop.fromName(_name).get();
        _pre=Prefixes.fromString(t);
        return _pre.toString(this);
    }
    
    
     private String getSymbol(String s)
     {
          String s2=RS.getTxt("seperator");
          int i=s.indexOf(s2);
          return s.substring(i+1,s.length());
     }

      private String getName(String s)
      {
          String s2=RS.getTxt("seperator");
          // The separator must be present. Otherwise indexOf gives -1 and substring(0,-1) throws
          // while the enum is being initialized.
          int i=s.indexOf(s2);
          return s.substring(0,i);
      }
      
    private MKS(String name,uFormat format, int dim)
    {
        _name=getName(name);
        _symbol=getSymbol(name);
        _dim=dim;
        _format=format;
        
        String t=prop.fromName(_name).get();
        _pre=Prefixes.fromString(t);
    }
    public String toSymbol()
    {
        return _symbol;
    }
    public String toName()
    {
        return _name;
    }
    public int dim()
    {
        return _dim;
    }
}
