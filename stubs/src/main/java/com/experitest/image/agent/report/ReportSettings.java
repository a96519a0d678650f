// Stand-in for the agent's report settings: where reports are written.
package com.experitest.image.agent.report;

import java.io.File;

public class ReportSettings {
	/** The setting "report.directory" (a system property), else "reports" in the user's folder. */
	public static File getReportDirectory() {
		File directory = new File(System.getProperty("report.directory",
				new File(System.getProperty("user.home"), "reports").getPath()));
		directory.mkdirs();
		return directory;
	}
}
