// Stand-in for the device library's Android event recorder: collects the recorded events.
package com.experitest.device;

public class EventRecorder {
	public volatile boolean stopped;
	public final StringBuffer events = new StringBuffer();
	public final boolean withTimes;

	public EventRecorder(boolean withTimes) {
		this.withTimes = withTimes;
	}
}
