/*
 * Rebuilds the report button's list. It adds one ScenarioFile per report from ViewResultAction, in
 * reverse order, and then the summary index.html in the report folder if that file exists, so the
 * summary is always the last entry.
 */
package talberen.scriptbuilder;

import talberen.Fillable;
import talberen.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

final class ReportListFiller implements Fillable { private final ScriptBuilder2 gui; ReportListFiller(ScriptBuilder2 gui) { this.gui = gui; }
	@Override
	public void fill() {
		gui.reportButton.clearList();
		final ArrayList<com.experitest.image.agent.report.ReportEntry> existingReports = ViewResultAction.getInstance().getExistingReports();
        ArrayList<ScenarioFile> scenarioFiles = new ArrayList<>();
        for (com.experitest.image.agent.report.ReportEntry report : existingReports) {
        	scenarioFiles.add(new ScenarioFile(gui, new File(report.location), report.name));
        }
        // Reversed after the list is built, so the report returned last appears first.
        Collections.reverse(scenarioFiles);

        for(ScenarioFile scenarioFile : scenarioFiles) {
        	gui.reportButton.addToList(scenarioFile);
        }   

        final File customReportlocationdef = com.experitest.image.agent.report.ReportFolders.getReportFolder();
        final ScenarioFile alwaysLastItem = new ScenarioFile(gui, new File(customReportlocationdef, "index.html"), UiUtils.getString("scriptBuilder2.SummaryReport.fileName"));
        if(alwaysLastItem.exists()) {
        	gui.reportButton.addToList(alwaysLastItem);
        }
	}

}
