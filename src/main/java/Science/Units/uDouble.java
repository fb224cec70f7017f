/*
 * Holds one named value in a unit, together with the text-field hooks of uText. convertTo rescales
 * the value for a prefix according to the unit's dimension.
 */
package Science.Units;

public class uDouble extends uText
{
    private double _d;
    private String _name;
    private MKS _unit;
    
    public double get()
    {
        return _d;
    }
    public void set(double d)
    {
        _d=d;
    }
    public uDouble clone()
    {
        return new uDouble(_unit,_name,_d);
    }
    public uDouble(MKS unit,String name,double d)
    {
        _name=name;
        _d=d;
        _unit=unit;
    }
    public uDouble(MKS unit,String name)
    {
        _name=name;
        _d=0.0;
        _unit=unit;
    }
    public MKS unit()
    {
        return _unit;
    }
    public void setUnit(MKS m)
    {
        _unit=m;
    }
    public String name()
    {
        return _name;
    }
    public void setName(String n)
    {
        _name=n;
    }
    public String toString()
    {
        // The number is printed raw by Double.toString; only the unit part follows the prefix
        // setting.
        return (Double.toString(_d)+" "+_unit.toString());
    }
    public double convertTo(Prefixes p)
    {
        double dcon=1.0;
        // Divides once per dimension. For example, 5e6 square meters with Kilo gives 5e6 / 1e3 /
        // 1e3 = 5.
        for(int i=0;i<_unit.dim();i++)
        {
            dcon/=p.toMult();
        }
        return get()*dcon;
    }
}
