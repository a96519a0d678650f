/*
 * Log levels, persisted by name(), so renaming breaks saved settings.
 */
package talberen.log;

public enum Severity {



	Debug, Error, Info, Default


}
