// Stand-in for the image library's manual session: the steps reported so far, saved as report.txt in the report folder.
package com.experitest.image.manual.session;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.experitest.image.report.archive.ReportArchiver;

public class ManualSession {
	private static final ManualSession INSTANCE = new ManualSession();
	public final List<String> entries = new ArrayList<String>();
	public boolean reportDirty;

	public static ManualSession getInstance() {
		return INSTANCE;
	}

	public File getReportFile() {
		return new File(ReportArchiver.getReportFolder(), "report.txt");
	}

	public synchronized void saveReport() {
		try {
			Files.write(getReportFile().toPath(), entries, StandardCharsets.UTF_8);
			reportDirty = false;
		} catch (IOException e) {
			throw new RuntimeException("report not saved", e);
		}
	}
}
