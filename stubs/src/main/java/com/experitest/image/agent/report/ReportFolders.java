// Stand-in for the agent's report folder lookup.
package com.experitest.image.agent.report;

import java.io.File;

public class ReportFolders {
	public static File getReportFolder() {
		return ReportSettings.getReportDirectory();
	}
}
