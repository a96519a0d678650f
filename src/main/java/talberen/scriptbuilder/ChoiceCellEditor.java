/*
 * Cell editor whose value is the current selection of a combo box, converting a chosen
 * DeviceApplication into its action target for the parameter's type. Anything else selected, such
 * as text typed into the editable box, is returned as it is.
 */
package talberen.scriptbuilder;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

import talberen.app.DeviceApplication;

final class ChoiceCellEditor extends DefaultCellEditor
{
	private JComboBox comboBox;
	private ScriptParameter parameter;
	
	/**
	 * Creates the cell editor that resolves a selected application to the parameter's action target.
	 */
	ChoiceCellEditor( ParameterTableModel container, JComboBox editorComboBox, JComboBox comboBox, ScriptParameter someParameter )
	{
		super(editorComboBox);
		this.comboBox = comboBox;
		this.parameter = someParameter;
	}
	
	@Override
	public final Object getCellEditorValue()
	{
		Object answer = null;
		answer = comboBox.getSelectedItem();
		
		if (answer instanceof DeviceApplication)
		{
			DeviceApplication app = (DeviceApplication)answer;
			
			answer = app.getActionTarget(parameter.type);
		}
		return answer;
	}
}
