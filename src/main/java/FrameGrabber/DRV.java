/*
 * Finds native driver libraries in a drivers folder under the working directory, loads the one
 * chosen by name with System.load, and then uses the native methods that library provides to pick
 * a board and a video format. Calls have to go in order: the constructor lists candidate files,
 * selectDRV loads one, then selectBoard and selectFormat configure it. selectFormat also hands the
 * name DRVCallback to the library through setCallback. DRVCallback copies a frame into the shared
 * ImageStore stage image and passes the rest of the frame work to the Swing event thread.
 */
package FrameGrabber;

import Science.FrameGrabber.Trigger;
import Science.FrameGrabber.frameConverters;
import Science.ImageProcessor;
import Science.ImageStore;
import Science.Types.IntImage;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Vector;

import org.apache.log4j.Logger;

import talneLin.StdDlg.ErrorDlg;
import talneLin.app;

public class DRV
{
	/**
	 * File names found under drivers, in the order dir.list returned them; getDRV indexes into
	 * this list.
	 */
	private Vector<String> _drivers = new Vector<String>();
	private int _iWait = 0;

	static Logger _logger = Logger.getLogger(DRV.class);
	
	
	/**
	 * These resolve against whatever library selectDRV loaded, so calling any of them before a
	 * successful selectDRV throws UnsatisfiedLinkError.
	 */
	public native String getProviderName();
	public native int getBoardCount();
	public native String getBoardDesc(int boardIndex);
	public native boolean selectBoard(int boardIndex);
	public native int getFormatsCount();
	public native String getFormatsDesc(int formatIndex);
	public native int getFormatsXRes(int formatIndex);
	public native int getFormatsYRes(int formatIndex);
	public native int getFormatsBitDepth(int formatIndex);
	public native boolean selectFormat(int formatIndex);
	public native int getIntegrationTime(int formatIndex);
	public native boolean start();
	public native boolean stop();
	public native boolean oneshot();
	public native boolean copytoBuffer(int[] buffer);
	public native boolean setCallback(String methodName);
	
	//parameters can be added to individual DLLs, string identified
	//getI - Int parameter, setI sets Int parameter
	//getB - Bool parameter, setB sets Bool parameter
	public native int getParameterI(String szID);
	public native void setParameterI(String szID, int value);
	public native boolean getParameterB(String szID);
	public native void setParameterB(String szID, boolean value);

	public native void turnoff();
	
	
	public DRV()
	{
		_logger.info("DRV Constructor");
		File dir = new File("drivers");
		_logger.info("DRV dir = " + dir.toString());
		 
		FilenameFilter filter = new FilenameFilter() {
		    @Override
			public boolean accept(File dir, String name) {
		        // Accepts any name that contains .dll anywhere, not only as a suffix, so a file
		        // such as a.dll.bak is also listed.
		        return name.contains(".dll");
		    }
		};
		
		_logger.info("DRV filter = " + filter.toString());
		
		String[] children = dir.list(filter);
		// With no usable folder, _drivers stays empty and getDRVCount returns 0.
		if (children == null) {
			_logger.warn("DRV  children == null ???");
			// Either dir does not exist or is not a directory
		} else {
			int i;
			for (i=0; i<children.length; i++) {
			   // Get filename of file or directory
				String filename = children[i];
				_drivers.add(filename);
				_logger.info("DRV filename = " + filename + " added");
			}
			// After the loop, i equals children.length, so this logs the number of names added.
			_logger.info("DRV  " + i + " drivers added");
		}

		
	}
	
	public int getDRVCount() { return _drivers.size(); }

	/**
	 * Returns an empty string instead of throwing when i is at or past the end; a negative i still
	 * reaches Vector.get and throws.
	 */
	public String getDRV(int i)
	{ 
		if (_drivers.size() > i) 
		{
			return _drivers.get(i);
		}

		return "";
	}
	
	private boolean _hasDRV = false;

	public boolean hasDRV() { return _hasDRV; }
	/**
	 * An empty name returns false without loading anything. The name is resolved under drivers and
	 * made absolute, because System.load takes an absolute path. Only a SecurityException also
	 * shows a dialog; the other failures are only logged. No later failed call resets _hasDRV,
	 * since the only assignment to it sets it to true.
	 */
	public boolean selectDRV(String sz)
	{
		if (sz.length() > 0)
		{
			File dir = new File("drivers", sz);
			_logger.info("selectDRV trying to select " + sz + " and getting " + dir.toString());

			try
			{
				System.load(dir.getAbsolutePath());
			}
			catch( SecurityException e ) {
				_logger.error("Security Exception loading video bridge: There was an error while trying to load your video bridge!" + e.toString());
				new ErrorDlg( app.kApp, "Security Exception loading video bridge", "There was an error while trying to load your video bridge!", e.toString());
				return false;
			}
			catch( UnsatisfiedLinkError u ) {
				_logger.error( "Unsatisfied Link Error loading video bridge: There was an error while trying to load your video bridge!" + u.toString());
				return false;
			}
			catch( NullPointerException n ){
				_logger.error( "Null Pointer Exception loading video bridge: There was an error while trying to load your video bridge!" + n.toString());
				return false;
			}
			catch( Exception e ) {
				_logger.error("Unexpected exception: " + e.toString());
				return false;
			}

			_logger.info("selectDRV  worked");

				_hasDRV = true;
			return true;
		}
		else
		{
			return false;
		}
	}

	private boolean _fBoard = false;

	public boolean hasBoard() { return _fBoard; }
	/**
	 * Picks the first board whose description contains strBoard as a substring, so an empty
	 * strBoard matches board 0, and then calls the native int overload. If no board matches,
	 * _fBoard keeps the value an earlier call left in it.
	 */
	public boolean selectBoard(String strBoard)
	{
		int j = getBoardCount();
		_logger.info("selectBoard Trying to select " + strBoard);
		for (int i=0; i<j; i++)
		{
			String boardDesc = getBoardDesc(i);
			if (boardDesc.contains(strBoard))
			{
				_fBoard = selectBoard(i);
				_logger.info("selectBoard worked with board ID = " + i);
				break;
			}
		}

		if (!_fBoard) _logger.error("selectBoard failed");
		return _fBoard;
	}


	private boolean _fFormat = false;
	/**
	 * Unlike selectBoard, this needs an exact, case-sensitive match through compareTo. setCallback
	 * is registered whether or not a format was selected.
	 */
	public boolean selectFormat(String strFormat)
	{
		int j = getFormatsCount();
		_logger.info("selectFormat Trying to select " + strFormat);
		for (int i=0; i<j; i++)
		{
			String formatDesc = getFormatsDesc(i);
			if  (formatDesc.compareTo(strFormat) == 0)
			{
				_fFormat = selectFormat(i);
				_logger.info("selectFormat worked with format ID = " + i);
				break;
			}
		}

		if (!_fFormat)
		{
			_fFormat = selectFormat(j);

			if (!_fFormat) _logger.error("selectFormat failed");
		}
		
		setCallback("DRVCallback");
		
		return _fFormat;
	}
	

    /**
     * The copy into the stage image's int buffer runs on the calling thread. invokeAndWait then
     * blocks until the Swing thread has converted the frame, built an ImageProcessor on the first
     * ROI, and, when the trigger fires for that ROI, stored the images and counted the frame.
     * Because it waits, this thread cannot copy another frame into the stage image until that work
     * has finished.
     */
    public void DRVCallback()
    {
         ImageStore is = app.kApp.getStore();
         IntImage ii = is.getImageStage();
        
         copytoBuffer(ii.getI());
        
        try
        {
            javax.swing.SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run() 
                { 
                    frameConverters.intTo8Bit();
                    
                    ImageProcessor ip = new ImageProcessor( true, app.kApp.getROIList().get(0));
                    
                    // get(0) needs at least one ROI; an empty list throws inside run,
                    // invokeAndWait rethrows it wrapped in an InvocationTargetException, and the
                    // catch below prints it.
                    if ( Trigger.fromProperty().isTriggered( app.kApp.getROIList().get(0)) )
                    {
                        ImageStore is = app.kApp.getStore();
                        is.setImages();    
                        app.kApp.incframecnt( ip );
                    }
                    
                    
                }
                
            });
        }
        catch( Exception e ) 
        {  
           e.printStackTrace();
           System.out.println("DRVCallback exception, "+e.getStackTrace());
        }
    
         
 
    }    
	

}
