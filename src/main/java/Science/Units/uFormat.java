/*
 * Number formats built from resource pattern pieces: either a whole-number pattern alone, or one
 * followed by a decimal point and a fraction pattern. toString(uDouble) formats the bare value
 * without a unit. toString(uPoint2D) wraps both coordinates in opening text, a separator plus a
 * space, and closing text.
 */
package Science.Units;

import Resources.RS;

import java.text.DecimalFormat;
import java.text.FieldPosition;

public enum uFormat 
{
    FormatDbl               ( RS.getTxt("fmt.int") +
                              RS.getTxt("fmt.decimalpoint") +
                              RS.getTxt("fmt.dbl") ),
                              
    FormatDblHigh           ( RS.getTxt("fmt.int") +
                              RS.getTxt("fmt.decimalpoint") +
                              RS.getTxt("fmt.dblhigh") ),
                              
    FormatInt               ( RS.getTxt("fmt.int") );
    
    /**
     * One DecimalFormat per constant, shared by every caller of that format.
     */
    private DecimalFormat _fmt;
    private FieldPosition _fpos;
    
    private String _pre=RS.getTxt("fmt.pre");
    private String _post=RS.getTxt("fmt.post");
    private String _sep=RS.getTxt("fmt.seperator")+" ";
    
    public String toString(uDouble u)
    {
        return align(u.get());
    }
    public String toString(uPoint2D p)
    {
        return _pre+align(p.getX())+_sep+align(p.getY())+_post;
    }
    uFormat(String pattern)
    {
        _fmt=new DecimalFormat(pattern);
        // Needed only by format's signature; the position it records is never read.
        _fpos=new FieldPosition(0);
    }
    private String align(double x)
    {
        StringBuffer sb=new StringBuffer();
        _fmt.format(x, sb, _fpos);
        return sb.toString();
    }
}
