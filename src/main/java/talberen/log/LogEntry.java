/*
 * Holds one log record: its time, severity, source and message.
 */
package talberen.log;

import java.util.Calendar;

public final class LogEntry {



	Calendar time;
	Severity severity;
	String source;
	String message;

}
