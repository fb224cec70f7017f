/*
 * Swing component that paints the colour bar image held by the application's ImageStore at its
 * top-left corner. Its preferred width is halved or quartered once the given width passes the
 * Shrink or Shrink4 property, and its height is kept.
 */
package talneLin;

import Science.ImageStore;

import Util.prop;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

public class FalseColorBar extends JComponent
{

  public FalseColorBar(Dimension dm)
  {

    setPreferredSize(dm);

  }

  /**
   * Uses the same thresholds as FrameGrabberCanvas.changesize, but only the width is divided, so
   * the bar keeps its height.
   */
  void changesize(Dimension dm)
  {

    int iShrink  = prop.Shrink.getI();
    int iShrink4 = prop.Shrink4.getI();

    if (dm.width > iShrink4)
    {

      Dimension dm2 = new Dimension(dm);

      dm2.width /= 4;

      setPreferredSize(dm2);

    }
    else if (dm.width > iShrink)
    {

      Dimension dm2 = new Dimension(dm);

      dm2.width /= 2;

      setPreferredSize(dm2);

    }
    else
    {
      setPreferredSize(dm);

    }

    invalidate();

  }

  protected void paintBorder(Graphics g)
  {}

  protected void paintChildren(Graphics g)
  {}

  protected void paintComponent(Graphics g)
  {

    Graphics2D  g2d = (Graphics2D) g;
    ImageStore        is  = app.kApp.getStore();

    if ((g2d != null) && (is.getBar().getBI() != null))
    {
      g2d.drawImage(is.getBar().getBI(), null, 0, 0);
    }

  }

}
