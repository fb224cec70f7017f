package talneLin;

import FrameGrabber.DRV;

import Network.IOServer;

import Plugin.PluginManager;

import Resources.RS;

import Science.DataCollection.DataCollector;
import Science.DataCollection.DataEvents;
import Science.DataCollection.DataObservable;
import Science.FrameGrabber.BackSub;
import Science.FrameGrabber.CameraSize;
import Science.FrameGrabber.Trigger;
import Science.FrameGrabber.resolutionState;
import Science.FrameGrabber.videoState;
import Science.ImageMetrics;
import Science.ImageProcessor;
import Science.ImageStore;
import Science.ROI;
import Science.ROIList;
import Science.Units.uDouble;
import Science.Units.uPoint2D;

import Util.local;
import Util.prop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Observer;
import java.util.Properties;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import jexxus.server.Server;

import org.apache.log4j.Logger;

import talneLin.InputCtrl.InputCtrl;
import talneLin.dataTable.DataTableDoublesFix;
import talneLin.dataTable.DataTableFrame;
import talneLin.dataTable.DataTableFrameFix;
import talneLin.histogram.HistFrame;
import talneLin.logToFile.LogFileDLG;
import talneLin.logs.LogDlg;
import talneLin.memory.MemoryFrame;
import talneLin.plot.PlotFixFrame;
import talneLin.plot.PlotFrame;
import talneLin.surface.SurfaceFrame;

public class app extends JFrame
	implements ClipboardOwner, DataCollector, KeyListener
{
	static public app kApp = null;
	static Logger _logger = Logger.getLogger(app.class);
	
    //product edition flags
    public boolean _fLog = false;
    /**
     * Each edition is a distinct bit: 1, 2, 4, 8.
     */
    public static int kiStudent = 1;
    public static int kiLite = 2;
    public static int kiNormal = 4;
    public static int kiPro = 8;
    private int _iVersion =  kiPro;
    
    /**
     * @return Add on to the title
     */
    public String getExtraTitle()
    {
    	// Appended to the window.control text when the title is set.
    	return " - DShow";
    }
    

	/**
	 * set version
	 * @param iVersion
	 */
	public void setVersion(int iVersion)
	{
		_iVersion = iVersion;
	}

	/**
	 * get version
	 * @return the version
	 */
	public int getVersion() { return _iVersion; }
	
	//enables the fixed cross centroid distance computation
	public static boolean kbWilcox = true;
    
    //main image storage
    private ImageStore _is = new ImageStore();
    /**
     * The store is checked on every access before it is handed out.
     */
    public ImageStore getStore() { _is.check(); return _is; }
    
    //frame grabber property sheet
    public resolutionState _rs;
    
    //List of ROIS (first 1 is whole image, second 1 is primary)
    private  ROIList _roiList = null;
    public  ROIList getROIList() { return _roiList; }
    
    //convenience function to return metrics of active() 1st BW shape.
    //Higher shapes of interest are handled elsewhere.
    public ImageMetrics getMetrics()
    { 
    	// With any BW shape active, the primary shape (index 1) is returned. Otherwise index 0,
    	// which only carries the time trace.
    	if (_roiList.getActive() >= 1)
    		return _roiList.get(1).getMetrics();
    	return _roiList.get(0).getMetrics();  //just the time trace
    }
    
    private appMenuItems _menu = new appMenuItems();
    private appToolbar _bar = new appToolbar();
    private StatusBar _sb;
    private Timer _sbtimer;
    private long _lastTime;
    private long _frames;

    // JPanels that constitute the GUI
    private JPanel _jPanelImg = new JPanel();
    //frame grabber panel
    public FrameGrabberPanel _FrameGrabberPanel = null;
    //special info bar
    private SpecialInfoDisplay _SpecialInfo = null;
    private JPanel _jPanelBar = new JPanel();
    private JPanel _jPanelSouth = new JPanel();

    // Tabbed dialog displays
    public DataTableFrame _DataTableFrame = null;  
    public DataTableFrameFix _DataTableFrameFix = null;  
    public PlotFrame _PlotFrame;
    public PlotFixFrame _PlotFixFrame;
    public HistFrame _HistFrame;
    public SurfaceFrame _SurfaceFrame;
    public MemoryFrame _MemoryFrame=null;
    public LogDlg _LogDlg = null;
    public InputCtrl _InputCtrlDlg = null;
    /**
     * A singleton object to handle all the grabbing.
     */
    public DRV _drv = null;
    
    /***********************************************
	 * Online help components
	 ************************************************/
	private HelpSet _hs = null;
	private HelpBroker _hb;
	public HelpBroker getHelpBroker(){ return _hb; }
	
	/**
	 * Popup dialog for Log Data to File
	 */
	private LogFileDLG _lfd = null;
	
	//name of the help set
	static final String _helpsetName = "main.hs";
    
    IOServer ios = new IOServer();
    
	public app()
	{
 		// Set before anything else, because the rest of construction and the methods it calls read
 		// the instance back through app.kApp (createHelp, syncWithVideoSize, getMetrics users).
 		kApp = this;
		
 		//create instances
		_logger.info("app Loading local");
		// local and prop must be loaded before resolutionState and ROIList are built, because both
		// are constructed from loaded properties.
		local.load();
		_logger.info("app Loading props");
		prop.load();
		_rs = new resolutionState();  //must follow prop.load()!
		_roiList = new ROIList();     //ditto!
		
		//keep metric units
		_logger.info("app setting metric units");
		// Area units follow the length unit chosen in the loaded properties.
		prop.meter_squared.set(prop.meter.get());
   		
   		_logger.info("app Loading DRV");
		//instantiate the image grabber
		_drv = new DRV();
		
		// Needs _roiList to exist, since getMetrics reads ROI 0 or 1 from it.
		_logger.info("app Loading power and energy units");
		//now that all props are loaded set percentage and power units
		getMetrics().setPowerEnergy();

		_logger.info("app adding window listener");
		// Closing the window saves ROIs, local and prop settings before exit, because exit ends
		// the JVM at once.
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				getROIList().saveAll();
				local.save();
				prop.save();
				app.this.exit();
			}		
		});

		Splasher.refresh("Starting image capture engine.");
	
		Splasher.refresh("Creating GUI and Help Components.");
		_logger.info("app creating GUI");
		//create GUI interface
		createGUI();
		
		_logger.info("app creating HELP");
		//create help system
		createHelp();
		
		Splasher.refresh("Creating menus.");
		_logger.info("app creating menus");
		//create the menu system
		_menu.createMenus(this);
		new PluginManager().load(".");
		
		_logger.info("app pack, set location and show...");
		
		//resize and center the window
		pack();
	    // Centers the window: a 1920-wide screen and an 800-wide window give x = 560.
	    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
	    setLocation(d.width / 2 - getWidth() / 2, d.height / 2 - getHeight() / 2);

	    //now show it
		setVisible(true);
		
		// Status and size sync run only once the frame is actually shown.
		if (isVisible())
		{
			//update status bar
			setGeneralStatus();
			
			// sync to the size
			syncWithVideoSize();
		}
		
		//spawn timer to update fps_ps status parameter on status bar
		_sbtimer = new Timer(1000, new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				try
				{
					// Frames counted by incframecnt over the elapsed interval: 45 frames in 1500
					// ms shows "30fps". This is double division, so a zero interval gives Infinity
					// or NaN, not an exception.
					long ms = System.currentTimeMillis() - _lastTime;
					double fps = 1000.0 * _frames / ms;
					
					NumberFormat nf = NumberFormat.getInstance();
					nf.setMaximumFractionDigits(1);
					String str = nf.format(fps)  + "fps";
					_sb.set("rate", str);
									
					// The count and start time reset every tick, so each reading covers only the
					// last interval.
					_frames = 0;
					_lastTime = System.currentTimeMillis();
				}
				catch (Exception e)
				{
					_logger.error("Unable to set status: " + e.toString());
				}
			}
		}		
		);
		
		_lastTime = System.currentTimeMillis();
		_frames = 0;
		
		//start the timer
		_sbtimer.start();
		
		Splasher.refresh("Bye.");
		Splasher.terminate();
		
		_logger.info("app addKeyListener");
				
		//add for keylistener
		this.addKeyListener(this);
		
		// The server is started last, after the GUI exists, since drawall calls ios.update on
		// every frame.
		Server server = new Server( ios, 9162, 9165, false);
        server.startServer();

	}
		
	public void toClipboard()
	{
		// The app registers as clipboard owner, so lostOwnership is called when another program
		// replaces the contents.
		Clipboard c = getToolkit().getSystemClipboard();
		
		//open the output image file
		ImageStore is = getStore();		
		BufferedImage bi = is.get8BitImage().getBI();
		
		TransferableImage ti = new TransferableImage(new BufferedImage(bi.getColorModel(), bi.copyData(null), bi.isAlphaPremultiplied(), null));
		
		c.setContents(ti, this);
	}

	public void fromClipboard()
	{
		Clipboard c = getToolkit().getSystemClipboard();
		Transferable cc = c.getContents(this);
		Image imgT;
		if (cc != null && cc.isDataFlavorSupported(DataFlavor.imageFlavor))
		{
			try
			{
				imgT = (Image)cc.getTransferData(DataFlavor.imageFlavor);
			}
			catch (Exception e)
			{
				_logger.error(e.toString());
			}
		}
	}

    @SuppressWarnings("unused")
	public void lostOwnership(Clipboard parClipboard,
                              Transferable parTransferable)
    {
        _logger.info("Lost ownership");
    }
  
	/** 
     * the image size has changed.  do any ImageListeners need to
     * adjust their sizes to this new setting?
     **/
	public void syncWithVideoSize()
	{
		//update sub dialog sizes
		resolutionState r = app.kApp._rs;
		Dimension dma = new Dimension(r.getSize());
		
		//kludge -- if it's too big, the combos can't update?
		//cheat 20 lines.
		dma.height = 20;
		
		if (_SpecialInfo !=null) _SpecialInfo.changesize(dma);
		_FrameGrabberPanel.syncWithVideoSize(r);
		this.pack();
	}
	
	public void exit()
	{
		videoState.closeProcessor();
		
		System.exit(0);
	}
	
	public void setGeneralStatus()
	{
		//general status
		
		resolutionState rs = app.kApp._rs;
		String str = rs.getSizeString();
		_sb.set("res", str);

		Trigger tr = Trigger.fromProperty();
		str = tr.getAcronym();
		_sb.set("trigger", str);
		
		BackSub bs = BackSub.fromProperty();
		str = bs.getAcronym();
		_sb.set("backsub", str);
	}
	
	/**
	 * Sets up the help system
	 */
	 private void createHelp()
	 {
	    try // Locate the HelpSet
	    {
			ClassLoader cl = app.class.getClassLoader();
			URL url = HelpSet.findHelpSet(cl, _helpsetName);
			
			_hs = new HelpSet(cl, url);
	    }
	    catch ( Exception ee )
	    {
	 	    _logger.error	("Help Set " + _helpsetName + " not found");
	 	    return;
	    }
	    catch (ExceptionInInitializerError ex) {
	        _logger.error("initialization error:");
	        ex.getException().printStackTrace();
	        return;
	      }
		
	    //create the helpbroker
	    _hb = _hs.createHelpBroker();
	    JRootPane rootpane = app.kApp.getRootPane();
	    
	    _hb.enableHelpKey(rootpane, "mainpage", _hs, "javax.help.SecondaryWindow", null);
	 }
	
	
    /**
	 * Create talneLin GUI
	 */
	private void createGUI()
	{
		_logger.info("creating _InputCtrlDlg");
		try
		{
			_InputCtrlDlg = new InputCtrl();
		}
		catch (Exception e) { _logger.error(e.toString()); }
		
		_logger.info("setting title and general status");
        setTitle(RS.getTxt("window.control") + getExtraTitle());
		
		_logger.info("creating _bar");
		_bar.createBar(this);
		//mainframe controls
		this.add(_bar.getBar(), BorderLayout.NORTH);
	
		_logger.info("adding, adding, adding...");
		this.add(_jPanelSouth, BorderLayout.CENTER);
		_jPanelSouth.setLayout(new BorderLayout());	
		JPanel Panel2 = new JPanel();
		_jPanelSouth.add(_jPanelBar, BorderLayout.NORTH);
		if (prop.specialDisplay.getB())
		{
			_SpecialInfo = new SpecialInfoDisplay(new Dimension(_rs.getSize()));
			_jPanelBar.add(_SpecialInfo);
		}
		_jPanelSouth.add(Panel2, BorderLayout.CENTER);
		_jPanelSouth.add(_jPanelImg, BorderLayout.SOUTH);
	
		_logger.info("creating _FrameGrabberPanel");
		//frame grabber panel
		try {	
			_FrameGrabberPanel = new FrameGrabberPanel();
			if (_FrameGrabberPanel != null)
			_jPanelImg.add(_FrameGrabberPanel);
		}
		catch (Exception e)
		{
			_logger.error(e.toString());
		}
		
		_logger.info("creating _DataTableFrame");
		try {
			_DataTableFrame = new DataTableFrame(null);
		}
		catch (Exception e)
		{
			_logger.error(e.toString());
		}
		_logger.info("creating _DataTableFrameFix");
		try {
			_DataTableFrameFix = new DataTableFrameFix(null);
		}
		catch (Exception e)
		{
			_logger.error(e.toString());
		}
		
		_logger.info("creating _PlotFrame");
		try {
	        _PlotFrame = new PlotFrame(null);
		}
		catch (Exception e)
		{
			_logger.error(e.toString());
		}

		_logger.info("creating _PlotFixFrame");
		try {
	        _PlotFixFrame = new PlotFixFrame(null);
		}
		catch (Exception e)
		{
			_logger.error(e.toString());
		}

		_logger.info("creating _HistFrame");
		try {
			_HistFrame = new HistFrame(null);
		}
		catch (Exception e)
		{
			_logger.error(e.toString());
		}

		_logger.info("creating _SurfaceFrame");
		try {
			_SurfaceFrame = new SurfaceFrame(null);
		}
		catch (Exception e)
		{
			_logger.error(e.toString());
		}
		
		_logger.info("creating _MemoryFrame");
		try{
			_MemoryFrame=new MemoryFrame();
		}
		catch (Exception e)
		{
			_logger.error(e.toString());
		}
		
		_logger.info("creating _LogDlg");
		try{
			_LogDlg = new LogDlg();
		}
		catch (Exception e)
		{
			_logger.error(e.toString());
		}

		_logger.info("creating _sb");
		try {
	        _sb = new StatusBar();
	    }
		catch (Exception e)
		{
			_logger.error(e.toString());
		}
		
		_logger.info("adding _sb");
	    //and to frame bottom
		this.add(_sb.getBar(), BorderLayout.SOUTH);
    	
		//update status bar
		setGeneralStatus();

	}

	/**
	 * Update all the info for a new frame
	 * @param ip image processor of the frame
	 */
	public void incframecnt(ImageProcessor ip)
	{
		//autoexposure of exposure time
		boolean b = _drv.getParameterB("auto1");
		// The driver's auto-exposure state is copied into prop. The status-bar checkbox is touched
		// only when the two differ.
		if (b != prop.auto1.getB())
		{
			prop.auto1.setB(b);
			_sb.setCB("auto exposure on/off", b);
		}
		
		// Raw driver value scaled by 0.05 for the spinner: 200 shows as 10.0.
		int i1 = _drv.getParameterI("exposureTime1");
		//need to translate
		double d = 0.05 * i1;
		_sb.setSP("spin1", d);

		//update indicators etc.	
		_frames++;  //for frame rate
		
		processall(ip);
		
		// NewData is fired only when someone is listening, after all ROIs are processed and drawn.
		if (_ob.countObservers() > 0)
		{
			_ob.fire(DataEvents.NewData);
		}

	}
	
	/**
	 * Processes all ROIs of the current image with a new image processor.
	 */
	public void processall()
	{
		ImageProcessor ip = new ImageProcessor(getROIList().get(0));
		processall(ip);
	}

	/**
	 * ROIs 0 through getActive() inclusive are processed, so an active count of 2 covers three
	 * ROIs. Index 0 is the whole-image time trace, 1 and up are BW shapes.
	 */
	public void processall(ImageProcessor ip)
	{
		//draw the images
		if (_FrameGrabberPanel != null)
		{
  	   		//process al ROIs
  	   		for (int i = 0; i <= getROIList().getActive(); i++)
  	   		{
  	   			//av 0 is the time trace
  	   			//av 1 and greater is all BW shapes
  	   			ROI r = getROIList().get(i);
 	   			ip.init(false, r);
 	   			
  	 	   			// Standard deviations are computed only for the first BW shape and only when
  	 	   			// cdfeak is on. They run before loop2, like every other step for that ROI.
  	 	   			if (prop.cdfeak.getB() && i == 1)
  	 	   			{
  	 	   				//compute 1st moment standard deviations
  	 	   				ip.stddev(r);
  	 	   			}
  	   				ip.loop2(r);
  	   				ip.angle(r);
  	   				ip.diams(r);
  	   				// Fixed-cross lines and Gaussian fits are computed only for the time-trace
  	   				// ROI; every ROI gets the regular lines and fit afterwards.
  	   				if (i == 0)
  	   				{
  	   					ip.linesFixed(r);
  	   					ip.fitgaussianFixed(r);
  	   				}
  	   				ip.lines(r);
  	   				ip.fitgaussian(r);
  	   				r.postprocessROI();
  	   		}   //end for ROIs

  	   		// Inter-shape distances need at least two BW shapes (active of 2 or more). Both shapes
  	   		// store the same Euclidean value: centroids at (3,4) and (0,0) give 5, in the centroid
  	   		// units.
  	   		if (kApp.getROIList().getActive() >= 2)
  	   		{
  	   			//Get BW shapes 1 and 2 and compute intershape distances
  	   			ROI r1 = kApp.getROIList().get(1);
  	   			ROI r2 = kApp.getROIList().get(2);
  	   			ImageMetrics im1 =  r1.getMetrics();
  	   			uDouble dCD = im1.getdCentroidDistance();
  	   			uDouble dCD2 =  r2.getMetrics().getdCentroidDistance();
  	   			uPoint2D pCent1 = im1.getpCentroid();
  	   			ImageMetrics im2 =  r2.getMetrics();
  	   			uPoint2D pCent2 = im2.getpCentroid();
  	   			
  	   			//same units as local peak
  	   			dCD.set(Math.sqrt((pCent1.getX() - pCent2.getX())*(pCent1.getX() - pCent2.getX()) +
  	   							(pCent1.getY() - pCent2.getY())*(pCent1.getY() - pCent2.getY())));
  	   			dCD2.set(Math.sqrt((pCent1.getX() - pCent2.getX())*(pCent1.getX() - pCent2.getX()) +
  	   							(pCent1.getY() - pCent2.getY())*(pCent1.getY() - pCent2.getY())));
  	   			
  	   			uDouble dPD = im1.getdPeakDistance();
  	   			uDouble dPD2 =  r2.getMetrics().getdPeakDistance();
  	   			uPoint2D pPeak1 = im1.getpPeak();
  	   			uPoint2D pPeak2 = im2.getpPeak();
  	   			
  	   			//same units as local peak
  	   			dPD.set(Math.sqrt((pPeak1.getX() - pPeak2.getX())*(pPeak1.getX() - pPeak2.getX()) +
  	   							(pPeak1.getY() - pPeak2.getY())*(pPeak1.getY() - pPeak2.getY())));
  	   			dPD2.set(Math.sqrt((pPeak1.getX() - pPeak2.getX())*(pPeak1.getX() - pPeak2.getX()) +
  	   							(pPeak1.getY() - pPeak2.getY())*(pPeak1.getY() - pPeak2.getY())));

  	   		}

  	   		
  	   		if (kbWilcox)
  	   		{
  	   			ROI r1 = kApp.getROIList().get(1);
  	   			ImageMetrics im1 =  r1.getMetrics();
  	   			
  	   			ImageStore is = kApp.getStore();
   				BufferedImage bi = is.get8BitImage().getBI();
  	   			
	  	   		uPoint2D pCent1 = im1.getpCentroid();
	  	   		
	  	   		//fixed cross position as fraction of the image size
  	   			double dX = prop.fixedCrossX.getD();
  	   			// The fixed cross is a fraction of the image size: 0.5 on a 640-wide image is
  	   			// pixel 320. It is then converted to length in the prefix of ROI 1's
  	   			// second-beam-width units.
  	   			double dY = prop.fixedCrossY.getD();
  
  	   			uPoint2D p2BWU = im1.getp2ndBeamWidthUnits();
  	   			double dXmm = CameraSize.fromProperty().pixelsToLength
					(dX * bi.getWidth(), app.kApp._rs , p2BWU.unit().getPrefix());
  	   			double dYmm = CameraSize.fromProperty().pixelsToLength
					(dY * bi.getHeight(), app.kApp._rs , p2BWU.unit().getPrefix());

  	   			// The result is the cross offset from the ROI 1 centroid. Offsets of 3 and 4 store
  	   			// 5 in the fixed-cross data table.
  	   			dXmm -= pCent1.getX();
  	   			dYmm -= pCent1.getY();
  	   			
  	   			//table
  	   			uDouble udCentroidFix = DataTableDoublesFix.CentroidDistanceFix.getD(1);
  	   			udCentroidFix.set(Math.sqrt(dXmm*dXmm+ dYmm*dYmm));
  	   		}
  	    	drawall(ip);
		}
    }
	
	/**
	 * draw the latest information to the screen 
	 */
	private void drawall(ImageProcessor ip)
	{
		//draw the images
		if (_FrameGrabberPanel != null)
		{
			// Canvases are painted synchronously through getGraphics, so each frame shows as
			// soon as processing finishes instead of waiting for a queued repaint.
			_FrameGrabberPanel._FGCanvas._paint(_FrameGrabberPanel._FGCanvas.getGraphics());

			if (_DataTableFrame != null)
			{
				_DataTableFrame.updateData();
				_DataTableFrame.invalidate();
			}
			
			if (_DataTableFrameFix != null)
			{
				_DataTableFrameFix.updateData();
				_DataTableFrameFix.invalidate();
			}
			
			// prepare the surface plot
			if (_SurfaceFrame.getCanvas() != null)
			{
				_SurfaceFrame.getCanvas().getReady();
			}

			// just paint the xPlot
			if (_PlotFrame.getXCanvas() != null)
			{
				Graphics gg = _PlotFrame.getXCanvas().getGraphics();
				_PlotFrame.getXCanvas()._paint(gg);
			}
			if (_PlotFrame.getYCanvas() != null)
			{
				Graphics gg = _PlotFrame.getYCanvas().getGraphics();
				_PlotFrame.getYCanvas()._paint(gg);
			}

			if (_PlotFixFrame.getXCanvas() != null)
			{
				Graphics gg = _PlotFixFrame.getXCanvas().getGraphics();
				_PlotFixFrame.getXCanvas()._paint(gg);
			}
			if (_PlotFixFrame.getYCanvas() != null)
			{
				Graphics gg = _PlotFixFrame.getYCanvas().getGraphics();
				_PlotFixFrame.getYCanvas()._paint(gg);
			}

			
			// just paint the histogram
			if (_HistFrame.getCanvas() != null)
			{
				Graphics gg = _HistFrame.getCanvas().getGraphics();
				_HistFrame.getCanvas()._paint(gg);
			}

			// Refreshes the location readout against the new frame at the last known mouse
			// position.
			mouseTrack(null);

			// The IO server is updated only after all displays are painted.
			if(ios!=null)
			{
				ios.update();
			}
			
		}
		else
		{
			_logger.error("Failed to draw main images");
		}
	}

	/** 
	 * Create a Log File
	 **/
	public void DoTheLogFile(String str)
	{		
		if (_lfd == null)
		{
			_lfd = new LogFileDLG();
		}
		
		if (str.length() != 0)
		{
			_lfd.SetLogFile(str);
		}
		else
		{
			_lfd.getFile();
		}	
	}
	
	public void ToggleLogging()
	{		
		// Flips the stored log-to-file switch.
		if (prop.LogToFileOnOff.getB())
		{
			prop.LogToFileOnOff.setB(false);
		}
		else
		{
			prop.LogToFileOnOff.setB(true);
		}
	}
	
	/**
	 * main GUI entry point!
	 *
	 */
	private static void createAndShowGUI()
	{
        // A constructor failure is logged and leaves me null. Properties are dumped either way.
        _logger.info("createAndShowGUI started");
        
		app me = null;		
		try
		{
			me = new app();
		}
		catch (Exception e)
		{
	        _logger.error("createAndShowGUI exception e = " + e.toString());
		}
		
	    _logger.info("---------------------------------------------------");
	    _logger.info("main prop properties");
	    prop.dumpStream();	    	
	    _logger.info("---------------------------------------------------");

	    
		if (me != null)
		{
		    _logger.info("createAndShowGUI ended with me = " + me.toString());
		}
		else
		{
		    _logger.info("createAndShowGUI ended with me = null");		    
		}

	}
	
	public static void DumpProps()
	{		
		_logger.info("---------------------------------------------------");
		_logger.info("main System properties");
		//Get a java.util.Properties object
		Properties props = System.getProperties();
		
		//Create a java.util.Iterator object
		Iterator iter = props.entrySet().iterator();
		while(iter.hasNext())
		{
			Map.Entry entry = (Map.Entry) iter.next ();
			_logger.info("\t" + entry.getKey() + " => " + entry.getValue());
		}

		 // this shows the available properties
	    Enumeration e = props.propertyNames();
	    // propertyNames also lists keys that come only from default properties, so entries may
	    // appear in both listings.
	    while (e.hasMoreElements())
	    {
	         String key = (String) e.nextElement();
	         _logger.info("\t" + key + " => " + props.getProperty(key));
		}
	    
	    _logger.info("---------------------------------------------------");
		_logger.info("main memory properties");
		_logger.info("Free Memory = " + Runtime.getRuntime().freeMemory());
		_logger.info("Max Memory = " + Runtime.getRuntime().maxMemory());
		_logger.info("Total Memory = " + Runtime.getRuntime().totalMemory());
	    _logger.info("---------------------------------------------------");		
	}
	
    /**
     * This is the main entry point to the GUI!
     * The GUI is built on the event dispatch thread.
     */
    public static void main(String[] args)
    {
        _logger.info("main started");
	    DumpProps();
        // The GUI is built on the event dispatch thread. main returns, and logs "main ended",
        // without waiting for it.
        SwingUtilities.invokeLater(new Runnable()
        {
			public void run()
            {
                createAndShowGUI();
            }
        });
        _logger.info("main ended");
    }
		
	
	/**
	 * Show the data table
	 *
	 */
	public void showTables(boolean b)
	{
		_DataTableFrame.setVisible(b);
	}

	/**
	 * Show the fixed cross data table
	 *
	 */
	public void showTablesFix(boolean b)
	{
		_DataTableFrameFix.setVisible(b);
	}


	
	/**
	 * Show the XY Plot
	 *
	 */
	public void showXYPlot(boolean b)
	{
		_PlotFrame.setVisible(b);
	}

	public void showXYPlotFix(boolean b)
	{
		_PlotFixFrame.setVisible(b);
	}
	
	/**
	 * Show the hist
	 *
	 */
	public void showHist(boolean b)
	{
		_HistFrame.setVisible(b);
	}
	
	/**
	 * Show the surface plot
	 *
	 */
	public void showSurface(boolean b)
	{
		_SurfaceFrame.setVisible(b);
	}

	/**
	 * Show the Memory Plot
	 *
	 */
	public void showMemory(boolean b)
	{
		_MemoryFrame.setVisible(b);
	}
	
	/**
	 * Show the Log Dlg
	 *
	 */
	public void showLogDlg(boolean b)
	{
		_LogDlg.setVisible(b);
	}

	/**
	 * Show the InputControl
	 */
	public void showInputCtrlDlg(boolean b)
	{
		_InputCtrlDlg.setVisible(b);
	}
    
	//mouse tracking on the image
    private int _ixM;
	private int _iyM;

	private boolean _fM = false;
    
	public void mouseReleased(MouseEvent e)
	{
		ImageStore is = app.kApp.getStore();
		
		// Display shrink factor: images wider than Shrink4 are shown at 1/4, wider than Shrink at
		// 1/2. Shrink4 is tested first, so the larger factor wins when both thresholds are
		// exceeded.
		int iMul = 1;
		int iShrink = prop.Shrink.getI();
		int iShrink4 = prop.Shrink4.getI();

		Dimension size = new Dimension(is.get8BitImage().getBI().getWidth(),
				is.get8BitImage().getBI().getHeight());
		
		if (size.width > iShrink4)
		{
			iMul = 4;
		}
		else if (size.width > iShrink)
		{
			iMul = 2;
		}
		
		//compute and report distance between clicks
		uPoint2D p2BWU = getMetrics().getp2ndBeamWidthUnits();
		// The canvas distance is scaled back by iMul to image pixels, then converted to length.
		double Dist = CameraSize.fromProperty().pixelsToLength(_FrameGrabberPanel._FGCanvas.getDistance(iMul),
			app.kApp._rs , p2BWU.unit().getPrefix());
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
		_sb.set("dist", "D=" + nf.format(Dist));
	}
	
	public void mouseTrack(MouseEvent e)
	{
		// A null event reuses the last stored position, as drawall does on every frame.
		if (e != null)
		{
			_ixM = e.getX();
			_iyM = e.getY();
			_fM = true;
		}
		
		if (_fM)
		{			
			ImageStore is = app.kApp.getStore();
	
			int iMul = 1;
			int iShrink = prop.Shrink.getI();
			int iShrink4 = prop.Shrink4.getI();

			Dimension size = new Dimension(is.get8BitImage().getBI().getWidth(),
					is.get8BitImage().getBI().getHeight());
			
			if (size.width > iShrink4)
			{
				iMul = 4;
			}
			else if (size.width > iShrink)
			{
				iMul = 2;
			}
			
			int iW, iH;
			int img[];
			img = is.getImage().getI();
			iW = is.get8BitImage().getBI().getWidth();
			iH = is.get8BitImage().getBI().getHeight();

			//compute and report mouse position relative to the image center
			uPoint2D p2BWU = getMetrics().getp2ndBeamWidthUnits();
			// The position is reported relative to the image center, scaled by iMul and converted
			// to the same length prefix as the second-beam-width metrics.
			double dx = CameraSize.fromProperty().pixelsToLength(_ixM*iMul - (iW / 2.0),
					app.kApp._rs , p2BWU.unit().getPrefix());
			double dy = CameraSize.fromProperty().pixelsToLength(_iyM*iMul - (iH / 2.0),
					app.kApp._rs , p2BWU.unit().getPrefix());
			
			//update the distance
			double Dist = CameraSize.fromProperty().pixelsToLength(_FrameGrabberPanel._FGCanvas.getDistance(iMul),
					app.kApp._rs , p2BWU.unit().getPrefix());
			NumberFormat nf = NumberFormat.getInstance();
			nf.setMaximumFractionDigits(2);
			try	{
				// The readout updates only for positions inside the image. Otherwise, or on any
				// exception, the previous text stays.
				if ((_iyM * iW + _ixM > 0 &&
						_ixM > 0 && _iyM > 0 &&
						_ixM < iW && (_iyM*iW + _ixM ) < img.length))
				{
					_sb.set("dist", "D=" + nf.format(Dist));
					_sb.set("loc", "I(x=" + nf.format(dx) + ", y=" + nf.format(dy) + ") = " + img[_iyM*iMul*iW + _ixM*iMul]);
				}
			}
			catch (Exception ex) { _logger.error(ex); }		
		}
		else
		{
			// Shown once the mouse has left the image (_fM false), so the location readout is
			// blanked.
			_sb.set("loc", "");
		}
	}
	
	public void mouseExited(MouseEvent e)
	{
		// Clearing the flag before the call makes mouseTrack blank the location.
		_fM = false;

		mouseTrack(null);
	}
   
	public void keyPressed(KeyEvent e)
	{
		int keyCode = e.getKeyCode();
		switch( keyCode )
		{
			// Escape only forces a repaint of the main window.
			case KeyEvent.VK_ESCAPE:
			{
				repaint();
			}
			break;
		}  // end switch
	}		
	public void keyReleased(KeyEvent e) { }
	public void keyTyped(KeyEvent e) { }
	
	private DataObservable _ob = new DataObservable();
	
	//remembers which dialogs were visible before hideAll()
	public boolean logWasVisible = false, inputWasVisible = false;

	/**
	 * make all visible dialog boxes disappear
	 *
	 */
	public void hideAll()
	{
		_DataTableFrame.setState(Frame.ICONIFIED);
		_DataTableFrameFix.setState(Frame.ICONIFIED);
		_PlotFrame.setState(Frame.ICONIFIED);
		_PlotFixFrame.setState(Frame.ICONIFIED);
		_HistFrame.setState(Frame.ICONIFIED);
		_SurfaceFrame.setState(Frame.ICONIFIED);
		_MemoryFrame.setState(Frame.ICONIFIED);
		// Only the log and input dialogs are hidden rather than iconified, so whether they were
		// visible is recorded for showAll.
		if (_LogDlg.isVisible())
		{
			logWasVisible = true;
			_LogDlg.setVisible(false);
		}
		if (_InputCtrlDlg.isVisible())
		{
			inputWasVisible = true;
			_InputCtrlDlg.setVisible(false);
		}
		
		this.setState(Frame.ICONIFIED);
	}
	
	/**
	 * make all visible dialog boxes appear
	 *
	 */
	public void showAll()
	{
		_DataTableFrame.setState(Frame.NORMAL);
		_DataTableFrameFix.setState(Frame.NORMAL);
		_PlotFrame.setState(Frame.NORMAL);
		_PlotFixFrame.setState(Frame.NORMAL);
		_HistFrame.setState(Frame.NORMAL);
		_SurfaceFrame.setState(Frame.NORMAL);
		_MemoryFrame.setState(Frame.NORMAL);
		// Only dialogs recorded as visible by hideAll are shown again.
		if (logWasVisible)
		{
			_LogDlg.setVisible(true);
			logWasVisible = false;
		}
		if (inputWasVisible)
		{
			_InputCtrlDlg.setVisible(true);
			inputWasVisible = false;
		}
	    
		this.setState(Frame.NORMAL);		
	}

	public JMenu getPluginsMenu()
	{
		return _menu.getPluginsMenu();
	}

	/**
	 * start the DataCollector going 
	 */
	public void start()
	{
		// Also marks the Play toolbar button; pause leaves it unchanged, stop clears it.
		videoState.ON.doit();
    	
    	//set start/play toolbar button
    	appCtls.setSelected(appCtls.Play, true);
	}

	/**
	 * Start the DataCollector with observer
	 * @param o	A java.util.Observer to be invoked
	 * @param iThreshold	A count at which DC should tell _ob to send out NewData event.
	 */
	public void start(Observer o, int iThreshold)
	{
		// The observer is added before capture starts, so it can receive NewData from the first
		// frame.
		_ob.addObserver(o);
		start();
	}
	
	//stash observer
	public void addObserver(Observer o)
	{
		_ob.addObserver(o);
	}
	
	/**
	 * remove observer
	 * @param o
	 */
	public void removeObserver(Observer o)
	{
		_ob.deleteObserver(o);
	}

	/**
	 * Pause the DataCollector
	 */
	public void pause()
	{
		videoState.OFF.doit();
			try
			{
				// A short wait after switching video off, before returning.
				Thread.sleep(100);
			}
			catch (Exception e)	{ }
	}

	/**
	 * Stop the DataCollector
	 */
	public void stop()
	{
		//remember before we trash
		getROIList().saveAll();
		
		videoState.OFF.doit();
		appCtls.setSelected(appCtls.Play, false);
		
		//wait for threads to clean up
		try
		{
			// Gives capture threads 100 ms to wind down; an interrupt only logs.
			Thread.sleep(100);
		}
		catch (Exception e)	{ _logger.error(e.toString()); }
	}
	
	//clear data
	public void clear()
	{
	}
	
	

}
