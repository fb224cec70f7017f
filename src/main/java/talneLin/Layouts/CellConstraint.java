package talneLin.Layouts;

/**
 * Constraint object for use with TableLayout instances. The general notation to use
 * is:
 * <PRE>
 * valueName = value[, valueName = value[, valueName = value]...]
 * </PRE>
 * For example: "colSpan=3,rowSpan=2".<p>
 *
 * Arguments are separated by commas, and white space around names and values is ignored.
 * Names must match one of the following types, which is case insensitive:<p>
 *
 * <UL>
 * <LI><I>colSpan</I>: number of columns to be spanned by the cell</LI>
 * <LI><I>rowSpan</I>: number of rows to be spanned by the cell</LI>
 * <LI><I>align</I>: horizontal alignment of component in cell</LI>
 * <LI><I>vAlign</I>: vertical alignment of component in cell</LI>
 * </UL>
 *
 * TagValue types depend on type:
 *
 * <UL>
 * <LI><I>colSpan</I> and <I>rowSpan</I>: an integer, defaults to <I>1</I></LI>
 * <LI><I>align</I>: left, center, right, or fill. Defaults to <I>fill</I>.</LI>
 * <LI><I>vAlign</I>: top, middle, bottom, or fill. Defaults to <I>middle</I>.</LI>
 * </UL>
 *
 * For example the <I>CellConstraint</I> instance
 *
 * <PRE>
 * CellConstraint cc = new CellConstraint("colSpan=3, rowSpan=2, align=left");
 * </PRE>
 *
 * Describes a cell that contains a component (button, panel, etc. whatever happens to be
 * <I>add()</I>ed to the container) vertically centered in the cell and left aligned horizontally,
 * which spans 3 columns and 2 rows.<p>
 *
 * For convenience, the <I>TagValue</I> and <I>CellTag</I> instances are provided to ensure that
 * there are no typos in encoded string and that constraints are intialized with all default
 * values. For example, rather than encoding a constraints as a string,
 *
 * <PRE>
 * CellConstraint cc = new CellConstraint(3, 2, TagValue.LEFT, TagValue.FILL);
 * </PRE>
 *
 * You could also call:
 *
 * <PRE>
 * CellConstraint cc = new CellConstraint();
 * cc.modify( 3, 2, TagValue.LEFT, TagValue.FILL );
 * </PRE>
 */
public class CellConstraint {

   /**
    * The names used to associate properties for this constraint to a cell. These names
    * can be specified in upper and lower case.
    */
   public static class CellTag
   {
      /** Specify the number of rows to be merged into this cell */
      public static final CellTag ROWSPAN = new CellTag( "rowSpan" );

      /** Specify the number of columns to be merged into this cell */
      public static final CellTag COLSPAN = new CellTag( "colSpan" );

      /** Specify the horizontal alignment for component in this cell */
      public static final CellTag ALIGN = new CellTag( "align" );

      /** Specify the vertical alignment for component in this cell */
      public static final CellTag VALIGN = new CellTag( "vAlign" );

      /** String representation of tag */
      private String _tag;

      /**
       * Private, so only code in CellConstraint creates tags. The parser compares them with ==
       * against the four constants above.
       */
      private CellTag( String tag )
      {
         _tag = tag;
      }

      /** Checks if obj represents the same tag name, ignoring case */
      public boolean equals( Object obj )
      {
         // Compares against the string form of obj, so a tag equals a plain String such as
         // "COLSPAN" as well as the same tag. A null obj becomes "null".
         return _tag.equalsIgnoreCase( String.valueOf( obj ) );
      }

      /** Convert tag name to string */
      public String toString()
      {
         return _tag;
      }
   }

   /** Possible values for all tags */
   public static class TagValue
   {
      /** Align component in left side of cell */
      public static final TagValue LEFT = new TagValue( "left" );

      /** Align component in center of cell */
      public static final TagValue CENTER = new TagValue( "center" );

      /** Align component in right side of cell */
      public static final TagValue RIGHT = new TagValue( "right" );

      /** Align component at top side of cell */
      public static final TagValue TOP = new TagValue( "top" );

      /** Align component at vertical middle of cell */
      public static final TagValue MIDDLE = new TagValue( "middle" );

      /** Align component at bottom side of cell */
      public static final TagValue BOTTOM = new TagValue( "bottom" );

      /**
       * Fill component to side of cell. This is the default for the horizontal
       * direction.
       */
      public static final TagValue FILL = new TagValue( "fill" );

      /** String representation of value */
      private String _value;

      /**
       * Private, so only the constants above exist. Alignment checks rely on == against them.
       */
      private TagValue( String val )
      {
         _value = val;
      }

      /** Checks if obj represents the same value as String, ignoring case */
      public boolean equals( Object obj )
      {
         // Case-insensitive match on the string form of obj, so "Left" equals LEFT.
         return _value.equalsIgnoreCase( String.valueOf( obj ) );
      }

      /** Convert value to string */
      public String toString()
      {
         return _value;
      }
   }

   /** Constraint error string */
   private static final String BAD_ARG_MESSAGE = "Invalid constraint argument: ";

   /** Horizontal alignment */
   private TagValue _hAlign;

   /** Vertical alignment */
   private TagValue _vAlign;

   /** Column span */
   private int _colSpan;

   /** Row span */
   private int _rowSpan;

   /** Create constraint spanning one column and one row. */
   public CellConstraint()
   {
      // Defaults chain down to colSpan=1, rowSpan=1, align=fill, vAlign=middle.
      this( 1 );
   }

   /**
    * Creates a constraint instance and parses argument as a constraint encoding.
    * @param encoding constraint encoding to be parsed.
    * @throws IllegalArgumentException for invalid encoding
    */
   public CellConstraint( String encoding )
   {
      // Defaults are set first so that names missing from the encoding keep them. "rowSpan=2"
      // alone still yields colSpan=1, fill and middle.
      this();
      // A null or blank encoding has no tokens and leaves the defaults unchanged.
      parseEncoding( encoding, this );
   }

   /**
    * Create constraint for this cell. Sets alignment to <I>fill</I> and vertical
    * alignment to <I>middle</I>.
    *
    * @param colSpan span of this cell. Cell will span <I>colSpan</I> columns.
    */
   public CellConstraint( int colSpan )
   {
      this( colSpan, 1 );
   }

   /**
    * Create constraint for this cell. Sets alignment to <I>fill</I> and vertical
    * alignment to <I>middle</I>.
    *
    * @param colSpan span of this cell. Cell will span <I>colSpan</I> columns.
    * @param rowSpan span of this cell. Cell will span <I>rowSpan</I> rows.
    */
   public CellConstraint( int colSpan, int rowSpan )
   {
      this( colSpan, rowSpan, TagValue.FILL, TagValue.MIDDLE );
   }

   /**
    * Create constraint for this cell.
    *
    * @param colSpan span of this cell. Cell will span <I>colSpan</I> columns.
    * @param rowSpan span of this cell. Cell will span <I>rowSpan</I> rows.
    * @param hAlign horizontal alignment of component in cell
    * @param vAlign vertical alignment of component in cell
    *
    * @throws IllegalArgumentException if <I>hAlign</I> or <I>vAlign</I> are not valid alignments
    */
   public CellConstraint( int colSpan, int rowSpan, TagValue hAlign, TagValue vAlign )
   {
      // Alignments are checked here, so a null or wrong-axis value such as hAlign=TOP throws.
      modify( colSpan, rowSpan, hAlign, vAlign );
   }

   /**
    * Copy arguments from encoding into this one
    * @param encoding encoding to be parsed
    * @return this constraint
    * @throws IllegalArgumentException for invalid encoding
    */
   public CellConstraint modify( String encoding )
   {
      return parseEncoding( encoding, this );
   }

   /**
    * Copy arguments into this constraints. If a field is not specified then
    * this constraint maintains it's current value.
    *
    * @param colSpan column span
    * @return this constraint
    */
   public CellConstraint modify( int colSpan )
   {
      // Keeps the current row span and both alignments.
      return modify( colSpan, _rowSpan );
   }

   /**
    * Copy arguments into this constraints. If a field is not specified then
    * this constraint maintains it's current value.
    *
    * @param colSpan column span
    * @param rowSpan span of this cell. Cell will span <I>rowSpan</I> rows.
    * @return this constraint
    */
   public CellConstraint modify( int colSpan, int rowSpan )
   {
      return modify( colSpan, rowSpan, _hAlign, _vAlign );
   }

   /**
    * Copy arguments into this constraints.
    * 
    * @param colSpan column span
    * @param rowSpan span of this cell. Cell will span <I>rowSpan</I> rows.
    * @param hAlign horizontal alignment
    * @param vAlign vertical alignment
    * @return this constraint
    * @throws IllegalArgumentException if <I>hAlign</I> or <I>vAlign</I> are not valid alignments
    */
   public CellConstraint modify( int colSpan, int rowSpan, TagValue hAlign, TagValue vAlign  )
   {
      // Assign initial values
      _colSpan = colSpan;
      // Spans are stored before the alignment checks, so a rejected alignment still leaves the new
      // spans in place. There is no range check: zero or negative spans are stored as given.
      _rowSpan = rowSpan;

      // Validate and assign alignments
      if ( hAlign == TagValue.LEFT ||
           hAlign == TagValue.RIGHT ||
           hAlign == TagValue.CENTER ||
           hAlign == TagValue.FILL )
      {
         _hAlign = hAlign;
      }
      else
      {
         // Example message: "Invalid constraint argument: align=top". A null argument shows as
         // "align=null".
         throw new IllegalArgumentException( BAD_ARG_MESSAGE + CellTag.ALIGN + "=" + hAlign );
      }

      if ( vAlign == TagValue.TOP ||
           vAlign == TagValue.BOTTOM ||
           vAlign == TagValue.MIDDLE ||
           vAlign == TagValue.FILL )
      {
         _vAlign = vAlign;
      }
      else
      {
         throw new IllegalArgumentException( BAD_ARG_MESSAGE + CellTag.VALIGN + "=" + vAlign );
      }
      return this;
   }

   /**
    * Copy arguments from encoding into <I>constraint</I>
    * @param encoding encoding to be parsed
    * @param constraint constraint to receive decode tokens
    * @return <I>constraint</I>
    * @throws IllegalArgumentException for invalid encoding
    */
   private CellConstraint parseEncoding( String encoding, CellConstraint constraint )
   {
      // Parse all tokens
      String[] args = StringUtil.splitAtDelimiter( encoding, ',' );

      // Process each decoded token
      for ( int i=0; i < args.length; i++ )
      {
         // Tokens apply in order. A repeated name keeps its last value, and a bad token throws
         // after earlier tokens have already changed the constraint.
         processArg( args[ i ], constraint );
      }

      return constraint;
   }

   /**
    * Parse a single argument and apply to constraint.
    *
    * @param arg constraint argument token
    * @param constraint constraint to receive decode tokens
    * @throws IllegalArgumentException for invalid encoding
    */
   private void processArg( String arg, CellConstraint constraint )
   {
      // Split decoded argument
      String[] elements = StringUtil.splitAtDelimiter( arg, '=' );
      // Exactly one '=' is required. "colSpan", "a=b=c" and the empty token left by a trailing
      // comma in "colSpan=3," all fail here.
      boolean valid = ( elements.length == 2 );

      // Process argument
      if ( valid )
      {
         // Get a matching tag
         CellTag tag = getTag( elements[ 0 ] );
         // Unknown names give null and fall through to the exception.
         valid = ( tag != null );

         // Apply encoding to tag
         if ( valid )
         {
            // Get matching value
            TagValue value = getTagValue( elements[ 1 ] );

            // An unknown value is null and fails the identity checks below. So does a value of the
            // wrong axis, such as align=top.
            if ( tag == CellTag.ALIGN )
            {
               // Assign horizontal alignment
               if ( value == TagValue.LEFT ||
                    value == TagValue.RIGHT ||
                    value == TagValue.CENTER ||
                    value == TagValue.FILL )
               {
                  constraint._hAlign = value;
               }
               else
               {
                  valid = false;
               }
            }
            else if ( tag == CellTag.VALIGN )
            {
               // Assign vertical alignment
               if ( value == TagValue.TOP ||
                    value == TagValue.BOTTOM ||
                    value == TagValue.MIDDLE ||
                    value == TagValue.FILL )
               {
                  constraint._vAlign = value;
               }
               else
               {
                  valid = false;
               }
            }
            else
            {
               // Span text goes through Integer.parseInt, which accepts "+3" and "-1". "1.5",
               // "abc" or a number outside int range throw NumberFormatException and make the
               // token invalid.
               try
               {
                  // Assign row or column span value
                  int span = Integer.parseInt( elements[ 1 ] );

                  // Only the four known tags reach this point, so anything that is not COLSPAN is
                  // ROWSPAN.
                  if ( tag == CellTag.COLSPAN )
                  {
                     constraint._colSpan = span;
                  }
                  else
                  {
                     constraint._rowSpan = span;
                  }
               }
               catch( NumberFormatException e)
               {
                  // bad integer value
                  valid = false;
               }
            }
         }
      }

      // Throw exception on error
      if ( !valid )
      {
         // The message carries the whole trimmed token, e.g. "Invalid constraint argument:
         // colSpan=x".
         throw new IllegalArgumentException( BAD_ARG_MESSAGE + arg );
      }
   }

   /**
    * Gets the tag option associated with specified encoded string.
    * @param str encoded string
    * @return the tag option associated with specified encoded string or null
    */
   private CellTag getTag( String str )
   {
      CellTag tag = null;

      // Matching ignores case, so "VALIGN" and "valign" both select VALIGN. The names differ
      // entirely, so the order of checks does not matter.
      if ( CellTag.VALIGN.equals( str ) )
      {
         tag = CellTag.VALIGN;
      }
      else if ( CellTag.ALIGN.equals( str ) )
      {
         tag = CellTag.ALIGN;
      }
      else if ( CellTag.ROWSPAN.equals( str ) )
      {
         tag = CellTag.ROWSPAN;
      }
      else if ( CellTag.COLSPAN.equals( str ) )
      {
         tag = CellTag.COLSPAN;
      }

      return tag;
   }

   /**
    * Gets the value associated with current parameter string.
    * @param param current parameter
    * @return the value associated with current parameter string or null
    */
   private TagValue getTagValue( String param )
   {
      // Values are looked up without regard to the tag; the caller checks that the value fits the
      // axis.
      TagValue value = null;

      if ( TagValue.TOP.equals( param ) )
      {
         value = TagValue.TOP;
      }
      else if ( TagValue.BOTTOM.equals( param ) )
      {
         value = TagValue.BOTTOM;
      }
      else if ( TagValue.MIDDLE.equals( param ) )
      {
         value = TagValue.MIDDLE;
      }
      else if ( TagValue.LEFT.equals( param ) )
      {
         value = TagValue.LEFT;
      }
      else if ( TagValue.LEFT.equals( param ) )
      {
         value = TagValue.LEFT;
      }
      else if ( TagValue.CENTER.equals( param ) )
      {
         value = TagValue.CENTER;
      }
      else if ( TagValue.RIGHT.equals( param ) )
      {
         value = TagValue.RIGHT;
      }
      else if ( TagValue.FILL.equals( param ) )
      {
         value = TagValue.FILL;
      }

      return value;
   }

   /** Get the number of columns spanned by this cell */
   public int getColSpan()
   {
      return _colSpan;
   }

   /** Get the horizontal alignment of components added to the cell */
   public TagValue getAlign()
   {
      return _hAlign;
   }

   /** Get the number of rows spanned by this cell */
   public int getRowSpan()
   {
      return _rowSpan;
   }

   /** Get the vertical alignment of components added to the cell */
   public TagValue getVAlign()
   {
      return _vAlign;
   }

   /** Convert instance to string equivalent */
   public String toString()
   {
      // Output uses the encoding syntax and parses back through CellConstraint(String). The
      // defaults give "colSpan=1, rowSpan=1, align=fill, vAlign=middle".
      StringBuffer buf = new StringBuffer();

      buf.append( CellTag.COLSPAN );
      buf.append( '=' );
      buf.append( _colSpan );
      buf.append( ", " );
      buf.append(CellTag.ROWSPAN);
      buf.append( '=' );
      buf.append( _rowSpan );
      buf.append( ", " );
      buf.append(CellTag.ALIGN);
      buf.append( '=' );
      buf.append( _hAlign );
      buf.append( ", " );
      buf.append(CellTag.VALIGN);
      buf.append( '=' );
      buf.append( _vAlign );

      return buf.toString();
   }

}
