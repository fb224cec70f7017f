package talneLin.Layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JComponent;

/**
 * Use TableLayout to layout components in a 2-dimensional grid of rows and columns. Cell widths will be determined by
 * the widest component in the column, and cell heights will be determined by the tallest component in the row. By
 * default, the right edge of the last column will be resized if the container is resized to be wider than its
 * preferred size. By default, the bottom edge of the last row will <b>not</b> be resized if the container is resized to
 * be taller than its preferred size. However, the resize behavior of the last column and the last row can be changed. <br>
 */
public class TableLayout implements Serializable,
		LayoutManager2, UIConstants {
	/** Cell information for rows and columns. */
	protected class CellData {
		/** The component where the constraint was added. */
		public JComponent _component;

		/**
		 * The cell's constraint, describing the alignment of the cell's component in the cell's horizontal and vertical
		 * axes and the number of columns and rows to span.
		 */
		public CellConstraint _constraint;

		/** Flag indicating whether or not this cell is the origin of a spanning cell. */
		public boolean _origin = true;

		/** Creates a new instance of CellData. */
		public CellData() {
			super();
		}
	}

	/** The constraint used when a component is added without one. */
	private static final CellConstraint DEFAULT_CONSTRAINT = new CellConstraint(1);

	/** The number of rows in this layout. */
	private int _numRows;

	/** The number of columns in this layout. */
	private int _numCols;

	/** The horizontal gap between cell edges. */
	private int _hGap;

	/** The vertical gap between cell edges. */
	private int _vGap;

	/** The layout cell data. */
	private ArrayList<ArrayList<CellData>> _rows = new ArrayList<>();

	/** The TableLayout's cell index cursor. */
	private Point _cell = new Point();

	/** An array of preferred row heights. */
	private int[] _preferredRowHeights;

	/** An array of preferred column widths. */
	private int[] _preferredColumnWidths;

	/** The container's preferred size. */
	private Dimension _preferredSize;

	/** Flag to indicate whether or not the last column should be resized. */
	private boolean _fillLastColumn;

	/** Flag to indicate whether or not the last row should be resized. */
	private boolean _fillLastRow;

	/**
	 * Creates a new instance of TableLayout with zero rows and two columns, a horizontal gap of 5, a vertical gap of 5,
	 * and the last column will fill the container width if the container is resized. The last row will not be resized
	 * if the container is resized to be taller than its preferred size.
	 */
	public TableLayout() {
		this(0, 2, HGAP, VGAP, true, false);
	}

	/**
	 * Creates a new instance of TableLayout with <code>numRows</code> rows and <code>numCols</code> columns, a
	 * horizontal gap of 5, a vertical gap of 5, and the last column will fill the container width if the container is
	 * resized. The last row will not be resized if the container is resized to be taller than its preferred size.
	 * 
	 * @param numRows
	 *            the number of rows
	 * @param numCols
	 *            the number of columns
	 */
	@SuppressWarnings("unused")
	public TableLayout(int numRows, int numCols) {
		this(numRows, numCols, HGAP, VGAP, true, false);
	}

	/**
	 * Creates a new instance of TableLayout with <code>numRows</code> rows and <code>numCols</code> columns, the
	 * specified horizontal gap and vertical gap, and the last column will fill the container width if the container is
	 * resized. The last row will not be resized if the container is resized to be taller than its preferred size.
	 * <p>
	 * <b>Note:</b> if <code>numRows</code> is zero, TableLayout will calculate the number of rows required based on the
	 * notion of columns-first cell filling.
	 * 
	 * @param numRows
	 *            the number of rows
	 * @param numCols
	 *            the number of columns
	 * @param hgap
	 *            the horizontal gap
	 * @param vgap
	 *            the vertical gap
	 */
	@SuppressWarnings({ "unused", "SameParameterValue" })
	public TableLayout(int numRows, int numCols, int hgap, int vgap) {
		this(numRows, numCols, hgap, vgap, true, false);
	}

	/**
	 * Creates a new instance of TableLayout with <code>numRows</code> rows and <code>numCols</code> columns, the
	 * specified horizontal gap and vertical gap. If <code>fillLastColumn</code> is true, the last column will fill the
	 * container width if the container is resized. If <code>fillLastRow</code> is true, the last row will fill the
	 * container height if the container is resized.
	 * <p>
	 * <b>Note:</b> if <code>numRows</code> is zero, TableLayout will calculate the number of rows required based on the
	 * notion of columns-first cell filling.
	 * 
	 * @param numRows
	 *            the number of rows
	 * @param numCols
	 *            the number of columns
	 * @param hgap
	 *            the horizontal gap
	 * @param vgap
	 *            the vertical gap
	 * @param fillLastColumn
	 *            true if the last column should fill remaining space, false otherwise
	 * @param fillLastRow
	 *            true if the last row should fill remaining space, false otherwise
	 */
	public TableLayout(int numRows, int numCols, int hgap, int vgap, boolean fillLastColumn, boolean fillLastRow) {
		// At least one dimension must bound the grid. With numCols 0 the cursor never wraps, so
		// every component goes into one growing row; with numRows 0 rows are added as needed.
		if (numRows == 0 && numCols == 0)
			throw new IllegalArgumentException("numRows and numCols arguments cannot both be 0.");
		_numRows = numRows;
		_numCols = numCols;
		setHGap(hgap);
		setVGap(vgap);
		setFillLastColumn(fillLastColumn);
		setFillLastRow(fillLastRow);
	}

	/**
	 * Returns the horizontal gap between columns.
	 * 
	 * @return the horizontal gap
	 */
	public int getHGap() {
		return _hGap;
	}

	/**
	 * Sets the horizontal gap between columns.
	 * 
	 * @param gap
	 *            the horizontal gap
	 */
	public void setHGap(int gap) {
		_hGap = gap;
	}

	/**
	 * Returns the vertical gap between rows.
	 * 
	 * @return the vertical gap
	 */
	public int getVGap() {
		return _vGap;
	}

	/**
	 * Sets the vertical gap between rows.
	 * 
	 * @param gap
	 *            the vertical gap
	 */
	public void setVGap(int gap) {
		_vGap = gap;
	}

	/**
	 * Returns true if the last column should fill remaining space.
	 * 
	 * @return true if the last column should fill remaining space, false otherwise
	 */
	public boolean isFillLastColumn() {
		return _fillLastColumn;
	}

	/**
	 * Sets <code>fillLastColumn</code> flag.
	 * 
	 * @param fillLastColumn
	 *            true if the last column should fill remaining space, false otherwise
	 */
	public void setFillLastColumn(boolean fillLastColumn) {
		_fillLastColumn = fillLastColumn;
	}

	/**
	 * Returns true if the last row should fill remaining space.
	 * 
	 * @return true if the last row should fill remaining space, false otherwise
	 */
	public boolean isFillLastRow() {
		return _fillLastRow;
	}

	/**
	 * Sets <code>fillLastRow</code> flag.
	 * 
	 * @param fillLastRow
	 *            true if the last row should fill remaining space, false otherwise
	 */
	public void setFillLastRow(boolean fillLastRow) {
		_fillLastRow = fillLastRow;
	}

	/**
	 * This method does nothing.
	 * 
	 * @param comp
	 *            the component
	 */
	public void removeLayoutComponent(Component comp) {
	}

	/**
	 * Lays out the cells within a container.
	 * 
	 * @param parent
	 *            the container to layout
	 */
	public void layoutContainer(Container parent) {
		if (_preferredSize == null) {
			_preferredSize = new Dimension();
		}
		// Preferred sizes are computed once and cached until invalidateLayout or a new cell clears
		// them. A row's height is its tallest component; a column's width is its widest component.
		if (_preferredRowHeights == null) {
			int numrows = _rows.size();
			_preferredRowHeights = new int[numrows];
			// The column count is taken from row 0; with no rows there are no columns.
			_preferredColumnWidths = new int[numrows == 0 ? 0 : _rows.get(0).size()];
			for (int i = 0; i < numrows; i++) {
				ArrayList<CellData> row;

				row = _rows.get(i);
				int numcols = row.size();
				for (int j = 0; j < numcols; j++) {
					CellData cellData = getCellData(i, j);
					if (cellData != null && cellData._component != null) {
						Dimension size = cellData._component.getPreferredSize();

						_preferredRowHeights[i] = Math.max(size.height, _preferredRowHeights[i]);
						// Cells spanning to the end (colspan 0) never widen a column. Every other
						// cell counts its full preferred width in its own column, including the
						// copies processSpan writes for a finite span. A row span counts its full
						// height in every row it covers.
						if (cellData._constraint.getColSpan() != 0) {
							_preferredColumnWidths[j] = Math.max(size.width, _preferredColumnWidths[j]);
						}
					}
				}
			}
		}
		Insets insets = parent.getInsets();
		int rowcount = _rows.size();
		// The y position starts at the top inset and advances per row. The x position is reset to
		// the left inset at the start of each row.
		Rectangle rect = new Rectangle(0, insets.top, 0, 0);
		for (int i = 0; i < rowcount; i++) { // for each row
			rect.x = insets.left;
			ArrayList<CellData> row = _rows.get(i);
			int colcount = row.size();
			for (int j = 0; j < colcount; j++) { // for each cell in current row
				CellData cellData = getCellData(i, j);
				// Only the origin cell of a span is placed. Continuation cells of a row span fall
				// to the else branch, so x still advances and later cells stay aligned.
				if (cellData != null && cellData._component != null && cellData._origin) {
					int span = cellData._constraint.getColSpan();
					switch (span) {
					case 1:
						rect.width = _preferredColumnWidths[j];
						break;
					// Falls through on purpose: colspan 0 becomes "to the last column" and is then
					// summed like any span. Example: widths 40, 60, 50 with hGap 5 and span 3 from
					// column 0 give 40+5+60+5+50 = 160. Gaps are added only between the spanned
					// columns.
					case 0:
						span = (_numCols == 0 ? colcount : _numCols) - j;
					default:
						rect.width = 0;
						for (int k = j; k < (j + span); k++) {
							rect.width += _preferredColumnWidths[k];
							rect.width += (k + 1 < j + span) ? _hGap : 0;
						}
						// Skips the covered columns; together with the loop's j++ this resumes
						// just after the span.
						j += span - 1;
					}
					// Only a cell ending the row stretches, and only if it is not LEFT aligned.
					// Its width becomes at least the parent width minus x minus the right inset.
					// Because j was already advanced past the span, a span reaching the end
					// counts.
					if (j + 1 == colcount && _fillLastColumn && cellData._constraint.getAlign() != CellConstraint.TagValue.LEFT) {
						rect.width = Math.max(rect.width, parent.getSize().width - rect.x - insets.right);
					}
					span = cellData._constraint.getRowSpan();
					switch (span) {
					case 1:
						rect.height = _preferredRowHeights[i];
						break;
					// Falls through on purpose: rowspan 0 runs up to row _numRows.
					case 0:
						span = _numRows - i;
					default:
						rect.height = 0;
						for (int k = i; k < (i + span); k++) {
							rect.height += _preferredRowHeights[k];
							rect.height += (k + 1 < i + span) ? _vGap : 0;
						}
					}
					// Vertical stretch applies only in the last row and only when the cell is not
					// TOP aligned.
					if (i + 1 == rowcount && _fillLastRow && cellData._constraint.getVAlign() != CellConstraint.TagValue.TOP) {
						rect.height = Math.max(rect.height, parent.getSize().height - rect.y - insets.bottom);
					}
					setComponentBounds(cellData._component, cellData._constraint, rect);
				}
				else {
					// Empty and non-origin cells still consume their column's width.
					rect.width = _preferredColumnWidths[j];
				}
				rect.x += rect.width + _hGap;
			} // column loop
			// y advances by this row's preferred height alone, even if a cell in the row was
			// stretched or spans rows.
			rect.y += _preferredRowHeights[i] + _vGap;
		} // row loop
		// Preferred size is the insets plus n-1 gaps plus the sum of widths or heights. Example:
		// widths 40 and 60 with hGap 5 and no insets give 105. It is only known after a layout
		// pass.
		_preferredSize.width = insets.left + insets.right + Math.max(0, _preferredColumnWidths.length - 1) * _hGap;
		_preferredSize.height = insets.top + insets.bottom + Math.max(0, _preferredRowHeights.length - 1) * _vGap;
		for (int i = 0; i < _preferredRowHeights.length; i++) {
			_preferredSize.height += _preferredRowHeights[i];
		}
		for (int i = 0; i < _preferredColumnWidths.length; i++) {
			_preferredSize.width += _preferredColumnWidths[i];
		}
	}

	/**
	 * Not supported by TableLayout; components must be added with a constraint.
	 * 
	 * @param name
	 *            the component's name
	 * @param comp
	 *            the component
	 */
	public void addLayoutComponent(String name, Component comp) {
		assert false;
	}

	/**
	 * Returns the minimum layout size, which is the preferred layout size.
	 * 
	 * @param parent
	 *            the container to layout
	 * @return the minimum layout size required
	 */
	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	/**
	 * Returns the preferred layout size as determined by the table layout. This method calls layoutContainer() if
	 * _preferredSize is null.
	 * 
	 * @param parent
	 *            the container to query for preferred layout size
	 * @return the preferred layout size required
	 */
	public Dimension preferredLayoutSize(Container parent) {
		// The first query runs a full layout pass, which also sets the component bounds.
		if (_preferredSize == null) {
			layoutContainer(parent);
		}
		return _preferredSize;
	}

	/**
	 * TableLayout itself has no alignment requirements. This method always returns 0.
	 * 
	 * @param target
	 *            the container for which the requirement is queried
	 * @return 0
	 */
	public float getLayoutAlignmentX(Container target) {
		return 0.0f;
	}

	/**
	 * TableLayout itself has no alignment requirements. This method always returns 0.
	 * 
	 * @param target
	 *            the container for which the requirement is queried
	 * @return 0
	 */
	public float getLayoutAlignmentY(Container target) {
		return 0.0f;
	}

	/**
	 * Invalidates the layout causing a layout pass to be re-executed.
	 * 
	 * @param target
	 *            the container to layout again
	 */
	public void invalidateLayout(Container target) {
		// Clearing all three caches forces layoutContainer to re-measure every component. The
		// layout is then redone at once.
		_preferredColumnWidths = null;
		_preferredRowHeights = null;
		_preferredSize = null;
		layoutContainer(target);
	}

	/**
	 * Maximum layout size is not considered by TableLayout. This method calls preferredLayoutSize.
	 * 
	 * @param target
	 *            the container for which the requirement is queried
	 * @return the maximum layout size
	 */
	public Dimension maximumLayoutSize(Container target) {
		return preferredLayoutSize(target);
	}

	/**
	 * Adds a cell to the layout. The <code>constraints</code> argument can be an instance of CellConstraint, a String
	 * description of a cell constraint, or null. If <code>constraints</code> is null, a default CellConstraint is used.
	 * 
	 * @param comp
	 *            the component to add
	 * @param constraints
	 *            the CellConstraint instance or the constraint expressed as a String
	 */
	public void addLayoutComponent(Component comp, Object constraints) {
		// A null constraint uses the shared default, and Strings are parsed into a CellConstraint.
		// The component must be a JComponent.
		if (constraints == null) {
			constraints = DEFAULT_CONSTRAINT;
		}
		if (constraints instanceof String) {
			constraints = new CellConstraint((String) constraints);
		}
		assert constraints instanceof CellConstraint;
		CellData cellData = getCellData(_cell.y, _cell.x);
		// The cursor is not advanced after a plain add. The next add finds this cell taken and
		// walks forward, which also skips cells already claimed by a row span.
		if (cellData._component == null) {
			cellData._component = (JComponent) comp;
			cellData._constraint = (CellConstraint) constraints;
			processSpan(cellData);
		}
		else {
			do {
				nextColumn();
				cellData = getCellData(_cell.y, _cell.x);
			} while (cellData._component != null);
			cellData._component = (JComponent) comp;
			cellData._constraint = (CellConstraint) constraints;
			processSpan(cellData);
		}
		// A layout run while the container was adding the component did not see this cell.
		_preferredRowHeights = null;
		_preferredSize = null;
	}

	/**
	 * Adds a cell to the layout according to rowSpan and colSpan constraint settings.
	 * 
	 * @param cellData
	 *            the cell data
	 */
	protected void processSpan(CellData cellData) {
		// Row spans take precedence: if both spans differ from 1, only rows are marked. A row span
		// fills column _cell.x downward and leaves the cursor where it is.
		int rowspan = cellData._constraint.getRowSpan();
		int colspan = cellData._constraint.getColSpan();
		if (rowspan != 1) { // row spanning
			int lastrow = (rowspan == 0) ? _numRows : _cell.y + rowspan;
			CellData newCell;

			for (int i = _cell.y, starty = _cell.y; i < lastrow; i++) {
				newCell = getCellData(i, _cell.x); // row
				newCell._origin = i == starty;
				newCell._component = cellData._component;
				newCell._constraint = cellData._constraint;
			}
		}
		else if (colspan != 1) { // column spanning
			int lastcol = (colspan == 0) ? _numCols : _cell.x + colspan;
			CellData newCell;

			for (int i = _cell.x, startx = _cell.x; i < lastcol; i++) {
				newCell = getCellData(_cell.y, i); // col
				newCell._origin = i == startx;
				newCell._component = cellData._component;
				newCell._constraint = cellData._constraint;
				// For a column span the cursor stops on the last spanned cell, so the next add
				// steps past it.
				if (i + 1 < lastcol) {
					nextColumn();
				}
			}
		}
	}

	/**
	 * Returns the row at the specified row index.
	 * 
	 * @param rowIndex
	 *            the zero-based row index
	 * @return the <code>ArrayList</code> of <code>CellData</code> instances that make up the row
	 */
	protected ArrayList<CellData> getRow(int rowIndex) {
		ArrayList<CellData> row = null;
		int size = _rows.size();

		// Rows may be requested only in order: an existing index, or exactly one past the end,
		// which appends. A new row is pre-filled with _numCols empty cells, or starts empty when
		// _numCols is 0.
		assert rowIndex <= size;
		if (rowIndex == size) // need to add row
		{
			int i;

			if (_numCols > 0) {
				row = new ArrayList<>(_numCols);
				for (i = 0; i < _numCols; i++) {
					row.add(new CellData());
				}
			}
			else {
				row = new ArrayList<>();
			}
			_rows.add(row);
		}
		return _rows.get(rowIndex);
	}

	/**
	 * Returns the cell at the specified cell rowIndex and columnIndex.
	 * 
	 * @param rowIndex
	 *            the zero-based cell rowIndex
	 * @param colIndex
	 *            the zero-based cell columnIndex
	 * @return the <code>CellData</code> instance at the specified rowIndex and columnIndex
	 */
	protected final CellData getCellData(int rowIndex, int colIndex) {
		ArrayList<CellData> row = getRow(rowIndex);
		int size = row.size();

		// Asking past the end of a row pads it with empty cells up to colIndex.
		if (colIndex >= size) {
			// grow the row until it contains colIndex
			for (int i = size; i <= colIndex; i++) {
				row.add(new CellData());
			}
		}
		return row.get(colIndex);
	}

	/**
	 * Advances the TableLayout's cursor to the next available cell.
	 * 
	 * @throws ArrayIndexOutOfBoundsException
	 *             if the cursor moves past the last row
	 */
	protected final void nextColumn() {
		// Wraps to the next row only when _numCols is set. Throws once the row index passes
		// the last row, _numRows - 1; with _numRows 0 rows are unbounded.
		_cell.x++;
		if (_numCols != 0 && _cell.x == _numCols) {
			_cell.x = 0;
			_cell.y++;
		}
		if (_numRows != 0 && _cell.y >= _numRows) {
			throw new ArrayIndexOutOfBoundsException(_cell.y);
		}
	}

	/**
	 * Applies the CellConstraint's settings to the component's bounds.
	 * 
	 * @param comp
	 *            the component whose bounds will be adjusted
	 * @param constraint
	 *            the CellConstraint for this component
	 * @param bounds
	 *            the bounds that will be adjusted
	 */
	protected final void setComponentBounds(JComponent comp, CellConstraint constraint, Rectangle bounds) {
		// Placement uses the preferred size; LEFT and TOP keep the cell origin. Example: cell
		// width 100 and preferred width 40 with CENTER give an offset of 30. RIGHT and BOTTOM
		// never move left of or above the cell, and FILL takes the cell size.
		Dimension size = comp.getPreferredSize();
		int x = bounds.x, y = bounds.y;

		CellConstraint.TagValue align = constraint.getAlign(), vAlign = constraint.getVAlign();
		if (align == CellConstraint.TagValue.CENTER) {
			x = bounds.x + (bounds.width - size.width) / 2;
		}
		else if (align == CellConstraint.TagValue.RIGHT) {
			x = Math.max(bounds.x, bounds.x + bounds.width - size.width);
		}
		else if (align == CellConstraint.TagValue.FILL) {
			size.width = bounds.width;
		}
		if (vAlign == CellConstraint.TagValue.MIDDLE) {
			y = bounds.y + (bounds.height - size.height) / 2;
		}
		else if (vAlign == CellConstraint.TagValue.BOTTOM) {
			y = Math.max(bounds.y, bounds.y + bounds.height - size.height);
		}
		else if (vAlign == CellConstraint.TagValue.FILL) {
			size.height = bounds.height;
		}
		comp.setBounds(x, y, size.width, size.height);
	}

	/**
	 * Returns a String describing the table's layout.
	 * 
	 * @return String representation
	 */
	public String toString() {
		// A spanning component is listed once for every cell it covers.
		StringBuffer buf = new StringBuffer();
		int numrows = _rows.size();
		for (int i = 0; i < numrows; i++) {
			int numcols = _rows.get(i).size();
			for (int j = 0; j < numcols; j++) {
				CellData data = getCellData(i, j);

				if (data._component != null) {
					buf.append(data._component.getClass().getName());
					buf.append(": ");
					buf.append(data._constraint.toString());
					buf.append(" | ");
				}
			}
			buf.append(System.getProperty("line.separator"));
		}
		return buf.toString();
	}

	/**
	 * Cells that have no component can be filled by this component.
	 * 
	 * @return a component with no visible properties
	 */
	public static JComponent getFillerComponent() {
		// Zero preferred size, so it occupies a cell without widening its row or column.
		return new JComponent() {
			public Dimension getPreferredSize() {
				return new Dimension(0, 0);
			}
		};
	}
}
