/*
 * Kinds of command return value, matched from upper-cased return text.
 */
package talberen.scriptbuilder;

public enum ReturnType {
	VOID, BOOL, STRING, INT, STRING_ARRAY, INT_ARRAY
}
