// Stand-in for the image library's event reporter: writes each event's images to the report folder.
package com.experitest.image.report.event;

import java.io.File;
import java.io.IOException;

import com.experitest.device.Device2;
import com.experitest.image.ImageUtils;
import com.experitest.image.report.archive.ReportArchiver;

public class EventReporter {
	private static final EventReporter INSTANCE = new EventReporter();
	/** video recording needs a real device agent */
	public boolean videoEnabled;
	private int lastId;

	public static EventReporter getInstance() {
		return INSTANCE;
	}

	/** Starts an event; its id. */
	public synchronized int startEvent(String name) {
		return ++lastId;
	}

	public void addEventData(int eventId, Device2 device, EventImage data) throws IOException {
		if (data.image != null) {
			ImageUtils.writePng(data.image, new File(ReportArchiver.getReportFolder(), "event_" + eventId + ".png"));
		}
	}
}
