// Stand-in for the image library's manual-session reporter: records each reported command in the session and writes its image to the report folder.
package com.experitest.image.session.report;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import com.experitest.device.Device2;
import com.experitest.image.ImageUtils;
import com.experitest.image.manual.session.ManualSession;
import com.experitest.image.report.archive.ReportArchiver;

public class ManualReporter {
	public static final Logger _log = Logger.getLogger(ManualReporter.class);
	private static final ManualReporter INSTANCE = new ManualReporter();
	private final List<String> commands = new ArrayList<String>();

	public static ManualReporter getInstance() {
		return INSTANCE;
	}

	/** The command's id, the same for each use of one name. */
	public synchronized int getCommandId(String command) {
		if (!commands.contains(command)) {
			commands.add(command);
		}
		return commands.indexOf(command);
	}

	public synchronized void report(int commandId, Device2 device, ReportEntry entry) {
		ManualSession session = ManualSession.getInstance();
		String line = commands.get(commandId) + "\t" + (device == null ? "" : device.getName()) + "\t"
				+ (entry.note == null ? "" : entry.note) + "\t" + (entry.videoPath == null ? "" : entry.videoPath);
		if (entry.image != null) {
			File png = new File(ReportArchiver.getReportFolder(), "step_" + (session.entries.size() + 1) + ".png");
			try {
				ImageUtils.writePng(entry.image, png);
			} catch (IOException e) {
				_log.error("report image not written: " + png, e);
			}
			line += "\t" + png.getName();
		}
		session.entries.add(line);
		session.reportDirty = true;
	}
}
