/*
 * Declares an empty public class with no fields or methods.
 */
package talneLin;

public class ROIBar {
}
