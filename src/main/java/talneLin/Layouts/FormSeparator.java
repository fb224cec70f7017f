package talneLin.Layouts;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * Bar used to indicate separation between forms.
 *
 */
public class FormSeparator extends JComponent implements UIConstants
{
   /** Title displayed on bar */
   private String _title;

   /** Component responsible for actually rendering itself */
   private JLabel _renderer = new JLabel();

   /** Create bar without a title */
   public FormSeparator()
   {
      this( null );
   }

   /**
    * Create FormSeparator bar with specified title.
    *
    * @param title text label for bar.
    */
   public FormSeparator( String title )
   {
      setTitle( title );

      setOpaque( false );
      setDoubleBuffered( true );

      Font font = UIManager.getFont( "Label.font" );
      font = font.deriveFont( Font.BOLD );
      _renderer.setFont( font );
      _renderer.setForeground( SystemColor.textHighlight );
   }

   /** Get text displayed on bar */
   public String getTitle()
   {
      return _title;
   }

   /**
    * Set text label for bar.
    *
    * @param title text label for bar.
    */
   public void setTitle( String title )
   {
      // Repaints only on a real change. The identity test also covers the case where both are
      // null.
      if ( ( _title != title ) &&
          ( title == null || !title.equals( _title ) ) )
      {
         _title = title;
         _renderer.setText( title );
         repaint();
      }
   }

   /** Set to fill available space in forms panel */
   public Dimension getPreferredSize()
   {
      // Width follows the parent, so this needs a parent. Height is at least 2 pixels so the two
      // lines fit.
      Dimension dim = getParent().getSize();
      dim.height = Math.max( 2, _renderer.getPreferredSize().height );

      // Update this size
      _renderer.setSize( _renderer.getPreferredSize() );

      Insets insets = getInsets();
      dim.width += insets.left + insets.right;
      dim.height += insets.top + insets.bottom;

      return dim;
   }

   // Render separation bar
   public void paintComponent( Graphics g )
   {
      super.paintComponent( g );

      int width = getWidth();
      Insets insets = getInsets();
      int y = insets.top;

      // Draw text
      g.translate( insets.left, y );
      // _renderer is not in the component tree. It paints only because getPreferredSize has given
      // it a size.
      _renderer.paint( g );
      g.translate( -insets.left, -y );

      Dimension rendererPreferredSize = _renderer.getPreferredSize();
      // The line starts 5 pixels after the title, or right at the left inset when there is no
      // title. A 60-pixel title with no inset starts it at x=65.
      int x = insets.left +
              rendererPreferredSize.width + ( ( rendererPreferredSize.width > 0 ) ? 5 : 0 );
      // The lines sit at the vertical middle of the title.
      y += rendererPreferredSize.height/2;

      // Draw separation bar line
      g.setColor( SystemColor.controlDkShadow );
      g.drawLine( x, y, x + width - insets.left - insets.right, y );

      // A second line one pixel lower, dark then white, gives an etched look.
      y++;

      g.setColor( SystemColor.controlLtHighlight );

      g.setColor( Color.white );
      g.drawLine( x, y, x + width - insets.left - insets.right, y );
   }
}
