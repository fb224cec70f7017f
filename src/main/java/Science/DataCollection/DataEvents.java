/*
 * Labels for data events: new data, sequence end, pause, immediate return, error.
 */
package Science.DataCollection;

public enum DataEvents
{
	NewData,
	SequenceFinished,
	PausedMidSequence,
	ImmediateReturn,
	Error
}
