/*
 * Declares an empty public class with no fields or methods.
 */
package Wizard.Gamma;

public class gammaWizard {

}
