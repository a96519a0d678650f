/*
 * Logs any exception that escapes a thread at error level, naming the thread and passing the
 * throwable to the logger.
 */
package talberen;

final class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {
	@Override
	public final void uncaughtException(Thread t, Throwable e) {
		TalbeRenApp._log.error("Thread [" + t + "] got unexpected exception.", e);
	}
} // end of UncaughtExceptionLogger class
