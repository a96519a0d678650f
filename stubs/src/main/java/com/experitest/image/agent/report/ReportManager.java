// Stand-in for the agent's report list: the report folders under the report directory, newest first; an entry's location is its index.html.
package com.experitest.image.agent.report;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class ReportManager {
	public static List<ReportEntry> getReports() {
		File[] folders = ReportSettings.getReportDirectory().listFiles(File::isDirectory);
		List<ReportEntry> reports = new ArrayList<>();
		if (folders != null) {
			Arrays.sort(folders, Comparator.comparingLong(File::lastModified).reversed());
			for (File folder : folders) {
				reports.add(new ReportEntry(new File(folder, "index.html").getAbsolutePath(), folder.getName()));
			}
		}
		return reports;
	}
}
