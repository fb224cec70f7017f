/*
 * A named segment between two unit-tagged points that share one unit. It can be turned into an AWT
 * Line2D.
 */
package Science.Units;

import java.awt.geom.Line2D;

public class uLine2D
{
    private uPoint2D _b=null;
    private uPoint2D _e=null;
    private String _name;

    public uLine2D(double bx,double by,double ex,double ey,
                      MKS unit, String name)
    {
        _name=name;
        // The endpoints get empty names, and unit() reads the start point's unit.
        _b = new uPoint2D(bx,by,unit,"");
        _e = new uPoint2D(ex,ey,unit,"");
    }
    public MKS unit()
    {
        return _b.unit();
    }
    public String name()
    {
        return _name;
    }
    public String toString()
    {
        return ("{"+_b.toString()+", "+_e.toString()+"}");
    }
    /**
     * Returns the live point, so changes made through it move this line.
     */
    public uPoint2D getStart()
    {
        return _b;
    }
    public uPoint2D getEnd()
    {
        return _e;
    }
    public void set(double bx,double by,double ex,double ey)
    {
        _b.setX(bx);
        _b.setY(by);
        _e.setX(ex);
        _e.setY(ey);
    }
    public Line2D.Double getLine()
    {
        // Builds a new Line2D from the current coordinates; later set calls do not change it.
        return new Line2D.Double(_b.getPoint(),_e.getPoint());
    }
}
