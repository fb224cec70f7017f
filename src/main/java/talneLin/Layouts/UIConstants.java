package talneLin.Layouts;

import javax.swing.SwingConstants;

/**
 * UIConstants contains HGAP and VGAP constants.
 * @see SwingConstants
 */
public interface UIConstants extends SwingConstants {
  /**
   * Same gap that the no-argument TableLayout uses.
   */
  public static final int HGAP = 5;
  public static final int VGAP = 5;

	public static final int CENTERED = 0;
	public static final int SCALED = 1;
	public static final int TILED = 2;
}
