/*
 * Opens the manual report through the report manager singleton each time the button it listens to
 * is clicked. The panel argument is not kept.
 */
package talberen.app.sidepanels;

import com.experitest.image.reporting.manual.ManualReportManager;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ManualReportOpener extends MouseAdapter {

	ManualReportOpener(ReportsPanel p) {
	}

	public final void mouseClicked(MouseEvent event) {
		ManualReportManager.getInstance().openManualReport();
	}
}
