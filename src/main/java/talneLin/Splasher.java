/*
 * Shows a centred splash image in a borderless window owned by a hidden Frame, then starts the
 * application by calling the main method of talneLin.app through reflection. The single instance
 * lives in the static _splash: main creates and shows it, refresh redraws it with a new message,
 * and terminate disposes it together with its Frame. The _fPainted flag, guarded by the instance's
 * monitor, lets main block until the first paint, and a mouse click also sets it before closing
 * the window. A run count from getHowManyTimes can be drawn on the image and ends the process when
 * it is zero.
 */
package talneLin;

import Resources.Icons;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.prefs.Preferences;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

import talneLin.StdDlg.ErrorDlg;

/**
 * This class creates a splash screen.
 * 
 * Updates can be rendered by calling {@link #refresh(String)}.
 * 
 * Once the main application has been started, the splash screen can be
 * eliminated by calling {@link #terminate()}.
 */
public class Splasher extends Window {

	/**
	 * Null before main runs and after terminate; refresh and terminate then do nothing.
	 */
	public static Splasher _splash;
	static Logger _logger = Logger.getLogger(Splasher.class);

	// -------------------------------------------------------------------------
	// INSTANCE DATA
	// -------------------------------------------------------------------------

	private Image _splashimage;
	private String _msg;
	private boolean _fPainted = false;
	/**
	 * The value -1 hides the count in paint and skips both count branches in invokeMain.
	 */
	private int _iTimes = -1;
	private Font _fntNormal = new Font("SansSerif", Font.PLAIN, 12);
	private Font _fntBig = new Font("SansSerif", Font.BOLD, 48);

	private Splasher(Frame parent, Image image) {
		super(parent);
		_logger.info("Splasher Constructor");

		_splashimage = image;
		_msg = "Starting application.";

		_logger.info("Splasher Loading MediaTracker");
		MediaTracker mt = new MediaTracker(this);
		// 0 denotes the image ID
		mt.addImage(image, 0);
		// MediaTracker blocks until the image is loaded, so getWidth and getHeight below return
		// real sizes rather than -1; an interrupt is only logged.
		try {
			mt.waitForID(0);
		} catch (InterruptedException ie) {
			_logger.error("Splasher exception loading media tracker");
		}

		_logger.info("Splasher Loading splash screen");
		int imgWidth = image.getWidth(this);
		int imgHeight = image.getHeight(this);
		setSize(imgWidth, imgHeight);

		Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the window: a 600 px wide image on a 1920 px screen lands at x = 660.
		setLocation((screenDim.width - imgWidth) / 2,
				(screenDim.height - imgHeight) / 2);

		_logger.info("Splasher add mouse handler");
		MouseAdapter disposeOnClick = new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				// Setting the flag and notifying before dispose keeps main from waiting forever on
				// a splash that was closed before it painted.
				synchronized (Splasher.this) {
					_fPainted = true;
					Splasher.this.notifyAll();
				}
				Splasher.this.dispose();
			}
		};
		addMouseListener(disposeOnClick);
	}

	// -------------------------------------------------------------------------
	// INTERFACE
	// -------------------------------------------------------------------------

	public void update(Graphics g) {
		_logger.info("update");
		// do not clean the background
		paint(g);
	}

	public static void refresh(String msg) {
		_logger.info("refresh str = " + msg);
		if (_splash != null) {
			_splash._msg = msg;
			// Paints on the caller's thread instead of queueing a repaint.
			Graphics gg = _splash.getGraphics();
			// A splash closed by a click has no graphics left to paint on.
			if (gg != null) {
				_splash.paint(gg);
				gg.dispose();
			}
		}
	}

	public static void terminate() {
		_logger.info("terminate");
		if (_splash != null) {
			_splash.dispose();
			// Also disposes the hidden Frame created in main; clearing _splash makes a second call
			// do nothing.
			_splash.getOwner().dispose();
			_splash = null;
		}
	}

	public void paint(Graphics g) {
		// Original splash image
		g.drawImage(_splashimage, 0, 0, this);
		g.setFont(_fntNormal);
		g.drawString(_msg, 10, _splashimage.getHeight(this) - 10);
		if (_iTimes != -1) {
			String s = Integer.toString(_iTimes);
			// Draw big
			g.setFont(_fntBig);
			g.drawString(s, _splashimage.getWidth(this) - 120,
					_splashimage.getHeight(this) - 30);
		}

		// The first paint releases the wait in main.
		if (!_fPainted) {
			_fPainted = true;
			synchronized (this) {
				this.notifyAll();
			}
		}
	}

	public void invokeMain(String className, String[] args) {
		_logger.info("invokeMain className = " + className + ", and args = "
				+ args.toString());
		_iTimes = getHowManyTimes();
		Graphics gg = _splash.getGraphics();
		_splash.paint(gg);
		// A count of zero shows the expiry dialog and exits with status 1; any other value except
		// -1 is decreased by one and stored.
		if (_iTimes == 0) {
			_logger.error("Trial period expired");
			ErrorDlg.showDlg(null, "Trial period expired!",
					"This software has been run 20 times and the trial has expired!",
					"<html>We hope you have found this software useful, <br>you can purchase the unlimited use version at http://www.vendor.example!");
			System.exit(1);
		}
		else if (_iTimes != -1) {
			setHowManyTimes(_iTimes - 1);
		}
		try {
			// args is wrapped in an Object[] so that reflection passes the array as the single
			// String[] parameter instead of spreading it; any lookup or invocation failure is
			// rethrown as an InternalError with the cause attached.
			Class.forName(className).getMethod("main",
					new Class[] { String[].class }).invoke(null,
					new Object[] { args });
		} catch (Exception e) {
			_logger.error("invokedMain exception = " + e.toString());
			InternalError error = new InternalError("Failed to invoke main method");
			error.initCause(e);
			throw error;
		}
	}

	public static void main(String[] args) {
		// Logging API init
		PropertyConfigurator.configure("log4j.properties");
		_logger.info("main starting up with args = " + args.toString());

		// Frame
		Frame f = new Frame();
		_logger.info("main f = " + f.toString());

		// Splasher
		if (app.kbWilcox)
			_splash = new Splasher(f, Icons.SplashWilcox.getImage());
		else
			_splash = new Splasher(f, Icons.Splash.getImage());
		_logger.info("main _splash = " + _splash);

		// Show it
		_splash.setVisible(true);

		// Off the event thread on a single processor, wait until the splash has painted
		if (!EventQueue.isDispatchThread()
				&& Runtime.getRuntime().availableProcessors() == 1) {
			synchronized (_splash) {
				while (!_splash._fPainted) {
					try {
						_splash.wait();
					} catch (InterruptedException e) {
						_logger.error("main exception = " + e.toString());
					} // catch
				} // while
			} // synchronized
		} // if

		// Invoke the real main class
		_splash.invokeMain("talneLin.app", args);
	}

	/**
	 * Holds 33 entries; setHowManyTimes stores the entry at its index, so any index outside 0 to
	 * 32 throws ArrayIndexOutOfBoundsException.
	 */
	String[] _guids = { "{A51bDB6F-F27D-4484-A169-EB39366B7E7A}",
			"{40AbA868-40AD-41af-973B-C4105BAAD23B}",
			"{96Eb6ECD-449A-40af-A5CC-23D555803E99}",
			"{0A3bA5F7-A3F7-4707-948B-164F65CB432D}",
			"{8ADb6AF5-759C-452d-A523-39AD70695ABA}",
			"{292b6878-6C9A-431c-9079-04294DD160F3}",
			"{D2Bb3CE0-3B30-4ac2-BADC-D8FD3D20E08C}",
			"{1B3bB029-D25B-42f6-8DFF-F84F024614B6}",
			"{3F415F3E-0EBA-44ff-97AB-1C6E9205B6F2}",
			"{DAB10C97-E609-4a53-9703-DC13105C00A3}",
			"{3F51B64F-CEC1-43a6-8C48-1FF48BDD407B}",
			"{84416663-ACB7-44d8-8713-BE965A721CD5}",
			"{A511DB6F-F27D-4484-A169-EB39366B7E7A}",
			"{40A1A168-40AD-41af-973B-C4105BAAD23B}",
			"{96E161CD-449A-40af-A5CC-23D555803E99}",
			"{0A31A1F7-A3F7-4707-948B-164F65CB432D}",
			"{8AD161F5-759C-452d-A523-39AD70695ABA}",
			"{29216178-6C9A-431c-9079-04294DD160F3}",
			"{D2B131E0-3B30-4ac2-BADC-D8FD3D20E08C}",
			"{1B31B129-D25B-42f6-8DFF-F84F024614B6}",
			"{6E91C138-C589-4bba-9C09-7350309246D7}",
			"{99C1A1E1-AE1D-4f47-9216-405A1B340F3E}",
			"{2391F166-03B0-4a34-9B1F-90AFB133576B}",
			"{1E81A197-CA68-43df-972A-4F58688A64B1}",
			"{3D01E1C2-9CBD-4bed-A338-D4B492AF3FED}",
			"{19E18127-57E2-41e1-AF4F-3D8C4285D4DE}",
			"{A261E193-26A4-4bb3-8724-67E894B19164}",
			"{FCF121FF-EF98-4f57-9C29-B8B662731733}",
			"{3F41113E-0EBA-44ff-97AB-1C6E9205B6F2}",
			"{DAB210C97-E609-4a53-9703-DC13105C00A3}",
			"{3F57164F-CEC1-43a6-8C48-1FF48BDD407B}",
			"{844F1663-ACB7-44d8-8713-BE965A721CD5}",
			"{A5101B6F-F27D-4484-A169-EB39366B7E7A}" };
	/**
	 * The node is chosen by the package of the runtime class.
	 */
	Preferences _prefs = Preferences.userNodeForPackage(getClass());

	/**
	 * Always returns -1, so no count is drawn and invokeMain neither exits nor calls
	 * setHowManyTimes.
	 */
	public int getHowManyTimes() {
		return -1;
	}

	public void setHowManyTimes(int i) {
		_prefs.put("VideoK", _guids[i]);
	}
}
