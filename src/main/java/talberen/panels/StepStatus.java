/*
 * The states of one search row, which the status column shows directly.
 */
package talberen.panels;

public enum StepStatus {
	Disabled, NA, Running, Found, Not_Found, Error;
}
