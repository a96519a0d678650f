package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.scriptbuilder.ScenarioTableModel;

final class ApiCallInsertListener implements ActionListener 
{
	private ElementUiApiCallDialog dialog;
	
	ApiCallInsertListener(ElementUiApiCallDialog dialog) 
	{
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent x)
    {
		// Adds a NATIVE command for the dialog's element with the script text as typed, then
		// repaints the whole table.
		ScenarioTableModel.getInstance().addCommand(ScenarioTableModel.createApplicationApiCallCommand("NATIVE", dialog.elementName, 0, dialog.scriptArea.getText()));
        ScenarioTableModel.getInstance().fireTableDataChanged();
    }
}
