/*
 * Enumerates three named kinds: Gray, Spectrum and Sawtooth, with no extra data.
 */
package talneLin;

enum types
{
	Gray,
	Spectrum,
	Sawtooth
}
