package talneLin.logToFile;

import java.io.File;

/**
 * An exception object can be used to signal the user that the specified file already exists and
 * thus won't be overwritten.
 * 
 */
public class DataFileAlreadyExistsException extends RuntimeException {

	/**
	 * Creates an exception object with the appropriate info.
	 * 
	 * @param filePath
	 *            path of the file that already exists
	 */
	public DataFileAlreadyExistsException(String filePath) {
		// Unchecked, so callers need not declare it.
		super("Cannot overwrite file: " + filePath);
	}

	/**
	 * Creates an exception object with the appropriate info.
	 * 
	 * @param file
	 *            file that already exists
	 */
	public DataFileAlreadyExistsException(File file) {
		// The message gives the absolute path even for a relative File; a null file throws
		// NullPointerException here.
		super("Cannot overwrite file: " + file.getAbsolutePath());
	}
}
