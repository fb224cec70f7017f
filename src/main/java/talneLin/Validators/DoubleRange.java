/*
 * Accepts a text field only when its text parses as a double within the inclusive bounds, and
 * names both bounds in the popup message.
 */
package talneLin.Validators;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTextField;

public class DoubleRange extends AbstractValidator {

	private double _dLow, _dHigh;
	private static final String _def1=" requires a valid number between ";
	private static final String _def2=" and ";

	public DoubleRange (JDialog parent, JTextField c,  String name, double dLow, double dHigh) {
		super (parent,c, name+_def1+Double.toString(dLow)+_def2+Double.toString(dHigh));
		_dLow=dLow;
		_dHigh=dHigh;
	}

	protected boolean validationCriteria(JComponent c) {
		String s=((JTextField)c).getText();
		try{
			double d=Double.parseDouble(s);
			// Both ends count as valid; NaN fails both comparisons and is rejected, and
			// unparseable text lands in the catch.
			if((d<=_dHigh) &&(d>=_dLow)) {
				return true;
			} else {
				return false;
			}
		}
		catch(Exception e){ 
			return false;
		}
	}


}
