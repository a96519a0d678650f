/*
 * Opens a file picked from a selection list as the current scenario, but only after the user
 * confirms discarding changes; the model's loadingTest flag is raised around the load.
 */
package talberen.scriptbuilder;

import talberen.recent.SelectionListener;

import java.io.File;

final class FileSelectionListener implements SelectionListener { FileSelectionListener(ScriptBuilder2 gui) { } @Override public void onSelected(Object object)
	{
		File file = (File) object;
		if (OpenScriptAction.getInstance().confirmDiscardChanges())
		{	
			ScenarioTableModel.getInstance().loadingTest = true;
			ScenarioTableModel.getInstance().loadScenario(file);	
			ScenarioTableModel.getInstance().loadingTest = false;
		}		
	}	
}
