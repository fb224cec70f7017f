/*
 * Names the application's GIF icons, each constant loading its image once, when the enum
 * initialises, from the file named in its constructor. The file is resolved through the class's
 * resource lookup, relative to the Resources package. If a file cannot be found, getResource
 * returns null and the ImageIcon constructor throws, so the whole enum fails to initialise and no
 * icon is usable.
 */
package Resources;

import java.awt.Image;

import javax.swing.ImageIcon;

public enum Icons{
		
		// Splash screen
		Splash ("splash.gif"),
		SplashAcademic("splasha.gif"),
		SplashWilcox ( "splashWilcox.gif" ),
		About ( "About.gif" ),
		Add("Add.gif"),
		Copy("Copy.gif"),
		Cut("Cut.gif"),
		Delete("Delete.gif"),
		Edit("Edit.gif"),
		Export ( "Export.gif" ),
		Find("Find.gif"),
		FindAgain ( "FindAgain.gif" ),
		Help("Help.gif"),
		Import ( "Import.gif" ),
		Information( "Information.gif" ),
		
		New ( "New.gif" ),
		Open("Open.gif"),
		PageSetup("PageSetup.gif"),
		Paste("Paste.gif"),
		Preferences("Preferences.gif"),
		Print ( "Print.gif" ),
		PrintPreview ( "PrintPreview.gif" ),
		Properties ( "Properties.gif" ),
		Save ( "Save.gif" ),
		SaveAll ( "SaveAll.gif" ),
		SaveAs ( "SaveAs.gif" ),
		
		ZoomIn ( "ZoomIn.gif" ),
		ZoomOut ( "ZoomOut.gif" ),
		
		FastForward ( "FastForward.gif" ),
		Camera( "camera.gif" ),
		Movie ( "Movie.gif"),
		Pause("Pause.gif"),
		Play("Play.gif"),
		Rewind("Rewind.gif"),
		StepBack("StepBack.gif"),
		StepForward("StepForward.gif"),
		Stop("Stop.gif"),
		
		Tables("Tables.gif"),
		TablesFix("TablesFix.gif"),
		Plots("Plots.gif"),
		PlotsFix("PlotsFix.gif"),
		SetToFixed("SetToFixed.gif"),
		Contour("Contour.gif"),
		Mem("Mem.gif"),
		Hist("Hist.gif"),
		Log("Log.gif"),
		ROI("ROI.gif"),
		
		Back("Back.gif"),
		Next("Next.gif"),
		Cancel("Cancel.gif"),
		Close("Close.gif"),
		Exit("Exit.gif"),
		OK("OK.gif"),
		FinishDoIt( "FinishDoIt.gif"),
		FinishExit( "FinishExit.gif"),
		Wizard( "Wizard.gif"),
		
		ROIBig("ROIBig.gif"),
		ROIReset("ROIReset.gif"),
		ROISize("ROISize.gif"),
		ROITrack("ROITrack.gif"),
		ROIPIP("ROIPIP.gif"),
		
		ShowROI("ShowROI.gif"),
		ShowCentroid("ShowCentroid.gif"),
		ShowDiam("ShowDiam.gif"),
		ShowFix("ShowFix.gif"),
		PaletteBig("PaletteBig.gif"),	
		BackSub("BackSub.gif"),
	 	Palette("Palette.gif")
		;
		
		/**
		 * Built once per constant and shared by every caller, so changes made to it are seen
		 * everywhere.
		 */
		private final ImageIcon _ico;
		
		/**
		 * Gives the image held by the shared icon rather than loading it again.
		 */
		public Image getImage() { return _ico.getImage(); }
		public ImageIcon getIcon( ) { return _ico; }
		
		private Icons( final String fileName ) {
			_ico = new ImageIcon (getClass().getResource(fileName));
		}
	}
