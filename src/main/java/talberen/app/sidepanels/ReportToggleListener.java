/*
 * Flips the report manager's shared reportingEnabled flag each time the Start/Stop Reporting
 * toggle runs it, so two runs restore the original state.
 */
package talberen.app.sidepanels;

import com.experitest.image.reporting.manual.ManualReportManager;

import talberen.app.dialogs.Executable;

final class ReportToggleListener implements Executable {
	
	ReportToggleListener(ReportsPanel p) {
	}
	
	public final void execute() {
		// switch manual reporting on or off
		if (!ManualReportManager.getInstance().reportingEnabled) {
			ManualReportManager.getInstance().reportingEnabled = true;
		} else {
			ManualReportManager.getInstance().reportingEnabled = false;
		}
	}
}
