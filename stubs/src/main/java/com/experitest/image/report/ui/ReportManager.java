// Stand-in for the image library's report manager: holds the report view and whether reporting is on.
package com.experitest.image.report.ui;

public class ReportManager {
	private static final ReportManager INSTANCE = new ReportManager();
	public ReportView reportView;
	public boolean reportEnabled;

	public static ReportManager getInstance() {
		return INSTANCE;
	}

	public void setReportView(ReportView reportView) {
		this.reportView = reportView;
	}
}
