/*
 * Flips the report manager's reportEnabled flag each time it runs, so the Report toggle switches
 * reporting on and off.
 */
package talberen.app.report.view;

import com.experitest.image.report.ui.ReportManager;

import talberen.app.dialogs.Executable;

final class ReportButtonListener implements Executable {
	ReportButtonListener(ReportPanel parent) {};


	@Override
	public final void execute() {
		if (!ReportManager.getInstance().reportEnabled) {
			ReportManager.getInstance().reportEnabled = true;
    	} else {
			ReportManager.getInstance().reportEnabled = false;
    	};
	}
}
