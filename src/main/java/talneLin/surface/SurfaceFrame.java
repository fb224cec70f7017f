/*
 * Builds the surface window: a newSurfaceCanvas fills the centre, and a control strip along the
 * bottom holds a binning choice, a fill checkbox and two angle read-outs. Each control loads its
 * start value from prop and, when changed, writes the new value back to prop and then calls
 * getReady on the canvas. After packing, the constructor puts the frame at the bottom-left of the
 * screen, shows it only if prop.Surface_Visible is set, and fills the read-outs from the stored
 * SurfaceMetrics angles. setAngles can be called again later to refresh the read-outs in degrees.
 */
package talneLin.surface;

import Resources.RS;

import Util.prop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.text.FieldPosition;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import talneLin.app;

public class SurfaceFrame extends JFrame
{
  private newSurfaceCanvas 			_sc 		= null;
  private JPanel _jPanelCtrls = new JPanel();
  /**
   * The long placeholder text sets the labels' preferred width when pack runs, because setAngles
   * only replaces it after pack.
   */
  JLabel jlAlt = new JLabel("123456789098765");
  JLabel jlAz = new JLabel("123456789098765");
  JList jlbBinning = new JList();
  JCheckBox jcFill = new JCheckBox();
  
  public SurfaceFrame(String args) throws NoSuchMethodException, ClassNotFoundException, InstantiationException, IllegalAccessException
  {
    setTitle(RS.getTxt("window.surface")+app.kApp.getExtraTitle());
    
    _sc = new newSurfaceCanvas(this);
    
    setLayout(new BorderLayout());
    
    JPanel canvasPanel = new JPanel();
    canvasPanel.setLayout(new GridLayout(0, 1));
    canvasPanel.add(_sc);
    add(canvasPanel,BorderLayout.CENTER);
    
    String[] data  = {"2","4","8","16"};
    jlbBinning.setListData(data);
    jlbBinning.setVisibleRowCount(1);
    jlbBinning.setLayoutOrientation(JList.HORIZONTAL_WRAP);
    jlbBinning.setFixedCellWidth(16); 
    // Maps the stored binning to a list index (2, 4, 8 or 16 to 0 through 3); any other stored
    // value leaves nothing selected.
    int iSel = prop.SurfaceMetricsBinning.getI();
    if (iSel==2) jlbBinning.setSelectedIndex(0);
    else if (iSel==4) jlbBinning.setSelectedIndex(1);
    else if (iSel==8) jlbBinning.setSelectedIndex(2);
    else if (iSel==16) jlbBinning.setSelectedIndex(3);
    
    
    jlbBinning.addListSelectionListener(new ListSelectionListener(){
    	public void valueChanged(ListSelectionEvent e)
        {
        	// When the selection is cleared, getSelectedIndex returns -1, so iBin stays 1 and 1 is
        	// stored.
        	int i = jlbBinning.getSelectedIndex();
        	int iBin = 1;
        	if (i==0) iBin = 2;
        	else if (i==1) iBin = 4;
        	else if (i==2) iBin = 8;
        	else if (i==3) iBin = 16;
        	prop.SurfaceMetricsBinning.setI(iBin);
        	
        	_sc.getReady();
        }           
      }          
    );
    
    jcFill.setSelected(prop.SurfaceMetricsFill.getB());
    jcFill.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        if (jcFill.isSelected()) prop.SurfaceMetricsFill.setB(true);
        else prop.SurfaceMetricsFill.setB(false);
        
    	_sc.getReady();
      }           
    }
    );
    
    _jPanelCtrls.add(new JLabel("Binning"));
    _jPanelCtrls.add(jlbBinning);
    _jPanelCtrls.add(new JLabel("Fill"));
    _jPanelCtrls.add(jcFill);

    _jPanelCtrls.add(new JLabel("     Click and drag to change view!     "));
    _jPanelCtrls.add(jlAlt);
    _jPanelCtrls.add(new JLabel("     "));
    _jPanelCtrls.add(jlAz);
    
    add(_jPanelCtrls,BorderLayout.SOUTH);
    
    pack();
    
    // place the frame at the bottom-left corner of the screen
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    // The y position is the screen height minus the packed frame height, so the frame's bottom
    // edge meets the screen's bottom edge.
    setLocation(0,d.height-this.getHeight());
    
    if (prop.Surface_Visible.getB()) setVisible(true);

    // The window's close button leaves the frame open.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    _sc.repaint();
    
    // The stored angles are in radians, so they are scaled to degrees here: a stored Phi of 0.5
    // becomes about 28.65.
    double degreesPerRadian = 180/Math.PI;
    double phi = degreesPerRadian*SurfaceMetrics.Phi.getD().get();
    double theta = degreesPerRadian*SurfaceMetrics.Theta.getD().get();
    setAngles(phi,theta);
  }

  public newSurfaceCanvas getCanvas()
  {
	  return _sc;
  }
  
  DecimalFormat _fmt = new DecimalFormat("0.00");
  FieldPosition _fpos = new FieldPosition(0);
  /**
   * Formats each angle to two decimals with a shared DecimalFormat: 28.6479 becomes "28.65". Phi
   * goes to the first label and Theta to the second.
   */
  public void setAngles(double newPhi, double newTheta)
  {
	  StringBuffer buf1 = new StringBuffer();
	  this._fmt.format(newPhi,buf1,this._fpos);
	  jlAlt.setText(buf1.toString());
	  StringBuffer buf2 = new StringBuffer();
	  this._fmt.format(newTheta,buf2,this._fpos);
	  jlAz.setText(buf2.toString());
  }
  
}
