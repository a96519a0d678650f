// Stand-in for the agent's report settings: where reports are written.
package com.experitest.image.agent.report;

import java.io.File;

public class ReportSettings {
	/** The system property "report.directory", else .talberen/reports in the user's folder. */
	public static File getReportDirectory() {
		File directory = new File(System.getProperty("report.directory",
				new File(System.getProperty("user.home"), ".talberen/reports").getPath()));
		directory.mkdirs();
		return directory;
	}
}
