package talneLin.Layouts;

import Util.prop;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Forms design pattern panel that makes it easy to create sections for related labels
 * and components, as well as create line components used to separate content.<p>
 *
 * The notation generally views the panel as a table with rows. When the <I>addRow()</I>
 * method is called, labels and components are added, which wrap to the next row of the
 * table. Using <I>addSeparator()</I> wraps the table to the next row and fills it with
 * a line component.<p>
 *
 * FormsPanel is implemented as a CompositePanel that is laid out using TableLayout.<p>
 *
 * <B>Note:</B>Direct calls to <CODE>add()</CODE> methods and
 * <CODE>setLayout()</CODE> are not supported. See {@link CompositePanel}.
 *
 */
public class FormsPanel extends CompositePanel implements UIConstants
{
   /** Padding for form labels. These labels are right justified */
   private static final Border LABEL_BORDER = new EmptyBorder( 0, 0, 0, 3 );

   /** Gap between component columns */
   private static final Dimension COLUMN_GAP = new Dimension( 15, 1 );

   /** Determines if row labels are right justified by default, left justified other wise  */
   public static boolean RIGHT_JUSTIFY_LABELS =true;

   /** Total number of columns, including label, in forms panel */
   private int _totalColumns;

   /** Sub-form containers created by this panel */
   private ArrayList<JPanel> _subForms = new ArrayList<JPanel> ();

   /** Current cell index (column) where next component will be added */
   private int _cellCursor;

   /** Left indent, in pixels, of labels in the first column */
   private int _rowIndent = 10;

   /** Labels created by this panel */
   private ArrayList<JLabel> _labels = new ArrayList<JLabel>();

   /*
    * Get the number of labels there are
    */
   public int countLabels()
   {
      return _labels.size();
   }

   /*
    * Get specified label in the list of labels
    */
   public JLabel getLabel( int i )
   {
      return _labels.get( i );
   }
   
   /** Constructs a form panel with two columns */
   public FormsPanel()
   {
      this( 2 );
   }

   /**
    * Create FormsPanel instance with specified number of columns per row.
    *
    * @param numColumns number of components (i.e. non-label) columns per row
    */
   public FormsPanel( int numColumns )
   {
      // One extra column holds the row label, so the default of 2 gives 3 table columns.
      _totalColumns = numColumns + 1;

      TableLayout layout = new TableLayout( 0, _totalColumns, 2, 5 );

      // Create container sub class that automatically replaces null references
      // with empty fillers
      JPanel subForm = new JPanel( layout )
      {
         // Only the single-argument add is overridden, so null becomes a filler only through
         // add(Component).
         public Component add( Component comp )
         {
            if ( comp == null )
            {
               comp = TableLayout.getFillerComponent();
            }

            return super.add( comp );
         }
      };

      subForm.setOpaque( false );

      _subForms.add( subForm );

      // Start with first cell of enclosed layout
      _cellCursor = 0;

      // Allow setLayout() call
      _contentPaneChecking = false;
      // setLayout is blocked while checking is on, so the flag is lowered for this one call and
      // restored at once.
      setLayout( layout );
      _contentPaneChecking = true;

      setOpaque( false );
   }

   /**
    * Add two column component row: one column for the label and the second column for a
    * component.
    * @param label text for column label
    * @param comp component associated with this row
    */
   public void addRow( String label, JComponent comp )
   {
      addLabel( label );

      // Left justify components in last column
      _contentPaneChecking = false;
      // The label has already moved the cursor. Only a component landing in the last column gets
      // "align=left"; with 3 columns, a component after the label sits at cursor 1 and gets null.
      add( comp, (_cellCursor+1 == _totalColumns) ? "align=left" : null );
      _contentPaneChecking = true;
      // One step for the component cell; addLabel already stepped past the label.
      nextCell();
   }

   /**
    * Add three column component row: one column for the label and the second column for a
    * component and the third column for what units to display for the component.
    * @param label text for column label
    * @param comp component associated with this row
    * @param units text for column label
    */
   public void addRow( String label, JComponent comp, String units )
   {
      addLabel( label );

      // Left justify components in last column
      _contentPaneChecking = false;
      add( comp, (_cellCursor+1 == _totalColumns) ? "align=left" : null );
      _contentPaneChecking = true;

      // The units label takes its own step, so label, component and units cover three cells.
      addLabelNoRow( units );
      nextCell();
   }

   /**
    * Start a new row with a label.
    * @param label text for column label
    */
   public void addRowLabel( String label )
   {
      // Leaves the cursor after the label. Follow with addRowComponent and addRowUnits to fill the
      // row.
      addLabel( label );
   }

   /**
    * Add a component at the current cell without advancing the cell cursor.
    * @param comp component to add
    */
   public void addRowComponent( JComponent comp )
   {
      // Left justify components in last column
      _contentPaneChecking = false;
      // Does not move the cursor. The caller must advance it, normally through addRowUnits, or
      // later cells land in the wrong column.
      add( comp, (_cellCursor+1 == _totalColumns) ? "align=left" : null );
      _contentPaneChecking = true;
   }

   /**
    * Add a units label and then advance the cell cursor.
    * @param units text for units label
    * @param nextCellCount number of cells to advance after the label
    */
   public void addRowUnits( String units, int nextCellCount )
   {
      addLabelNoRow( units );

      // The units label has already stepped once, so addRowUnits("mm", 1) after addRowComponent
      // matches addRow(label, comp, units). A zero or negative count adds no steps.
      for ( int i = 0; i < nextCellCount ; i ++ )
         nextCell();
   }

   /**
    * Adds a label and then one cell per component, left-aligning only the last. An empty array
    * adds just the label, and more components than columns wrap onto the next row.
    */
   public void addRow( String label, JComponent[] comps )
   {
      addLabel( label );

      // Left justify the last component
      for ( int i = 0; i < comps.length; i++ )
      {
         _contentPaneChecking = false;
         add( comps[ i ], ((i+1 == comps.length) ? "align=left" : null) );
         _contentPaneChecking = true;

         nextCell();
      }
   }

   /**
    * Add component row of two columns without a label.
    * @param comp1 first column component
    * @param comp2 second column component
    */
   public void addRow( JComponent comp1, JComponent comp2 )
   {
      // Right justify the first component, left justify the second
      nextRow();
      _contentPaneChecking = false;
      add( comp1, "align=right" );
      add( comp2, "align=left" );
      _contentPaneChecking = true;
      nextCell();
      nextCell();
   }

   /**
    * Creates horizontal separator that fills to end of row and jumps to next row.
    * @param title title on separation line
    */
   public void addSeparator( String title )
   {
      FormSeparator fs = new FormSeparator( title );
      // Five pixels of space above the separator.
      fs.setBorder( new EmptyBorder( 5, 0, 0, 0 ) );

      // Set separator component to non-resizable
      JPanel fsPanel = new JPanel( new BorderLayout() );
      fsPanel.setOpaque( false );
      // WEST gives the separator its preferred width rather than the full row width.
      fsPanel.add( fs, BorderLayout.WEST );

      nextRow();
      _contentPaneChecking = false;
      add( fsPanel, "colSpan=0" );
      _contentPaneChecking = true;
      // Adding the separator does not move the cursor; _totalColumns - 1 fillers follow it.
      skipCells( _totalColumns - 1 );
   }

   /**
    * Skip specified number of cells, starting from current cell position, in current row.
    * @param number number of cells to skip>=0
    */
   protected void skipCells( int number )
   {
      // Zero or a negative number adds nothing.
      for ( int i=0; i < number; i++ )
      {
         _contentPaneChecking = false;
         add( TableLayout.getFillerComponent() );
         _contentPaneChecking = true;
         nextCell();
      }
   }

   /** Continue filling cells to end of row and skip to next row. Does nothing if at beginning of row */
   protected void nextRow()
   {
      // Cursor 0 is already the start of a row. With 3 columns and cursor 1, two fillers are added
      // and the cursor wraps to 0.
      if ( _cellCursor > 0 )
      {
         skipCells( _totalColumns - _cellCursor );
      }
   }

   /**
    * Add new label component at beginning of new row.
    *
    * @param labelText text on label
    */
   protected void addLabel( String labelText )
   {
      nextRow();

      // A null label adds no cell, so the next component takes the first column.
      if ( labelText != null )
      {
         _contentPaneChecking = false;
         // Created before nextCell, because the indent depends on the cursor still being 0.
         JLabel l = createLabel( labelText );
         // Use large bold labels when enabled
         if (prop.cdfeak.getB())
            l.setFont(new Font("SansSerif", Font.BOLD, 20));
         // Units labels are recorded too, so countLabels and getLabel cover both kinds.
         _labels.add(l);
         add( l );
         _contentPaneChecking = true;
         nextCell();
      }
   }

   /**
    * Add new label component at the current cell.
    *
    * @param labelText text on label
    */
   protected void addLabelNoRow( String labelText )
   {
      if ( labelText != null )
      {
         _contentPaneChecking = false;
         JLabel l = createLabel( labelText );
         // Use large bold labels when enabled
         if (prop.cdfeak.getB())
            l.setFont(new Font("SansSerif", Font.BOLD, 20));
         _labels.add(l);
         add(l);
         _contentPaneChecking = true;
         nextCell();
      }
   }
   /**
    * Create label component for the current cell.
    * @param labelText text on label
    */
   private JLabel createLabel( String labelText )
   {
      // RIGHT_JUSTIFY_LABELS is static and read here, so changing it affects only labels created
      // afterwards, in every panel.
      JLabel label = new JLabel( labelText );
      label.setBorder( LABEL_BORDER );

      // Indent labels in the first column
      if ( _cellCursor == 0 && _rowIndent > 0 )
      {
         // The compound border keeps the 3-pixel right padding; an indent of 10 gives 10 pixels
         // left and 3 right.
         label.setBorder( new CompoundBorder( new EmptyBorder( 0, _rowIndent, 0, 0 ), LABEL_BORDER ) );
      }

      // Right justify labels if asked to
      if ( RIGHT_JUSTIFY_LABELS )
         label.setHorizontalAlignment( JLabel.RIGHT );
      return label;
   }

   /**
    * Step cursor for next position where next component is to be added.
    */
   private void nextCell()
   {
      // Keeps the cursor in 0.._totalColumns-1; with 3 columns it runs 0, 1, 2, 0.
      if ( ++_cellCursor == _totalColumns )
      {
         _cellCursor = 0;
      }
   }

   /**
    * Get message to return if add call is not enabled.
    * @return message to return if add call is not enabled.
    */
   protected String getAddErrorMessage()
   {
      return "add() methods not supported for this panel. Use addRow() methods instead";
   }

   /**
    * Get message to return if setLayout call is not enabled.
    * @return message to return if setLayout call is not enabled.
    */
   protected String getSetLayoutErrorMessage()
   {
      return "You cannot call setLayout() method on this panel.";
   }

   /**
    * Get the left indent, in pixels, of labels in the first column
    * @return the left indent, in pixels, of labels in the first column
    */
   public int getRowIndent()
   {
      return _rowIndent;
   }

   /**
    * Set the left indent, in pixels, of labels in the first column
    * @param indent the indent in pixels
    */
   public void setRowIndent( int indent )
   {
      // Only labels created after this call use the new indent. Zero or less turns indenting off.
      _rowIndent = indent;
   }
}
