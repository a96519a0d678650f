/*
 * Shared logger for exceptions: one instance made when the class loads, logging each throwable at
 * error level with a fixed message.
 */
package talberen;

import com.experitest.logging.LogFactory;

import org.apache.log4j.Logger;

public class ErrorLogger {
	private static ErrorLogger instance;
    public Logger _log;
	
	static {
		ErrorLogger.instance = new ErrorLogger();
	}
	
	private ErrorLogger() {
        this._log = LogFactory.getLogger(ErrorLogger.class);
    }
	
	public static ErrorLogger getInstance() {
		return ErrorLogger.instance;
	}
	
	public final void logException(final Throwable t) {
        this._log.error("Got an exception.", t);
    }
}
