package talneLin.Layouts;

import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * <CODE>JPanel</CODE> instances that disallow direct call to <CODE>add()</CODE>
 * and <CODE>setLayout()</CODE> methods.
 *
 */
public abstract class CompositePanel extends JPanel
{
   /** When set, setLayout() or add() calls to *this* panel are rejected */
   protected boolean _contentPaneChecking = true;

   /** Component that subclass should use as a container */
   protected JComponent _contentPane;

   /** Create composite panel. Sets transparent background on this panel. */
   public CompositePanel()
   {
      // Transparent so the parent's background shows through.
      setOpaque( false );
   }

   /** Disallow direct add call */
   protected final void addImpl( Component comp, Object constraints, int index )
   {
      // Every Container.add overload ends in addImpl, so this one check blocks them all.
      // Subclasses clear the flag around their own adds.
      if ( _contentPaneChecking )
      {
         throw new IllegalArgumentException( getAddErrorMessage() );
      }

      super.addImpl( comp, constraints, index );
   }

   /** Disallow direct setLayout call */
   public final void setLayout( LayoutManager manager )
   {
      // JPanel's constructor calls setLayout before this class's field initializer runs. The flag
      // is still false at that point, so that call is let through.
      if ( _contentPaneChecking )
      {
         throw new IllegalArgumentException( getSetLayoutErrorMessage() );
      }

      super.setLayout( manager );
   }

   /** Get the container to receive layout requests */
   public final JComponent getContentPane()
   {
      return _contentPane;
   }

   /**
    * Get message to return if direct add call is not permitted.
    * @return message to return if direct add call is not permitted.
    */
   protected String getAddErrorMessage()
   {
      return "Cannot add directly to this panel. Add to container" +
             " returned by getContentPane().";
   }

   /**
    * Get message to return if direct setLayout call is not permitted.
    * @return message to return if direct setLayout call is not permitted.
    */
   protected String getSetLayoutErrorMessage()
   {
      return "Cannot set layout manager directly on this panel. Set the layout on" +
             " the container returned by getContentPane().";
   }
}
