/*
 * Draws the current 8-bit frame from the application's ImageStore and overlays measurements from
 * each region of interest's ImageMetrics: a centroid cross, a peak marker, a fixed cross, a
 * rotated beam-width ellipse, X and Y cut lines, and ROI rectangles with corner handles. The frame
 * is shown whole or shrunk by 2 or 4, depending on its width against the Shrink and Shrink4
 * properties, and every overlay divides its image coordinates by that same factor. Mouse input
 * runs in two modes that share state. A press on an ROI corner handle starts a resize: that corner
 * follows the pointer against a fixed pivot, and the ROI bounds are stored as fractions. Any other
 * press, drag and release draws a measurement line between _ptStart and _ptStop. Moves and drags
 * are forwarded to the application for tracking, and a double-click places the fixed cross.
 */
package talneLin;

import Science.ImageMetrics;
import Science.ImageStore;
import Science.ROI;
import Science.ROIList;
import Science.Units.uDouble;
import Science.Units.uLine2D;
import Science.Units.uPoint2D;

import Util.prop;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

@SuppressWarnings("serial")
public class FrameGrabberCanvas extends JComponent implements MouseListener, MouseMotionListener
{

  /**
   * Handle codes are returned in the x of getMouseHandle's result; each is a distinct bit, but
   * only one is returned at a time.
   */
  private static final int HANDLE_NONE  = 0x00;
  private static final int HANDLE_UL    = 0x01;
  private static final int HANDLE_UR    = 0x02;
  private static final int HANDLE_LL    = 0x04;
  private static final int HANDLE_LR    = 0x08;
  /**
   * _iAction holds ACTION_RESIZING from a press on a handle until the next release; only in that
   * state do drags change ROI bounds.
   */
  private static final int ACTION_NONE      = 0x00;
  private static final int ACTION_RESIZING  = 0x01;
  /**
   * Each corner handle is drawn and hit-tested as an L of two bars, one 16 by 4 and one 4 by 16
   * pixels, because SIZE2 is four times SIZE.
   */
  private static int RESIZING_HANDLE_SIZE   = 4;
  private static int RESIZING_HANDLE_SIZE2  = 4 * RESIZING_HANDLE_SIZE;
  private int             _iAction = ACTION_NONE;
  private int             _hLast   = HANDLE_NONE;
  /**
   * Corner opposite the grabbed handle, in component pixels; it is set on press and stays fixed
   * while dragging.
   */
  private Point           _ptPivot = new Point();
  /**
   * Index into the ROI list of the ROI being resized.
   */
  private int             _iROI    = 1;
  /**
   * Endpoints of the measurement line in component pixels; a press released without movement
   * resets both to the origin.
   */
  private Point     _ptStart;
  private Point     _ptStop;
  /**
   * True from a press that missed every handle until the matching release; while it is set, drags
   * extend the measurement line.
   */
  private boolean _fPT = false;
  /**
   * Euclidean length of the measurement line after both endpoints are scaled by iMul; for start
   * (0,0), stop (3,4) and iMul 2 the result is 10.
   */
  public double getDistance(int iMul)
  {
      
      double dx = (iMul * _ptStart.x) - (iMul * _ptStop.x);
      double dy = (iMul * _ptStart.y) - (iMul * _ptStop.y);
      return Math.sqrt((dx * dx) + (dy * dy));    
      
  }  
  public FrameGrabberCanvas(Dimension dm)
  {
    
    changesize(dm);
    addMouseListener(this);
    addMouseMotionListener(this);
    
    // Both endpoints start at the origin, so the line painted at the end of paintComponent is a
    // single point until a drag.
    _ptStart = new Point(0,0);
    _ptStop  = new Point(0,0);
    
  }

  /**
   * Passes the new video size to the shared ImageStore, then sets the preferred size to the full
   * size, or to half or a quarter of both width and height when the width exceeds Shrink or
   * Shrink4. The Shrink4 test comes first, so it decides when both thresholds are passed, and
   * invalidate lets the enclosing layout pick up the new preferred size.
   */
  void changesize(Dimension dm)
  {

    ImageStore   is  = app.kApp.getStore();

    is.changesize(dm);

    int iShrink  = prop.Shrink.getI();
    int iShrink4 = prop.Shrink4.getI();

    if (dm.width > iShrink4)
    {

      Dimension dm2 = new Dimension(dm);

      dm2.height /= 4;
      dm2.width /= 4;

      setPreferredSize(dm2);

    }
    else if (dm.width > iShrink)
    {

      Dimension dm2 = new Dimension(dm);

      dm2.height /= 2;
      dm2.width /= 2;

      setPreferredSize(dm2);

    }
    else
    {

      setPreferredSize(dm);

    }

    invalidate();

  }

  /**
   * Empty overrides, so only paintComponent draws on this component.
   */
  protected void paintBorder(Graphics g)
  {}

  protected void paintChildren(Graphics g)
  {}

  /**
   * Lets other code draw the same frame and overlays onto a Graphics it supplies; a null Graphics
   * is ignored.
   */
  public void _paint(Graphics g)
  {

    if (g != null)
    {
      paintComponent(g);
    }

  }
  
  protected void paintComponent(Graphics gin)
  {

    Graphics2D  g   = (Graphics2D) gin;
    ImageStore        is  = app.kApp.getStore();
    int               iDiv = 1;
    int               iShrink  = prop.Shrink.getI();
    int               iShrink4 = prop.Shrink4.getI();

    boolean fROI      = prop.ShowROI.getB();
    boolean fCentroid = prop.ShowCentroid.getB();
    boolean fDiam     = prop.ShowDiam.getB();

    BufferedImage bi = is.get8BitImage().getBI();
    Dimension  size  = new Dimension(bi.getWidth(),bi.getHeight());

    // The divisor comes from the frame's own width, not the component size, using the same
    // thresholds as changesize.
    if (size.width > iShrink4)
    {
        
      iDiv = 4;
      
    }
    else if (size.width > iShrink)
    {
        
      iDiv = 2;
      
    }

    if ((g != null) && (bi != null))
    {

      if (iDiv == 1)
      {
          
        g.drawImage(bi, null, 0, 0);
        
      }
      else
      {
        g.drawImage(bi.getScaledInstance(size.width / iDiv, size.height / iDiv, 0), 0, 0,
                    size.width / iDiv, size.height / iDiv, null);
        
      }

      ROIList  roil = app.kApp.getROIList();

      // Index 0 is drawn only when ROI_Active is off, and indices 1 through getActive only when it
      // is on; with getActive 3 and ROI_Active on, ROIs 1, 2 and 3 are drawn.
      for (int i = 0; i <= roil.getActive(); i++)
      {

        if (i == 0 && prop.ROI_Active.getB())
        {
          continue;
        }

        if (i > 0 && !prop.ROI_Active.getB())
        {
          continue;
        }

        ROI               r        = roil.get(i);
        ImageMetrics      im       = r.getMetrics();
        uPoint2D    pFM      = im.getpFirstMoment();
        // The first-moment centroid is in image pixels and is moved into display pixels here; each
        // arm of the cross reaches 20 pixels from it.
        int               iXE      = (int) pFM.getX() / iDiv;
        int               iYE      = (int) pFM.getY() / iDiv;
        Line2D      lineA = new Line2D.Double(iXE - 20, iYE, iXE + 20, iYE);
        Line2D      lineB = new Line2D.Double(iXE, iYE - 20, iXE, iYE + 20);

        g.setColor(Color.LIGHT_GRAY);

        if (fCentroid)
        {

          g.draw(lineA);
          g.draw(lineB);

        }
        if (prop.ShowPeakMarker.getB())
        {
          // The peak marker is a yellow X whose arms reach 20 pixels out along each diagonal.
          uPoint2D pP = im.getpPeakRaw();
          int iXP = (int)pP.getX() / iDiv;
          int iYP = (int)  pP.getY() / iDiv;
          Line2D  lineC = new Line2D.Double(iXP - 20, iYP - 20, iXP + 20, iYP + 20);
          Line2D  lineD = new Line2D.Double(iXP + 20, iYP - 20, iXP - 20, iYP + 20);
          g.setColor(Color.YELLOW);
          g.draw(lineC);
          g.draw(lineD);
        }
        if (prop.showFixedCross.getB())
        {
          // The fixed cross is stored as fractions of the image size, so 0.25 on an 800-pixel-wide
          // frame shown at iDiv 2 lands at x 100. Its lines span the whole displayed frame, and it
          // is redrawn on every ROI iteration.
          double dX = prop.fixedCrossX.getD();
          double dY = prop.fixedCrossY.getD();
          int iXP = (int)(dX * bi.getWidth()  / iDiv);
          int iYP = (int)(dY * bi.getHeight() / iDiv);
          Line2D  lineC = new Line2D.Double(0, iYP, size.width / iDiv, iYP);
          Line2D  lineD = new Line2D.Double(iXP, 0, iXP, size.height / iDiv);
          g.setColor(Color.CYAN);
          g.draw(lineC);
          g.draw(lineD);
        }

        g.setColor(Color.LIGHT_GRAY);

        // The transform applies the rotation by the negated tilt first and then the move to the
        // centroid, so the ellipse turns about its own centre.
        AffineTransform at = AffineTransform.getTranslateInstance(iXE, iYE);
        uDouble  dETR      = im.getdEllipseTiltRad();

        at.rotate(-dETR.get());

        uPoint2D       p2BW    = im.getp2ndBeamWidth();
        // The ellipse is centred on the origin, and its full widths are the second-moment beam
        // widths divided by iDiv.
        Ellipse2D ellipse = new Ellipse2D.Double(-p2BW.getX() / (2.0d * iDiv), -p2BW.getY() / (2.0d * iDiv),
                                                            p2BW.getX() / iDiv, p2BW.getY() / iDiv);

        if (fDiam)
        {

          g.draw(at.createTransformedShape(ellipse));

          g.setColor(Color.ORANGE);
          
          // The cut lines come from the metrics in image pixels and are divided by iDiv like the
          // other overlays.
          uLine2D   lX = im.getlXCut();
          
          g.drawLine((int) (lX.getLine().x1 / iDiv), (int) (lX.getLine().y1 / iDiv), (int) (lX.getLine().x2 / iDiv),
                     (int) (lX.getLine().y2 / iDiv));
          
          g.setColor(Color.PINK);
          
          uLine2D   lY = im.getlYCut();
          
          g.drawLine((int) (lY.getLine().x1 / iDiv), (int) (lY.getLine().y1 / iDiv), (int) (lY.getLine().x2 / iDiv),
                     (int) (lY.getLine().y2 / iDiv));

        }

        if (i != 0 && prop.ROI_Active.getB())
        {
          
          // ROI bounds are fractions of the frame size: multiplying by the frame size gives image
          // pixels, and dividing by iDiv gives display pixels.
          int   iXL = (int) (r._dxL * size.width) / iDiv;
          int   iYL = (int) (r._dyL * size.height) / iDiv;
          int   iXR = (int) (r._dxR * size.width) / iDiv;
          int   iYR = (int) (r._dyR * size.height) / iDiv;

          g.setColor(Color.GRAY);

          if (fROI)
          {
            g.drawRect(iXL, iYL, (iXR - iXL), (iYR - iYL));
            if ( prop.cdfeak.getB() )
            {
                // Draws six concentric ellipses, each inset by dW and dH from the last; a
                // 120-pixel-wide ROI gives widths 120, 100, 80, 60, 40 and 20.
                int icnt    = 6;
                int roiW    = iXR-iXL;
                double dW   = roiW/(2.0*icnt);
                int roiH    = iYR-iYL;
                double dH   = roiH/(2.0*icnt);
                for (int iroi=0;iroi<icnt;iroi++)
                    g.drawOval(iXL+(int)(iroi*dW),iYL+(int)(iroi*dH),
                               roiW-(int)(iroi*2.0*dW),roiH-(int)(iroi*2.0*dH));
                // Draws 36 spokes, one every 10 degrees, from the innermost ring's radius
                // (roiW/12, which is 10 for a 120-pixel ROI) out to the ROI edge.
                double dDTheta = 10.0;
                double dTheta  = 0.0;
                int iCX = iXL+roiW/2;
                int iCY = iYL+roiH/2;
                g.drawLine(iCX-10,iCY,iCX+10,iCY);
                g.drawLine(iCX,iCY-10,iCX,iCY+10);
                for (dTheta=0.0;dTheta<360.0;dTheta+=dDTheta)
                    g.drawLine(iCX+(int)(Math.cos(Math.toRadians(dTheta))*roiW/(2.0*icnt)),
                               iCY+(int)(Math.sin(Math.toRadians(dTheta))*roiH/(2.0*icnt)),
                               iCX+(int)(Math.cos(Math.toRadians(dTheta))*roiW/(2.0)),
                               iCY+(int)(Math.sin(Math.toRadians(dTheta))*roiH/(2.0)));

            }
            // Corner handles are drawn as L shapes from the same rectangles that getMouseHandle
            // hit-tests.
            g.fillRect(iXL, iYL, RESIZING_HANDLE_SIZE2, RESIZING_HANDLE_SIZE);
            g.fillRect(iXL, iYL, RESIZING_HANDLE_SIZE, RESIZING_HANDLE_SIZE2);
            g.setColor(Color.PINK);
            // The ROI number is printed just above its upper-left corner.
            g.drawString(Integer.toString(i),iXL+1,iYL-1);
            g.setColor(Color.GRAY);
            g.fillRect(iXR + 1 - RESIZING_HANDLE_SIZE2, iYL, RESIZING_HANDLE_SIZE2, RESIZING_HANDLE_SIZE);
            g.fillRect(iXR + 1 - RESIZING_HANDLE_SIZE, iYL, RESIZING_HANDLE_SIZE, RESIZING_HANDLE_SIZE2);
            g.fillRect(iXL, iYR - RESIZING_HANDLE_SIZE, RESIZING_HANDLE_SIZE2, RESIZING_HANDLE_SIZE);
            g.fillRect(iXL, iYR - RESIZING_HANDLE_SIZE2, RESIZING_HANDLE_SIZE, RESIZING_HANDLE_SIZE2);
            g.fillRect(iXR + 1 - RESIZING_HANDLE_SIZE2, iYR - RESIZING_HANDLE_SIZE, RESIZING_HANDLE_SIZE2, RESIZING_HANDLE_SIZE);
            g.fillRect(iXR + 1 - RESIZING_HANDLE_SIZE, iYR - RESIZING_HANDLE_SIZE2, RESIZING_HANDLE_SIZE, RESIZING_HANDLE_SIZE2);
          }
        }
      }
        // The measurement line is in component pixels, not divided by iDiv, and is drawn last in
        // whatever colour was set most recently.
        g.drawLine(_ptStart.x, _ptStart.y, _ptStop.x, _ptStop.y);
    }

  }
  //methods to implement MouseListener

  public void mousePressed(MouseEvent e)
  {
      
      // With ROI_Active on, a press on a handle starts a resize of that ROI and any other press
      // starts a measurement line; with it off, every press starts a line.
      if (prop.ROI_Active.getB())
      {
          Point p = getMouseHandle(e.getPoint());
          int handle=p.x;
          if (handle!=HANDLE_NONE)
          {

            // p carries the handle code in x and the ROI index in y.
            ROI r = app.kApp.getROIList().get(p.y);
            _iAction  = ACTION_RESIZING;
            _iROI     = p.y;
            // Corners here are computed from the component's current size, the same basis
            // getMouseHandle and mouseDragged use.
            Dimension size = getSize();
            int        iXL = (int) (size.width * r._dxL);
            int        iYL = (int) (size.height * r._dyL);
            int        iXR = (int) (size.width * r._dxR);
            int        iYR = (int) (size.height * r._dyR);

            // The pivot is the corner diagonally opposite the grabbed one, so it stays put while
            // the grabbed corner follows the pointer.
            switch (handle)
            {
            
              case HANDLE_UL:
                  _ptPivot.setLocation(iXR, iYR);
                  break;
            
              case HANDLE_UR:
                  _ptPivot.setLocation(iXL, iYR);
                  break;
            
              case HANDLE_LL:
                  _ptPivot.setLocation(iXR, iYL);
                  break;
            
              case HANDLE_LR:
                  _ptPivot.setLocation(iXL, iYL);
                  break;
            }
            
        }
        else
        {
            _fPT=true;
            _ptStart=e.getPoint();
            _ptStop=e.getPoint();
        }
      }
      else
      {   
          _fPT=true;
          _ptStart=e.getPoint();
          _ptStop=e.getPoint();
      }
    
  }

  /**
   * Ends whichever gesture the press started. After a resize the ROI list is saved and everything
   * is reprocessed. After a line gesture the final point is taken, a zero-length line is reset to
   * the origin, and the event is passed to the application.
   */
  public void mouseReleased(MouseEvent e)
  {
      
      if (prop.ROI_Active.getB())
      {           
          if (_iAction != ACTION_RESIZING)
          {
              if (_fPT)            
                 _ptStop=e.getPoint();
              _fPT=false;
              if (_ptStart.equals(_ptStop))
              {
                  _ptStart.setLocation(0,0);
                  _ptStop.setLocation(0,0);
              }
              app.kApp.mouseReleased(e);
              repaint();

          }
          else
          {
            _iAction = ACTION_NONE;
            app.kApp.getROIList().saveAll();
            app.kApp.processall();
          }
      }
      else
      {
         if (_fPT)            
            _ptStop=e.getPoint();
            // Runs whatever _fPT was; only the assignment to _ptStop above depends on it.
            _fPT=false;
          if (_ptStart.equals(_ptStop))
          {
              _ptStart.setLocation(0,0);
              _ptStop.setLocation(0,0);
        }
       app.kApp.mouseReleased(e);
       repaint();

          
      }
    
  }

  public void mouseEntered(MouseEvent e)
  {}

  public void mouseExited(MouseEvent e)
  {
    app.kApp.mouseExited(e); 
  }
  /**
   * A double-click moves the fixed cross. The clicked display point is scaled back to image pixels
   * with the same divisor paintComponent uses, then stored as a fraction; with iDiv 2, x 100 on an
   * 800-pixel frame becomes 200 and is stored as 0.25.
   */
  public void mouseClicked(MouseEvent e)
  {
      if(e.getClickCount()==2)
      {
          //Double Clicked
          Point p = e.getPoint();
          ImageStore        is  = app.kApp.getStore();             
          BufferedImage bi = is.get8BitImage().getBI();
          Dimension  size      = new Dimension(bi.getWidth(),bi.getHeight());
          int          iShrink  = prop.Shrink.getI();
          int         iShrink4 = prop.Shrink4.getI();
          if (size.width > iShrink4)
          {
            p.x*=4; 
            p.y*=4;
          }
          else if (size.width > iShrink)
            {
              p.x*=2;
              p.y*=2;
        }
          prop.fixedCrossX.setD((double)p.x/(double)bi.getWidth());
          prop.fixedCrossY.setD((double)p.y/(double)bi.getHeight());
          repaint();

      }
  }

  public void mouseMoved(MouseEvent e)
  {
      // The cursor shows a resize direction only over a handle and only with ROI_Active on; the
      // move is forwarded to the application either way.
      if (prop.ROI_Active.getB())
      { 
        Cursor newCursor  = new Cursor(Cursor.DEFAULT_CURSOR);
        Point p = getMouseHandle(e.getPoint());
        int handle=p.x;
        
        switch (handle)
        {
          case HANDLE_UL:
            newCursor = new Cursor(Cursor.NW_RESIZE_CURSOR);
              break;
        
          case HANDLE_UR:
            newCursor = new Cursor(Cursor.NE_RESIZE_CURSOR);
              break;
        
          case HANDLE_LL:
            newCursor = new Cursor(Cursor.SW_RESIZE_CURSOR);
              break;
        
          case HANDLE_LR:
            newCursor = new Cursor(Cursor.SE_RESIZE_CURSOR);
              break;
        }
        setCursor(newCursor);
      }
      app.kApp.mouseTrack(e);  
  }
   private double dblmin(double dbla,double dblb)
   {
       if (dbla<dblb)
           return dbla;
       else
           return dblb;
   }
   private double dblmax(double dbla,double dblb)
   {
       if (dbla>dblb)
           return dbla;
       else
           return dblb;
   }

  /**
   * Pointer and pivot are turned into fractions of the component size. The smaller becomes the
   * left or top bound and the larger the right or bottom, clamped to 0 and 1, so dragging past the
   * pivot flips the corner instead of inverting the ROI. With width 320, pivot x 160 and pointer x
   * 80, _dxL is 0.25 and _dxR is 0.5.
   */
  public void mouseDragged(MouseEvent e)
  {

    if (prop.ROI_Active.getB() && _iAction== ACTION_RESIZING)
    {
      
      Dimension size = getSize();
      ROI       r    = app.kApp.getROIList().get(_iROI);
            
      double dblX=(double)e.getPoint().x/(double)size.width;
      double dblY= (double)e.getPoint().y/(double)size.height;
      double dblXB = (double)_ptPivot.x/(double)size.width;
      double dblYB = (double)_ptPivot.y/(double)size.height;
      r._dxL = dblmax(0.0d,dblmin(dblX,dblXB));
      r._dyL = dblmax(0.0d,dblmin(dblY,dblYB));
      r._dxR = dblmin(1.0d,dblmax(dblX,dblXB));
      r._dyR = dblmin(1.0d,dblmax(dblY,dblYB));
      repaint();
    }
    // During a line gesture the end point follows the pointer, and the application is told of each
    // move.
    if (_fPT)
    {
        app.kApp.mouseTrack(e); 
        _ptStop=e.getPoint();
        repaint();
    }

  }

  /**
   * Returns a Point whose x is the handle code and whose y is the ROI index. ROIs are tested in
   * index order and corners in UL, UR, LL, LR order, and the first hit wins. Index 0 is skipped
   * when ROI_Active is on, and when nothing is hit x is HANDLE_NONE.
   */
  private Point getMouseHandle(Point pt)
  {

    Point p  = new Point(0,0);
    
    Dimension size = getSize();
    ROIList   roil = app.kApp.getROIList();
    
    for (int i = 0; i <= roil.getActive(); i++)
    {

      if (i == 0 && prop.ROI_Active.getB())
      {
        continue;
      }

      p.y=i;
     
      ROI  r = roil.get(i);
      int  iXL = (int) (r._dxL * size.width);
      int  iYL = (int) (r._dyL * size.height);
      int  iXR = (int) (r._dxR * size.width);
      int  iYR = (int) (r._dyR * size.height);

      Rectangle rUL1  = new Rectangle(iXL,iYL,RESIZING_HANDLE_SIZE2,RESIZING_HANDLE_SIZE);
      Rectangle rUL2  = new Rectangle(iXL,iYL,RESIZING_HANDLE_SIZE,RESIZING_HANDLE_SIZE2);
      if (rUL1.contains(pt) || rUL2.contains(pt))
      {    
        p.x=HANDLE_UL;
        return p;
      }
      Rectangle rUR1  = new Rectangle(iXR+1-RESIZING_HANDLE_SIZE2,iYL,RESIZING_HANDLE_SIZE2,RESIZING_HANDLE_SIZE);
      Rectangle rUR2  = new Rectangle(iXR+1-RESIZING_HANDLE_SIZE,iYL,RESIZING_HANDLE_SIZE,RESIZING_HANDLE_SIZE2);
      if (rUR1.contains(pt) || rUR2.contains(pt))
      {
       p.x=HANDLE_UR;
       return p;
     }

      Rectangle rLL1  = new Rectangle(iXL,iYR-RESIZING_HANDLE_SIZE,RESIZING_HANDLE_SIZE2,RESIZING_HANDLE_SIZE);
      Rectangle rLL2  = new Rectangle(iXL,iYR-RESIZING_HANDLE_SIZE2,RESIZING_HANDLE_SIZE,RESIZING_HANDLE_SIZE2);
      if (rLL1.contains(pt) || rLL2.contains(pt))
      {
        p.x=HANDLE_LL;
        return p;
    }
      Rectangle rLR1  = new Rectangle(iXR+1-RESIZING_HANDLE_SIZE2,iYR-RESIZING_HANDLE_SIZE,RESIZING_HANDLE_SIZE2,RESIZING_HANDLE_SIZE);
      Rectangle rLR2  = new Rectangle(iXR+1-RESIZING_HANDLE_SIZE,iYR-RESIZING_HANDLE_SIZE2,RESIZING_HANDLE_SIZE,RESIZING_HANDLE_SIZE2);
      if (rLR1.contains(pt) || rLR2.contains(pt))
      {    
        p.x=HANDLE_LR;
      return p;
      }
    }
    p.x=HANDLE_NONE;
    return p;
  }
}
