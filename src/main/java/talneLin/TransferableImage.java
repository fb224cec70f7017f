package talneLin;

import java.awt.Image;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import org.apache.log4j.Logger;

/**
 * Wraps an Image so it can be placed on the system clipboard.
 */

public class TransferableImage implements Transferable, ClipboardOwner {
	static Logger _logger = Logger.getLogger(TransferableImage.class);
	/**
	 * Only imageFlavor is offered. getTransferDataFlavors returns this array itself, not a copy.
	 */
	private DataFlavor[] _dfs = { DataFlavor.imageFlavor };
	private Image _img;

	public TransferableImage(Image img) {
		_logger.info("Constructor");
		_img = img;
	}

	// returns an array DataFlavor objects indicating the flavors the data can
	// be provided in
	public synchronized DataFlavor[] getTransferDataFlavors() {
		return _dfs;
	}

	public boolean isDataFlavorSupported(DataFlavor parFlavor) {
		return parFlavor.equals(DataFlavor.imageFlavor);
	}

	/**
	 * Returns the very Image passed to the constructor. Any other flavor throws
	 * UnsupportedFlavorException.
	 */
	public synchronized Object getTransferData(DataFlavor parFlavor) throws UnsupportedFlavorException {
		if (parFlavor.equals(DataFlavor.imageFlavor)) {
			return _img;
		}
		else
			throw new UnsupportedFlavorException(DataFlavor.imageFlavor);
	}

	/**
	 * Only logs. Nothing is released when another owner takes the clipboard.
	 */
	public void lostOwnership(Clipboard parClipboard, Transferable parTransferable) {
		_logger.info("Lost ownership");
	}
}
