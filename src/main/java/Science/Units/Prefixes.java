/*
 * Lists decimal prefixes, each with a symbol and name taken from resource text and a multiplier to
 * the base unit. MKS turns a stored symbol into a constant with fromString, and prints a prefixed
 * unit symbol with toString(MKS).
 */
package Science.Units;

import Resources.RS;

public enum Prefixes 
{
    // Prefixes       (Symbol,          multiplier )
    
    Kilo            ( RS.getTxt("pre.Kilo"),     1.0e3)
    ,Identity        ( RS.getTxt("pre.Identity"),  1.0e0)
    ,Centi           ( RS.getTxt("pre.Centi"),     1.0e-2)
    ,Milli           ( RS.getTxt("pre.Milli"),     1.0e-3)
    ,Micro           ( RS.getTxt("pre.Micro"),     1.0e-6)
    ,Nano            ( RS.getTxt("pre.Nano"),      1.0e-9)
    ;
    
    private String _name,_symbol;
    private double _multiplier;
    
    
     private String getSymbol(String s)
     {
          String s2=RS.getTxt("seperator");
          // The symbol starts one character past the separator's position, so the separator is
          // taken to be a single character.
          int i=s.indexOf(s2);
          return s.substring(i+1,s.length());
     }

      private String getName(String s)
      {
          String s2=RS.getTxt("seperator");
          int i=s.indexOf(s2);
          return s.substring(0,i);
      }
      
    private Prefixes(String name,double multiplier)
    {
        _name=getName(name);
        _symbol=getSymbol(name);
        _multiplier=multiplier;
    }
    public static Prefixes fromString(String s)
    {
        // Scans in declaration order, so when two prefixes share a symbol the earlier one wins. No
        // match falls back to Identity, whose multiplier is 1.
        for(Prefixes p : Prefixes.values())
        {
            if(p._symbol.equals(s))
            {
                return p;
            }
        }
        return Identity;
    }
    public String toString(MKS unit)
    {
        return " "+_symbol+unit.toSymbol();
    }
    public String toSymbol()
    {
        return _symbol;
    }
    public String toName()
    {
        return _name;
    }
    public double toMult()
    {
        return _multiplier;
    }
}
