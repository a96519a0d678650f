/*
 * Background thread started by RunStepAction that switches the script panel to its log tab,
 * collects the index of every selected scenario row in ascending order, and passes them to the
 * table model's runScenarios.
 */
package talberen.scriptbuilder;

import talberen.app.controller.ApplicationController;
import talberen.app.tray.ScriptBuilderPanel;

import java.util.ArrayList;

final class ExecuteStepsThread extends Thread
{
    ExecuteStepsThread(final RunStepAction runStepAction, final String s) {
		super(s);
	}
    
    public final void run() {
        ApplicationController.getInstance().getFrame().selectScriptTab(ScriptBuilderPanel.LOG_TAB_TITLE);
        final ScenarioTableModel instance = ScenarioTableModel.getInstance();
        final ArrayList<Integer> list = new ArrayList<Integer>();
        // The row count is read on each pass, so rows added or removed during the scan change how
        // far it goes.
        for (int i = 0; i < instance.getRowCount(); ++i) {
            if (instance.isSelected(i)) {
                list.add(i);
            }
        }
        // An empty selection still calls runScenarios, with an empty array.
        ScenarioTableModel.getInstance().runScenarios((Integer[])list.toArray(new Integer[0]));
    }
}
