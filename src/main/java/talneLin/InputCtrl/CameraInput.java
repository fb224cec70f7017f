package talneLin.InputCtrl;

import Util.prop;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

import talneLin.Splasher;
import talneLin.app;

/**
 * @brief tab 1 of input controller
 */
public class CameraInput extends TabExtender implements ListSelectionListener {
	static Logger _logger = Logger.getLogger(CameraInput.class);

	private JPanel _panelBottom = new JPanel();
	private JPanel _panelCenter = new JPanel();
	private JPanel _panelTop = new JPanel();
	JList _lSourceTypes;
	JList _lBoards;
	JList _lResolutions;

	/**
	 * @brief constructor.
	 * @param none.
	 * @return nothing.
	 */
	public CameraInput() {
		 _logger.info("CameraInput constructor");
		setLayout(new BorderLayout());
	}

	/*
	 * @brief When a new source type is selected, this routine is called to affect that
	 * selection, the side effects being:
	 * 
	 * 1) Stops the camera before anything is changed
	 * 2) If a source is already in use and a different one was chosen, asks the user to restart
	 * 3) Otherwise updates the _lBoards member var with the names of the current source's available boards
	 * that the user may now select from
	 * 4) Reselects the board stored in the properties, which triggers selectBoard() through the list listener
	 * 
	 * @param none.
	 * 
	 * @return nothing.
	 * 
	 * GUI: called by the valueChanged() method when a different source type is selected from the GUI list,
	 * and once by init()
	 */
	private void selectSource() {
		_logger.info("CameraInput selectSource");
		// Stop capture before any driver or board change, so nothing is grabbing while the source
		// is swapped.
		app.kApp.stop();

		// If we already have a drive and the user is selecting a different source, put up a warning message since changing the
		// source in this app requires it to RESTART
		
		if (app.kApp._drv.hasDRV())
		{
			// Once a drive is loaded, the source cannot change in place. Only reselecting the same
			// source gets past this block without a dialog.
			String s1 = prop.Video_Source.get();
			String s2 = (String) _lSourceTypes.getSelectedValue();
			
			_logger.info("CameraInput selectSource ==> Someone is changing the source");
			_logger.info("CameraInput selectSource s1: " + s1);
			_logger.info("CameraInput selectSource s2: " + s2);
			
			// Same source as stored: do nothing. Reverting the list after the user answers No
			// reaches here again through the listener.
			if (s1.equals(s2)) 
			{
				return;
			}
			
			// YES/NO selection dialog:  if user selects NO, put back the value stored in the props and move on....
			
			int iRet = JOptionPane.showConfirmDialog(null,
			      "<html>Changing the Camera Source requires this program to restart.<br>" +
					"Select Yes if you want to shut down, or no to keep current Camera Source!", 
					"WARNING: Video Source Change!",
					JOptionPane.YES_NO_OPTION);
			
			if (iRet == JOptionPane.YES_OPTION)
			{
				// Store and save the new source before exiting so the choice outlasts the
				// shutdown.
				prop.Video_Source.set(s2);
				prop.save();
				
				 app.kApp.exit();
				 app.kApp.dispose();
				 return;
			}
			else
			{
				// Reselecting the stored source fires valueChanged again, which returns at the
				// equality check above.
				String sSel = prop.Video_Source.get();
				if (sSel.length() > 0) {
					_lSourceTypes.setSelectedValue(sSel, true);
				}
				return;
			}
		}
		
		
		_logger.info("CameraInput selectSource: _hasDrv = no selected drive");

		// With no source selected, for example when the stored source is empty, the board list is
		// left untouched.
		if (_lSourceTypes.getSelectedIndex() != -1) {
			String strSource = (String) _lSourceTypes.getSelectedValue();
			_logger.info("CameraInput selectSource: Selecting drive ==> strSource: " + strSource);
			prop.Video_Source.set(strSource);

			Splasher.refresh("Selecting drive: " + strSource);

			_logger.info("BEFORE1: CameraInput selectDRV: _hasDrv = " + app.kApp._drv.hasDRV() 
			    + " _hasBoard = " + app.kApp._drv.hasBoard());

			boolean f = app.kApp._drv.selectDRV(strSource);
			_logger.info("AFTER1: CameraInput selectDRV: _hasDrv = " + app.kApp._drv.hasDRV() 
			    + " _hasBoard = " + app.kApp._drv.hasBoard());

			// The model is built fresh, so a failed selectDRV leaves an empty board list.
			DefaultListModel dlm = new DefaultListModel();

			if (f) {
				// Update the list of boards available for the user to select from
				for (int i = 0; i < app.kApp._drv.getBoardCount(); i++) {
					String s = app.kApp._drv.getBoardDesc(i);
					dlm.addElement(s);
				}// for

				_lBoards.setModel(dlm);

				// The board listener is already registered when init calls this, so a matching
				// stored board runs selectBoard. A name not in the list leaves no board selected.
				String sSel = prop.Video_Board.get();
				if (sSel.length() > 0) {
					_lBoards.setSelectedValue(sSel, true);
				}

				_logger.info("AFTER2: selectSource: _hasDrv = " + app.kApp._drv.hasDRV() + " _hasBoard = "
						+ app.kApp._drv.hasBoard());

				
				
			} // if f

			// the selected capture/format device was either not found or does not
			// exist in this system, so show no boards

			else // selectDRV() returned false
			{
				_lBoards.setModel(dlm); // empty board list
			}

		} // if index != -1
	} // selectSource()

	/*
	 * @brief called to affect the board in question
	 * 
	 * @param none.
	 * 
	 * @return nothing.
	 */
	private void selectBoard()
	{
		_logger.info("CameraInput selectBoard");
		app.kApp.stop();

		// An index of -1 comes from a cleared selection, such as after a new model is set, and is
		// ignored.
		if (_lBoards.getSelectedIndex() != -1) {
			String strBoard = (String) _lBoards.getSelectedValue();
			String s1 = prop.Video_Board.get();

			if ((app.kApp._drv.getBoardCount() > 0) && (!s1.equalsIgnoreCase(strBoard))) {
				_logger.info("CameraInput selectBoard ==> someone is changing the board...");
				prop.Video_Board.set(strBoard);
				prop.save();
			}

			prop.Video_Board.set(strBoard);
			app.kApp.getMetrics().setFGName(strBoard);
			_logger.info("CameraInput selectBoard: selecting board = " + strBoard);

			Splasher.refresh("Selecting board: " + strBoard);

			boolean f = false;

			// An exception is treated like false, so the resolution list ends up empty.
			try {
				f = app.kApp._drv.selectBoard(strBoard);
			} catch (Exception e) {
				_logger.info("CameraInput selectBoard: catch = " + e.toString());
			}

			DefaultListModel dlm = new DefaultListModel();

			if (f) {
				// Update the list of resolutions available on that board for display and user selection
				for (int i = 0; i < app.kApp._rs.getResCount(); i++) {
					String s = app.kApp._rs.getSizeString(i);
					// If student version, only add resolutions 640 wide or smaller
					if (app.kApp.getVersion() != app.kiStudent || (app.kApp._rs.getSize(i).width <= 640)) {
						if (s.length() > 0) {
							dlm.addElement(s);
						}
					}
				} // for

				_lResolutions.removeAll();
				_lResolutions.setModel(dlm);

				// Select the current video resolution
				String sSel = app.kApp._rs.getSizeString();
				_logger.info("CameraInput selectBoard: sSel = " + sSel);

				// Reselecting the current size fires setResolution through the listener, which
				// reapplies the format.
				if (sSel.length() > 0) {
					_lResolutions.setSelectedValue(sSel, true);
				}
			} // if f

			else // selectBoard=false means resolution list was not inited
			{
				_lResolutions.setModel(dlm); // clear resolutions
			}
		}// if index != -1
	}// selectBoard()

	/**
	 * @brief selects a resolution
	 * 
	 * @param none.
	 * 
	 * @return nothing.
	 */
	private void setResolution() 
	{
	  _logger.info("CameraInput setResolution");
	  app.kApp.stop();
		       
		// s is null when the selection was cleared; the exception that follows is caught below and
		// only logged.
		String s = (String) _lResolutions.getSelectedValue();
		
		try {
			for (int i = 0; i < app.kApp._rs.getResCount(); i++) {
				if (s.compareTo(app.kApp._rs.getSizeString(i)) == 0) {
					// tag(i) comes first because the format passed on is read back from
					// _rs.toString().
					app.kApp._rs.tag(i);
					app.kApp._drv.selectFormat(app.kApp._rs.toString());

					// Status and window sizing are synced only while the main window is visible.
					if (app.kApp.isVisible()) {
						app.kApp.setGeneralStatus();
						app.kApp.syncWithVideoSize();
					}
				}
			} // for
		} catch (Exception e) {
			_logger.info("CameraInput setResolution: catch = " + e.toString());
		}
	}// setResolution()

	/**
	 * @brief sole handler of all subobject list selection events
	 * 
	 * @param e the ListSelectionEvent
	 * The selected object can be only be one of these 3 listboxes in this panel: 
	 * 1) source type
	 * 2) video board
	 * 3) resolution and bit depth
	 * 
	 * @return nothing.
	 */
	public void valueChanged(ListSelectionEvent e) 
	{
		_logger.info("CameraInput valueChanged");
		// Events with getValueIsAdjusting() set are skipped, so each handler runs once per settled
		// selection.
		if (!e.getValueIsAdjusting()) {
			
		  // User is selecting a new source type
		  
			if (e.getSource() == _lSourceTypes) 
			{
			  selectSource();
			} 
			
			// User is selecting a new board on an existing source type 
			
			else if (e.getSource() == _lBoards) 
			{
			  selectBoard();
			} 
			
			// User is selecting a resolution and bit depth on the now-existing board
			
			 else if (e.getSource() == _lResolutions) 
			 {
			   setResolution();
			 }
		}// if adjusting
	}// valueChanged()

	/**
	 * @brief initializes the panel.
	 * 
	 * @param none.
	 * 
	 * @return nothing.
	 */
	@Override
	public void init() 
	{
		_logger.info("CameraInput init");

		_panelTop.setLayout(new BorderLayout());
		_panelTop.setBorder(new EmptyBorder(10, 10, 0, 10));
		_panelTop.add(getTitlePanel("Select a video source type:"), BorderLayout.NORTH);

		// Add a list box to choose the type of video source
		DefaultListModel dlm = new DefaultListModel();

		for (int i = 0; i < app.kApp._drv.getDRVCount(); i++) {
			String s = app.kApp._drv.getDRV(i);
			dlm.addElement(s);
		}

		_lSourceTypes = addlb(dlm);
		_panelTop.add(addScrolling(_lSourceTypes, new Dimension(200, 75)), BorderLayout.CENTER);

		String sSel = prop.Video_Source.get();
		_logger.info("CameraInput init sSel: " + sSel);

		if (sSel.length() > 0) {
			_lSourceTypes.setSelectedValue(sSel, true);
		}

		_lSourceTypes.addListSelectionListener(this);

		_panelCenter.setLayout(new BorderLayout());
		_panelCenter.setBorder(new EmptyBorder(10, 10, 10, 10));
		_panelCenter.add(getTitlePanel("Select a video board:"), BorderLayout.NORTH);

		// Add a list box to choose the installed video board

		_lBoards = addlb(null);
		_panelCenter.add(addScrolling(_lBoards, new Dimension(200, 100)), BorderLayout.CENTER);
		// The board and resolution listeners must be registered before the final selectSource, so
		// the stored board and resolution follow on from it.
		_lBoards.addListSelectionListener(this);

		_panelBottom.setLayout(new BorderLayout());
		_panelBottom.setBorder(new EmptyBorder(10, 10, 10, 10));
		_panelBottom.add(getTitlePanel("Select a resolution and bit depth:"), BorderLayout.NORTH);

		// Add a list box to choose the resolution and bitdepth.

		_lResolutions = addlb(null);
		_panelBottom.add(addScrolling(_lResolutions, new Dimension(200, 100)), BorderLayout.CENTER);
		_lResolutions.addListSelectionListener(this);

		add(_panelTop, BorderLayout.NORTH);
		add(_panelCenter, BorderLayout.CENTER);
		add(_panelBottom, BorderLayout.SOUTH);

		// Fill in the boards available for the selected source type, if there are any.

		selectSource();
	}// init()

}// class CameraInput
