/*
 * Lets a value drive up to four Swing text fields. Each addN keeps one field, and the matching
 * setTextN writes to that field if one was attached.
 */
package Science.Units;

import javax.swing.JTextField;

public class uText
{
    private JTextField _jtf1;
    private JTextField _jtf2;
    private JTextField _jtf3;
    private JTextField _jtf4;  
    /**
     * Returns its argument, so attaching and using the field fit in one expression. Calling it
     * again replaces the earlier field.
     */
    public JTextField add1(JTextField jtf1)
    {
        _jtf1 = jtf1;
        return _jtf1;
    }
    public JTextField add2(JTextField jtf2)
    {
        _jtf2 = jtf2;
        return _jtf2;
    }
    public JTextField add3(JTextField jtf3)
    {
        _jtf3 = jtf3;
        return _jtf3;
    }
    public JTextField add4(JTextField jtf4)
    {
        _jtf4 = jtf4;
        return _jtf4;
    }

    public void setText1(String s)
    {
        // With no field attached, the text is silently dropped.
        if(_jtf1!=null)
        {
            _jtf1.setText(s);
        }
    }
    public void setText2(String s)
    {
        if(_jtf2!=null)
        {
            _jtf2.setText(s);
        }
    }
    public void setText3(String s)
    {
        if(_jtf3!=null)
        {
            _jtf3.setText(s);
        }
    }
    public void setText4(String s)
    {
        if(_jtf4!=null)
        {
            _jtf4.setText(s);
        }
    }
}
