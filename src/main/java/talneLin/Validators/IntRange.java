/*
 * Accepts a text field only when its text parses as an int within the inclusive bounds, so 0 to
 * 100 accepts 100 and rejects 101.
 */
package talneLin.Validators;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTextField;

public class IntRange extends AbstractValidator {

	private int _iLow, _iHigh;
	private static final String _def1=" requires a valid number between ";
	private static final String _def2=" and ";

	public IntRange (JDialog parent, JTextField c,  String name, int iLow, int iHigh) {
		super (parent,c, name+_def1+Integer.toString(iLow)+_def2+Integer.toString(iHigh));
		_iLow=iLow;
		_iHigh=iHigh;
	}

	protected boolean validationCriteria(JComponent c) {
		String s=((JTextField)c).getText();
		try{
			int i=Integer.parseInt(s);
			// Text outside int's range, blanks or decimals such as 3.5 make parseInt throw, and
			// the catch then returns false.
			if(( i>_iHigh) ||( i<_iLow)) {
				return false;
			} else {
				return true;
			}
		}
		catch(Exception e){ 
			return false;
		}
	}


}
