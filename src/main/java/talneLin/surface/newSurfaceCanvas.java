/*
 * AWT canvas that turns the 8-bit image into a grid of mean intensities in getReady, then in paint
 * projects the grid through the current angles and draws each cell as a quadrilateral, in depth
 * order, into an offscreen image. Mouse drags change Theta and Phi in SurfaceMetrics and report
 * them in degrees to the owner frame; a right click offers Export of the last painted image.
 * getReady must run after the image changes, since paint only reads the cells it stored.
 */
package talneLin.surface;

import Util.FileIO.ExportSurfaceCanvas;
import Util.prop;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import talneLin.Palette;
import talneLin.app;
import talneLin.appCtls;

/**
 * Draws the current 8-bit image as a 3-D surface: each bin x bin block becomes one cell whose
 * height and colour come from its mean intensity, seen from the azimuth Theta and the altitude
 * Phi of SurfaceMetrics.
 */
@SuppressWarnings("serial")
public class newSurfaceCanvas extends java.awt.Canvas {
	private SurfaceFrame _owner;
	private int[] _palette = Palette.fromProperty().getPalette();
	/** mean intensity of each cell, _cells[row][col] */
	private double[][] _cells = new double[0][0];
	private int _lastX, _lastY;
	/** the view that paint() last drew, which the popup's Export saves */
	private BufferedImage _picture;

	public newSurfaceCanvas(SurfaceFrame owner) {
		_owner = owner;
		setPreferredSize(new Dimension(400, 400));
		MouseAdapter drag = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				_lastX = e.getX();
				_lastY = e.getY();
				if (SwingUtilities.isRightMouseButton(e)) {
					JPopupMenu popup = new JPopupMenu();
					popup.add(appCtls.Export.getTxt()).addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent ae) {
							new ExportSurfaceCanvas(_owner, _picture);
						}
					});
					popup.show(newSurfaceCanvas.this, e.getX(), e.getY());
				}
			}

			public void mouseDragged(MouseEvent e) {
				// Each pixel of drag adds one degree, in radians: 30 pixels to the right turns
				// Theta by about 0.52.
				double theta = SurfaceMetrics.Theta.getD().get() + (e.getX() - _lastX) * Math.PI / 180;
				double phi = SurfaceMetrics.Phi.getD().get() + (e.getY() - _lastY) * Math.PI / 180;
				// Phi is kept between 0 and π/2, from a side view to a top view; Theta is left
				// unbounded.
				phi = Math.max(0, Math.min(Math.PI / 2, phi));
				_lastX = e.getX();
				_lastY = e.getY();
				SurfaceMetrics.Theta.setD(theta);
				SurfaceMetrics.Phi.setD(phi);
				_owner.setAngles(phi * 180 / Math.PI, theta * 180 / Math.PI);
				repaint();
			}
		};
		addMouseListener(drag);
		addMouseMotionListener(drag);
	}

	/**
	 * Bins the current image into cells and repaints.
	 */
	public void getReady() {
		// A hidden canvas skips binning, and its cells stay as they were until a call made while
		// it is showing.
		if (!isShowing())
			return;
		WritableRaster wr = app.kApp.getStore().get8BitImage().getBI().getRaster();
		// The image must be byte-backed with one byte per pixel and no row padding, as the index y
		// * w + x reads it.
		byte[] px = ((DataBufferByte) wr.getDataBuffer()).getData();
		int w = wr.getWidth();
		int h = wr.getHeight();
		int bin = Math.max(1, prop.SurfaceMetricsBinning.getI());
		// Pixels beyond a whole block are dropped: a 642 by 480 image with bin 4 gives 120 rows of
		// 160 cells.
		double[][] cells = new double[h / bin][w / bin];
		for (int r = 0; r < cells.length; r++)
			for (int c = 0; c < cells[r].length; c++) {
				int sum = 0;
				for (int y = r * bin; y < (r + 1) * bin; y++)
					for (int x = c * bin; x < (c + 1) * bin; x++)
						sum += px[y * w + x] & 0xFF;
				// The & 0xFF reads bytes as 0 to 255, so each mean lies in that range.
				cells[r][c] = sum / (double) (bin * bin);
			}
		_cells = cells;
		_owner.setAngles(SurfaceMetrics.Phi.getD().get() * 180 / Math.PI,
				SurfaceMetrics.Theta.getD().get() * 180 / Math.PI);
		repaint();
	}

	public void resetPalette() {
		_palette = Palette.fromProperty().getPalette();
		repaint();
	}

	/**
	 * Calling paint directly skips Canvas.update's clearing of the background; paint fills the
	 * whole area itself.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		int width = getWidth();
		int height = getHeight();
		BufferedImage off = new BufferedImage(Math.max(1, width), Math.max(1, height),
				BufferedImage.TYPE_INT_RGB);
		Graphics og = off.getGraphics();
		og.setColor(getBackground());
		og.fillRect(0, 0, width, height);
		// A local reference keeps one grid for the whole paint even if getReady swaps in another.
		double[][] cells = _cells;
		int rows = cells.length;
		int cols = rows > 0 ? cells[0].length : 0;
		// At least two rows and columns are needed, as the coordinates divide by rows - 1 and cols
		// - 1.
		if (rows > 1 && cols > 1) {
			double theta = SurfaceMetrics.Theta.getD().get();
			double phi = SurfaceMetrics.Phi.getD().get();
			double ct = Math.cos(theta), st = Math.sin(theta);
			double cp = Math.cos(phi), sp = Math.sin(phi);
			double scale = 0.35 * Math.min(width, height);
			double aspect = (double) rows / cols;
			// screen position (x, y) and depth of every grid point
			final double[][][] pt = new double[rows][cols][3];
			for (int r = 0; r < rows; r++)
				for (int c = 0; c < cols; c++) {
					// Grid x runs from -1 to 1, y is scaled by rows/cols and height is mean/255:
					// on a 400 by 400 canvas scale is 140, so a point at x = 1, y = 0 with Theta 0
					// lands at screen x 340.
					double x = 2.0 * c / (cols - 1) - 1;
					double y = (2.0 * r / (rows - 1) - 1) * aspect;
					double z = cells[r][c] / 255.0;
					double xr = x * ct - y * st;
					double yr = x * st + y * ct;
					pt[r][c][0] = width / 2 + scale * xr;
					pt[r][c][1] = height / 2 - scale * (z * cp + yr * sp);
					pt[r][c][2] = z * sp - yr * cp;
				}
			// cells drawn from the farthest to the nearest
			Integer[] order = new Integer[(rows - 1) * (cols - 1)];
			for (int i = 0; i < order.length; i++)
				order[i] = i;
			final int n = cols - 1;
			Arrays.sort(order, new Comparator<Integer>() {
				public int compare(Integer a, Integer b) {
					// Index i stands for the cell at row i / n and column i % n, keyed by its
					// top-left corner's depth; with n = 3, index 7 is row 2, column 1.
					return Double.compare(pt[a / n][a % n][2], pt[b / n][b % n][2]);
				}
			});
			boolean fill = prop.SurfaceMetricsFill.getB();
			int[] xs = new int[4], ys = new int[4];
			for (int i : order) {
				int r = i / n, c = i % n;
				int[][] corners = { { r, c }, { r, c + 1 }, { r + 1, c + 1 }, { r + 1, c } };
				for (int k = 0; k < 4; k++) {
					xs[k] = (int) pt[corners[k][0]][corners[k][1]][0];
					ys[k] = (int) pt[corners[k][0]][corners[k][1]][1];
				}
				// A cell's colour is its top-left mean looked up in the palette, capped at 255.
				Color clr = new Color(_palette[(int) Math.min(255, cells[r][c])]);
				if (fill) {
					og.setColor(clr);
					og.fillPolygon(xs, ys, 4);
				} else {
					// In outline mode each cell is first filled with the background so cells drawn
					// later hide the lines of those drawn earlier.
					og.setColor(getBackground());
					og.fillPolygon(xs, ys, 4);
					og.setColor(clr);
					og.drawPolygon(xs, ys, 4);
				}
			}
		}
		og.dispose();
		_picture = off;
		g.drawImage(off, 0, 0, null);
	}
}
