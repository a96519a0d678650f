// Stand-in for a value that holds only until its timeout has passed on its stopwatch.
package com.experitest.image.agent.android.adb.screen.ui;

import org.apache.commons.lang.time.StopWatch;

public class ExpiringValue<T> {
	public T referent;
	public StopWatch stopWatch;
	public long timeout;

	/** The value, or null once timeout ms have passed since the stopwatch started. */
	public T get() {
		return stopWatch != null && stopWatch.getTime() > timeout ? null : referent;
	}
}
