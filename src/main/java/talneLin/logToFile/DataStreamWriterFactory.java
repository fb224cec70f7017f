/*
 * Checks the overwrite rule, then opens a DataStreamWriter on a new FileOutputStream.
 */
package talneLin.logToFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Creates the writers for log files.
 */
public class DataStreamWriterFactory {

	/**
	 * Opens a writer on the file; an existing file is overwritten only when overwrite is true.
	 * 
	 * @throws DataFileAlreadyExistsException
	 *             if the file exists and overwrite is false
	 */
	public static DataStreamWriter createDataWriter(String path, boolean overwrite) {
		File file = new File(path);
		// The check must come before opening, because a FileOutputStream truncates an existing
		// file.
		if (file.exists() && !overwrite) {
			throw new DataFileAlreadyExistsException(file);
		}
		try {
			return new DataStreamWriter(new FileOutputStream(file));
		} catch (FileNotFoundException e) {
			// An unopenable path, such as a folder or a missing directory, becomes an unchecked
			// exception holding the cause.
			throw new IllegalArgumentException("Cannot write the log file " + path, e);
		}
	}
}
