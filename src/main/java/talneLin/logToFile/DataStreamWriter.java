package talneLin.logToFile;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Accepts data to log and writes this data to an output stream, such as a file, as lines of
 * separator-delimited text.
 * <p>
 * If the separator is anything other than a comma, the first line defines it, for example:
 * 
 * <pre>
 *  ##;##
 * </pre>
 * <p>
 * The data series labels are written once, before the first data set. Comment lines start with #
 * and file info lines start with @.
 * <p>
 * Data values are set via index, label, or just value. When a value is given without index or
 * label, it is stored in the next slot; {@link #clear()} resets the current index to 0 for the
 * next data set.
 */
public class DataStreamWriter extends DataFormatTools {
	private BufferedWriter out = null;
	/**
	 * One-way latch, cleared by the first comment, info line or data set. The separator definition
	 * is written at most once.
	 */
	private boolean canChangeSeparator = true;
	private String separator = ",";
	/**
	 * Cleared when the labels are written; after that addDataSeries throws IllegalStateException.
	 */
	private boolean canAddDataSeries = true;
	private List<String> dataSeriesLabels = null;
	/**
	 * Next slot for value-only setDataValue calls. Only clear() resets it.
	 */
	private int currentSeriesIndex = 0;
	/**
	 * Holds a single pending data set keyed by trimmed label. Values under labels that were never
	 * added are kept but never written.
	 */
	private java.util.Map<String, String> dataCache = null;
	/**
	 * Set once the pending data set is written, and cleared by clear().
	 */
	private boolean dataSetWritten = false;
	/**
	 * Keeps only the latest failure. Operations record it instead of throwing, so callers must
	 * poll hadIOException.
	 */
	private IOException ioException = null;

	/**
	 * Creates an object ready to accept data and write it to the specified output stream.
	 * 
	 * @param outputStream
	 *            output stream to write data values out to.</br>&nbsp;
	 */
	public DataStreamWriter(java.io.OutputStream outputStream) {
		// Uses the platform default charset. The writer wraps the given stream, and close() closes
		// it.
		out = new BufferedWriter(new java.io.OutputStreamWriter(outputStream));
		canChangeSeparator = true;
		separator = ",";
		canAddDataSeries = true;
		dataSeriesLabels = new ArrayList<String>();
		currentSeriesIndex = 0;
		dataCache = new HashMap<String, String>();
		ioException = null;
	}

	/**
	 * Writes out any pending data set and closes the given output stream.</br>&nbsp;
	 */
	public void close() {
		// An empty cache or a set already written skips this.
		if (!dataCache.isEmpty() && !dataSetWritten) { // flush last record to avoid data loss
			writeDataSet();
		}
		try {
			// Close failures are recorded, not thrown. Later writes on the closed writer also end
			// up in ioException.
			out.close();
		} catch (IOException e) {
			ioException = e;
		}
	}

	/**
	 * Write out the separator definition except in the case where the separator is a comma, which
	 * is the default separator and needs no definition.</br>&nbsp;
	 */
	private void checkWriteSeparatorDefinition() {
		if (!canChangeSeparator) {
			return; // have already committed or tried
		}
		// Latched before writing, so a failed write is not retried.
		canChangeSeparator = false;
		if (",".equals(separator)) {
			return; // no need for a definition while comma is the separator
		}
		try {
			// Example: separator ";" produces the line "##;##".
			out.write("##");
			out.write(separator);
			out.write("##");
			out.newLine();
			out.flush();
		} catch (IOException e) {
			ioException = e;
		}
	}

	/**
	 * Writes out the data series labels and prevent any more from being added at any time such as
	 * when writing out a data set.</br>&nbsp;
	 */
	private void checkWriteSeriesLabels() {
		if (!canAddDataSeries) {
			return; // have already committed or attempted
		}
		// Latched before writing, so a failure still blocks new series. With no labels, only an
		// empty line is written.
		canAddDataSeries = false;
		try {
			String sep = "";
			for (String label : dataSeriesLabels) {
				// The separator goes before every label but the first, giving "a,b,c".
				out.write(sep);
				out.write(label);
				sep = separator;
			}
			out.newLine();
			out.flush();
		} catch (IOException e) {
			ioException = e;
		}
	}

	/**
	 * Write a comment out to the file.</br>&nbsp;
	 * 
	 * @param comm
	 *            IN required: comment which will be trimmed of any white-space.
	 */
	public void writeComment(String comm) {
		// Comments and info lines skip the label line, so they may appear before or after the
		// header.
		checkWriteSeparatorDefinition();
		try {
			out.write("#");
			// A null comment throws NullPointerException here; it is not caught.
			out.write(comm.trim());
			out.newLine();
			out.flush();
		} catch (IOException e) {
			ioException = e;
		}
	}

	/**
	 * Write name-value information for an associated data file.</br>&nbsp;
	 * 
	 * @param info
	 *            IN required: name-value string which will be trimmed of any white-space.
	 */
	public void writeFileInfo(String info) {

		checkWriteSeparatorDefinition();
		try {
			out.write("@");
			// A null info string throws NullPointerException here; it is not caught.
			out.write(info.trim());
			out.newLine();
			out.flush();
		} catch (IOException e) {
			ioException = e;
		}
	}

	/**
	 * Determines if a data series name has already been added.
	 * 
	 * @param label
	 *            IN: Name of the data series.
	 * @return true if the data series label has already been created.</br>&nbsp;
	 */
	public boolean dataSeriesExists(String label) {
		// Exact match without trimming; pass trimmed labels to agree with addDataSeries.
		return dataSeriesLabels.contains(label);
	}

	/**
	 * Adds a data series or does nothing if it already exists. Once the series labels are written,
	 * no more data series can be added.
	 * 
	 * @param label
	 *            IN required: Name to use for this data series when writing out the data header;
	 *            it is trimmed of any white-space.
	 * @throws NullPointerException
	 *             if the supplied series label is null.</br>&nbsp;
	 * @throws IllegalStateException
	 *             if the series labels have already been written.
	 */
	public void addDataSeries(String label) {
		if (null == label) {
			throw new NullPointerException("Data series label may not be null");
		}
		if (!canAddDataSeries) {
			throw new IllegalStateException("Cannot add new data series at any more");
		}
		// Trimmed before the duplicate check, so " a" and "a" are the same series.
		label = label.trim();
		if (dataSeriesExists(label)) {
			// A duplicate keeps its original column position.
			return;
		}
		dataSeriesLabels.add(label);
	}

	/**
	 * Sets a value for the identified data series to be written out in a data set.</br>&nbsp;
	 * 
	 * @param seriesLabel
	 *            IN required: data series label to store the value for.
	 * @param value
	 *            IN required: Data to store.
	 * @throws NullPointerException
	 *             if the label supplied is null.</br>&nbsp;
	 */
	public void setDataValue(String seriesLabel, double value) {
		if (null == seriesLabel) {
			throw new NullPointerException("Data series label may not be null");
		}

		// The label is not checked against the series list. Double.toString gives, for example,
		// "0.1" and "1.0E7".
		this.dataCache.put(seriesLabel.trim(), Double.toString(value));
	}

	/**
	 * Sets a value for the identified data series to be written out in a data set.</br>&nbsp;
	 * 
	 * @param seriesIndex
	 *            IN required: data series index to store the value for.
	 * @param value
	 *            IN required: Data to store.
	 * @throws IllegalArgumentException
	 *             if the index supplied is negative or >= the current number of data series.
	 *             </br>&nbsp;
	 */
	public void setDataValue(int seriesIndex, double value) {
		if (0 > seriesIndex) {
			throw new IllegalArgumentException("Series index may not be negative");
		}
		// Valid indexes are 0 to size - 1.
		if (this.dataSeriesLabels.size() <= seriesIndex) {
			throw new IllegalArgumentException("Series index may not be >= number of data series (" + seriesIndex + " >= " + this.dataSeriesLabels.size() + ")");
		}

		this.dataCache.put(this.dataSeriesLabels.get(seriesIndex), Double.toString(value));
	}

	/**
	 * Adds a new data value to the next slot.
	 * 
	 * @param value
	 *            IN required: Data to store.</br>&nbsp;
	 */
	public void setDataValue(double value) {
		// Post-increment advances the slot even when the call throws. With 2 series, a third call
		// throws and leaves the index at 3, so every later call throws until clear().
		this.setDataValue(this.currentSeriesIndex++, value);
	}

	/**
	 * Sets a value for the identified data series to be written out in a data set.</br>&nbsp;
	 * 
	 * @param seriesLabel
	 *            IN required: data series label to store the value for.
	 * @param value
	 *            IN required: Data to store.
	 * @throws NullPointerException
	 *             if the label supplied is null.</br>&nbsp;
	 */
	public void setDataValue(String seriesLabel, float value) {
		if (null == seriesLabel) {
			throw new NullPointerException("Data series label may not be null");
		}

		// Float.toString uses the same notation, for example "1.0E7".
		this.dataCache.put(seriesLabel.trim(), Float.toString(value));
	}

	/**
	 * Sets a value for the identified data series to be written out in a data set.</br>&nbsp;
	 * 
	 * @param seriesIndex
	 *            IN required: data series index to store the value for.
	 * @param value
	 *            IN required: Data to store.
	 * @throws IllegalArgumentException
	 *             if the index supplied is negative or >= the current number of data series.
	 *             </br>&nbsp;
	 */
	public void setDataValue(int seriesIndex, float value) {
		if (0 > seriesIndex) {
			throw new IllegalArgumentException("Series index may not be negative");
		}
		if (this.dataSeriesLabels.size() <= seriesIndex) {
			throw new IllegalArgumentException("Series index may not be >= number of data series (" + seriesIndex + " >=" + this.dataSeriesLabels.size() + ")");
		}

		this.dataCache.put(this.dataSeriesLabels.get(seriesIndex), Float.toString(value));
	}

	/**
	 * Adds a new data value to the next slot.
	 * 
	 * @param value
	 *            IN required: Data to store.</br>&nbsp;
	 */
	public void setDataValue(float value) {
		this.setDataValue(this.currentSeriesIndex++, value);
	}

	/**
	 * Sets a value for the identified data series to be written out in a data set.</br>&nbsp;
	 * 
	 * @param seriesLabel
	 *            IN required: data series label to store the value for.
	 * @param value
	 *            IN required: Data to store.
	 * @throws NullPointerException
	 *             if the label supplied is null.</br>&nbsp;
	 */
	public void setDataValue(String seriesLabel, long value) {
		if (null == seriesLabel) {
			throw new NullPointerException("Data series label may not be null");
		}

		this.dataCache.put(seriesLabel.trim(), Long.toString(value));
	}

	/**
	 * Sets a value for the identified data series to be written out in a data set.</br>&nbsp;
	 * 
	 * @param seriesIndex
	 *            IN required: data series index to store the value for.
	 * @param value
	 *            IN required: Data to store.
	 * @throws IllegalArgumentException
	 *             if the index supplied is negative or >= the current number of data series.
	 *             </br>&nbsp;
	 */
	public void setDataValue(int seriesIndex, long value) {
		if (0 > seriesIndex) {
			throw new IllegalArgumentException("Series index may not be negative");
		}
		if (this.dataSeriesLabels.size() <= seriesIndex) {
			throw new IllegalArgumentException("Series index may not be >= number of data series (" + seriesIndex + " >=" + this.dataSeriesLabels.size() + ")");
		}

		this.dataCache.put(this.dataSeriesLabels.get(seriesIndex), Long.toString(value));
	}

	/**
	 * Adds a new data value to the next slot.
	 * 
	 * @param value
	 *            IN required: Data to store.</br>&nbsp;
	 */
	public void setDataValue(long value) {
		this.setDataValue(this.currentSeriesIndex++, value);
	}

	/**
	 * Sets a value for the identified data series to be written out in a data set.</br>&nbsp;
	 * 
	 * @param seriesLabel
	 *            IN required: data series label to store the value for.
	 * @param value
	 *            IN required: Data to store.
	 * @throws NullPointerException
	 *             if the label supplied is null.</br>&nbsp;
	 */
	public void setDataValue(String seriesLabel, int value) {
		if (null == seriesLabel) {
			throw new NullPointerException("Data series label may not be null");
		}

		this.dataCache.put(seriesLabel.trim(), Integer.toString(value));
	}

	/**
	 * Sets a value for the identified data series to be written out in a data set.</br>&nbsp;
	 * 
	 * @param seriesIndex
	 *            IN required: data series index to store the value for.
	 * @param value
	 *            IN required: Data to store.
	 * @throws IllegalArgumentException
	 *             if the index supplied is negative or >= the current number of data series.
	 *             </br>&nbsp;
	 */
	public void setDataValue(int seriesIndex, int value) {
		if (0 > seriesIndex) {
			throw new IllegalArgumentException("Series index may not be negative");
		}
		if (this.dataSeriesLabels.size() <= seriesIndex) {
			throw new IllegalArgumentException("Series index may not be >= number of data series (" + seriesIndex + " >=" + this.dataSeriesLabels.size() + ")");
		}

		this.dataCache.put(this.dataSeriesLabels.get(seriesIndex), Integer.toString(value));
	}

	/**
	 * Adds a new data value to the next slot.
	 * 
	 * @param value
	 *            IN required: Data to store.</br>&nbsp;
	 */
	public void setDataValue(int value) {
		this.setDataValue(this.currentSeriesIndex++, value);
	}

	/**
	 * Sets a value for the identified data series to be written out in a data set. Values are 1 for
	 * true and 0 for false.</br>&nbsp;
	 * 
	 * @param seriesLabel
	 *            IN required: data series label to store the value for.
	 * @param value
	 *            IN required: Data to store.
	 * @throws NullPointerException
	 *             if the label supplied is null.</br>&nbsp;
	 */
	public void setDataValue(String seriesLabel, boolean value) {
		if (null == seriesLabel) {
			throw new NullPointerException("Data series label may not be null");
		}

		this.dataCache.put(seriesLabel.trim(), (value ? "1" : "0"));
	}

	/**
	 * Sets a value for the identified data series to be written out in a data set. Values are 1 for
	 * true and 0 for false.</br>&nbsp;
	 * 
	 * @param seriesIndex
	 *            IN required: data series index to store the value for.
	 * @param value
	 *            IN required: Data to store.
	 * @throws IllegalArgumentException
	 *             if the index supplied is negative or >= the current number of data series.
	 *             </br>&nbsp;
	 */
	public void setDataValue(int seriesIndex, boolean value) {
		if (0 > seriesIndex) {
			throw new IllegalArgumentException("Series index may not be negative");
		}
		if (this.dataSeriesLabels.size() <= seriesIndex) {
			throw new IllegalArgumentException("Series index may not be >= number of data series (" + seriesIndex + " >=" + this.dataSeriesLabels.size() + ")");
		}

		this.dataCache.put(this.dataSeriesLabels.get(seriesIndex), (value ? "1" : "0"));
	}

	/**
	 * Adds a new data value to the next slot. Values are 1 for true and 0 for false.</br>&nbsp;
	 * 
	 * @param value
	 *            IN required: Data to store.</br>&nbsp;
	 */
	public void setDataValue(boolean value) {
		this.setDataValue(this.currentSeriesIndex++, value);
	}

	/**
	 * Sets a value for the identified data series to be written out in a data set. A null value is
	 * stored as an empty string.</br>&nbsp;
	 * 
	 * @param seriesLabel
	 *            IN required: data series label to store the value for.
	 * @param value
	 *            IN optional: Data to store.
	 * @throws NullPointerException
	 *             if the label supplied is null.</br>&nbsp;
	 */
	public void setDataValue(String seriesLabel, String value) {
		if (null == seriesLabel) {
			throw new NullPointerException("Data series label may not be null");
		}

		// A null value is stored as "", so it shows as an empty field.
		this.dataCache.put(seriesLabel.trim(), (null == value) ? "" : value);
	}

	/**
	 * Sets a value for the identified data series to be written out in a data set. A null value is
	 * stored as an empty string.</br>&nbsp;
	 * 
	 * @param seriesIndex
	 *            IN required: data series index to store the value for.
	 * @param value
	 *            IN optional: Data to store.
	 * @throws IllegalArgumentException
	 *             if the index supplied is negative or >= the current number of data series.
	 *             </br>&nbsp;
	 */
	public void setDataValue(int seriesIndex, String value) {
		if (0 > seriesIndex) {
			throw new IllegalArgumentException("Series index may not be negative");
		}
		if (this.dataSeriesLabels.size() <= seriesIndex) {
			throw new IllegalArgumentException("Series index may not be >= number of data series (" + seriesIndex + " >=" + this.dataSeriesLabels.size() + ")");
		}

		this.dataCache.put(this.dataSeriesLabels.get(seriesIndex), (null == value) ? "" : value);
	}

	/**
	 * Adds a new data value to the next slot.
	 * 
	 * @param value
	 *            IN optional: Data to store.</br>&nbsp;
	 */
	public void setDataValue(String value) {
		this.setDataValue(this.currentSeriesIndex++, value);
	}

	/**
	 * Gets a stored data value for the given series.</br>&nbsp;
	 * 
	 * @param seriesLabel
	 *            IN required: Data series label to look up.
	 * @return the stored data value.</br>&nbsp;
	 * @throws NullPointerException
	 *             if the series label is null.</br>&nbsp;
	 */
	public String getDataValue(String seriesLabel) {
		if (null == seriesLabel) {
			throw new NullPointerException("Data series label may not be null");
		}
		// Returns null when no value is stored for the label.
		return this.dataCache.get(seriesLabel.trim());
	}

	/**
	 * Gets a stored data value for the given series index.</br>&nbsp;
	 * 
	 * @param seriesIndex
	 *            IN required: Data series index to look up.
	 * @return the stored data value.</br>&nbsp;
	 * @throws IllegalArgumentException
	 *             if the index supplied is negative or >= the current number of data series.
	 *             </br>&nbsp;
	 */
	public String getDataValue(int seriesIndex) {
		if (0 > seriesIndex) {
			throw new IllegalArgumentException("Series index may not be negative");
		}
		if (this.dataSeriesLabels.size() <= seriesIndex) {
			throw new IllegalArgumentException("Series index may not be >= number of data series (" + seriesIndex + " >=" + this.dataSeriesLabels.size() + ")");
		}
		// Returns null when the series has no value in the current set.
		return this.dataCache.get(this.dataSeriesLabels.get(seriesIndex));
	}

	/**
	 * Write the current series of data to the stream. First writes out the series definitions if they are not yet set.</br>&nbsp;
	 */
	public void writeDataSet() {
		// Order matters: the separator definition, then the label line, then the first data line.
		this.checkWriteSeparatorDefinition();
		this.checkWriteSeriesLabels();
		try {
			String sep = "";
			String val = null;
			// Columns follow label order. The cache is not cleared here; call clear() before the
			// next set.
			for (String label : dataSeriesLabels) {
				val = dataCache.get(label);
				// Missing values become empty fields, so every line has one field per label.
				// Example: labels a,b,c with only b = 5 give ",5,".
				if (null == val) {
					val = "";
				}
				out.write(sep);
				out.write(val);
				sep = separator;
			}
			out.newLine();
			out.flush();
			dataSetWritten = true;
		} catch (IOException e) {
			ioException = e;
		}
	}

	/**
	 * Clears the data values cache and resets the series index ready to save a new data set.</br>&nbsp;
	 */
	public void clear() {
		this.dataCache.clear();
		this.currentSeriesIndex = 0;
		this.dataSetWritten = false;
	}

	/**
	 * Builds the current data set as a "DATA:label=value" string; the stream only gets a line
	 * break.</br>&nbsp;
	 * 
	 * @return the data set string.
	 */
	public String writeDataString() {
		// Example: a = 1 and b = 2 give "DATA:a=1,b=2". The cache is not cleared here.
		String dataString = "DATA:";
		this.checkWriteSeparatorDefinition();
		this.checkWriteSeriesLabels();
		try {
			String sep = "";
			String val = null;
			for (String label : dataSeriesLabels) {
				val = dataCache.get(label);
				if (null == val) {
					val = "";
				}
				dataString+=sep;
				dataString+=label;
				dataString+="=";
				dataString+=val;
				sep = separator;
			}
			// Only a line break reaches the stream; the header is still committed first.
			out.newLine();
			out.flush();
		} catch (IOException e) {
			ioException = e;
		}
		return dataString;
	}

	/**
	 * Determines if there was an IO exception associated with any of the operations in this class.</br>&nbsp;
	 * 
	 * @return TRUE if there is an associated IO exception.
	 */
	public boolean hadIOException() {
		return null != ioException;
	}

	/**
	 * Gets the last exception (if any) encountered with the operations in this class.</br>&nbsp;
	 * 
	 * @return exception that was encountered or null if none.
	 */
	public IOException getIOException() {
		return ioException;
	}

	/**
	 * Clears any exception currently set.</br>&nbsp;
	 */
	public void resetIOException() {
		// Clears only the flag. Writes that failed earlier are not repeated.
		ioException = null;
	}
}
