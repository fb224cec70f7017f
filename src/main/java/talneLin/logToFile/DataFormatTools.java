package talneLin.logToFile;

/**
 * Base of the classes that handle the log file format described in DataStreamWriter.
 */
public class DataFormatTools {
}
