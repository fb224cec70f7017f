/*
 * Lays out the image view: the false-colour bar above, the frame canvas in the centre and a
 * right-aligned row of buttons below. The buttons send their action commands back to this panel,
 * which matches each command text against the appCtls entries and hands the event to the matching
 * doit. setBtnState copies the display properties into the toggle buttons, and syncWithVideoSize
 * passes a new video resolution on to the canvas.
 */
package talneLin;

import Science.FrameGrabber.resolutionState;

import Util.prop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class FrameGrabberPanel extends JPanel implements ActionListener
{

  private FalseColorBar _ColorBar    = null;
  private JPanel        _jPanelBar   = new JPanel();
  private JPanel        _jPanelImg   = new JPanel();
  private JPanel        _jPanelBtns  = new JPanel();
  public FrameGrabberCanvas       _FGCanvas    = null;
  
  public FrameGrabberPanel() {

    super();
    
    setLayout(new BorderLayout());
    
    _ColorBar = new FalseColorBar(new Dimension(640, 20));

    if (_ColorBar != null)
    {
      
      _jPanelBar.add(_ColorBar);
      add(_jPanelBar, BorderLayout.NORTH);
      
    }

    _FGCanvas = new FrameGrabberCanvas(new Dimension(640,480));

    if (_FGCanvas != null)
    {
      _jPanelImg.add(_FGCanvas);
    }

    add(_jPanelImg, BorderLayout.CENTER);

    _jPanelBtns.setLayout(new FlowLayout(FlowLayout.RIGHT));

    _jPanelBtns.add(appCtls.Palettes.makeButton(this));
    
    // Background subtraction is offered unless the app version equals app.kiStudent, and the
    // set-fixed-to-centroid button appears only when a boolean flag on app is set.
    if (app.kApp.getVersion()!=app.kiStudent) 
        _jPanelBtns.add(appCtls.BackgroundSub.makeButton(this));
    
    if(app.kbWilcox)
        _jPanelBtns.add(appCtls.SetFixedToCentroid.makeButton(this));
    
    _jPanelBtns.add(appCtls.ShowFix.makeToggleButton(this));
    _jPanelBtns.add(appCtls.ShowROI.makeToggleButton(this));
    _jPanelBtns.add(appCtls.ShowCentroid.makeToggleButton(this));
    _jPanelBtns.add(appCtls.ShowDiam.makeToggleButton(this));
    // Toggle states are set from the saved properties before the row is shown.
    setBtnState();
    add(_jPanelBtns, BorderLayout.SOUTH);

  }
  
  /**
   * Each toggle's selected state mirrors its property, so this can be called again after the
   * properties change.
   */
  public void setBtnState()
  {
    
    if (prop.showFixedCross.getB())
    {
        appCtls.ShowFix.getTButton().setSelected(true);
    }
    else
    {
        appCtls.ShowFix.getTButton().setSelected(false);
    }    

    if (prop.ShowROI.getB())
    {
        appCtls.ShowROI.getTButton().setSelected(true);
    }
    else
    {
        appCtls.ShowROI.getTButton().setSelected(false);
    }    

    if (prop.ShowCentroid.getB())
    {
        appCtls.ShowCentroid.getTButton().setSelected(true);
    }
    else
    {
        appCtls.ShowCentroid.getTButton().setSelected(false);
    }    
    if (prop.ShowDiam.getB())
    {
        appCtls.ShowDiam.getTButton().setSelected(true);
    }
    else
    {
        appCtls.ShowDiam.getTButton().setSelected(false);
    }
  }
   
  public void actionPerformed(ActionEvent ae)
  {

    // The first matching command text runs its action and returns; a command that matches nothing
    // is ignored.
    String action = ae.getActionCommand();

     if (action.equals(appCtls.ShowROI.getTxt()))
     {
      
        appCtls.ShowROI.doit(ae);
        
       return;
    }
     
    if (action.equals(appCtls.ShowCentroid.getTxt()))
    {
     
      appCtls.ShowCentroid.doit(ae);
      
       return;
    }
    
    if (action.equals(appCtls.ShowFix.getTxt()))
    {
     
      appCtls.ShowFix.doit(ae);
      
       return;
    }

    if (action.equals(appCtls.SetFixedToCentroid.getTxt()))
    {
        appCtls.SetFixedToCentroid.doit(ae);
      
       return;
    }
      
    
    if (action.equals(appCtls.ShowDiam.getTxt()))
    {
     
      appCtls.ShowDiam.doit(ae);
      
       return;
    }

    if (action.equals(appCtls.BackgroundSub.getTxt()))
    {
     
      appCtls.BackgroundSub.doit(ae);
      
       return;
    }

    if (action.equals(appCtls.Palettes.getTxt()))
    {
     
      appCtls.Palettes.doit(ae);
      
       return;
    }

  }
  
  /**
   * Only the canvas is resized here; the colour bar keeps its size.
   */
  public void syncWithVideoSize(resolutionState r)
  {

    _FGCanvas.changesize(r.getSize());
  
  }  
  
}
