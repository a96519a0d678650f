// Stand-in for the image library's manual report commands: save the session's report and open it.
package com.experitest.image.reporting.manual;

import java.awt.Desktop;

import com.experitest.image.manual.session.ManualSession;

public class ManualReportManager {
	private static final ManualReportManager INSTANCE = new ManualReportManager();
	public boolean reportingEnabled;

	public static ManualReportManager getInstance() {
		return INSTANCE;
	}

	public void saveManualReport() {
		ManualSession.getInstance().saveReport();
	}

	/** Saves the report and opens it with the desktop's viewer, where there is one. */
	public void openManualReport() {
		saveManualReport();
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
			try {
				Desktop.getDesktop().open(ManualSession.getInstance().getReportFile());
			} catch (java.io.IOException e) {
				throw new RuntimeException("report not opened", e);
			}
		}
	}
}
