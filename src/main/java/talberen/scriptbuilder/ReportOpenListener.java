/*
 * Opens a report picked from the list in the browser. An entry whose lowercased name equals the
 * summary-report string opens index.html inside that entry's path instead of the entry itself.
 */
package talberen.scriptbuilder;

import talberen.UiUtils;
import talberen.recent.SelectionListener;

import java.io.File;

final class ReportOpenListener implements SelectionListener { ReportOpenListener(ScriptBuilder2 gui) { } @Override public void onSelected(Object selected) {
	       	final ScenarioFile selectedReport = (ScenarioFile) selected;
	       	if(selectedReport.getName().toLowerCase().equals(UiUtils.getString("scriptBuilder2.SummaryReport.lowercase"))) {
	       		ViewResultAction.getInstance().openInBrowser(new File(selectedReport.getAbsoluteFile() + 
					 File.separator + "index.html" ));
	       	} else {
	       		ViewResultAction.getInstance().openInBrowser(selectedReport);
	       	}
	       }}
