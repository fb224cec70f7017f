/*
 * A named point whose x and y are uDouble values in one unit, with the text-field hooks of uText.
 * Coordinates are read and written as doubles or through an AWT Point2D, and getPoint always
 * returns a fresh one.
 */
package Science.Units;

import java.awt.geom.Point2D;

public class uPoint2D extends uText
{
    private uDouble _x=null;
    private uDouble _y=null;
    private String _name;

    public uPoint2D clone()
    {
        // The constructor copies only the numbers into new uDouble objects, so the clone shares
        // nothing with this point.
        return new uPoint2D(_x,_y,_x.unit(),_name);
    }
    public uDouble _getX()
    {
        return _x;
    }
        public uDouble _getY()
    {
        return _y;
    }
 
    /**
     * Only x.get() and y.get() are used. The units and names of x and y are dropped, and unit is
     * applied instead.
     */
    public uPoint2D(uDouble x,uDouble y,MKS unit, String name)
    {
        _name=name;
        _x = new uDouble(unit,"",x.get());
        _y = new uDouble(unit,"",y.get());
    }
    public uPoint2D(double x,double y,MKS unit, String name)
    {
        _name=name;
        _x = new uDouble(unit,"",x);
        _y = new uDouble(unit,"",y);
    }
    public MKS unit()
    {
        return _x.unit();
    }
    public String name()
    {
        return _name;
    }
    public String toString()
    {
        return ("["+_x.toString()+", "+_y.toString()+"]");
    }
    public double getX() {return _x.get();}
    public void setX(double x) {_x.set(x);}
    public double getY() {return _y.get();}
    public void setY(double y) {_y.set(y);}
    
    public Point2D.Double getPoint()
    {
        return new Point2D.Double(_x.get(),_y.get());
    }
    public void setPoint(Point2D.Double v)
    {
        _x.set(v.getX());
        _y.set(v.getY());
    }
}
