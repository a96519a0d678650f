/*
 * Two-column table model over the manual-input dialog's script: column 0 shows the command and
 * column 1 its editable input value. Edits are not written to the script here. They are stored in
 * the dialog's editedValues by row until ApplyInputsListener applies them.
 */
package talberen.scriptbuilder;

import talberen.UiUtils;

import javax.swing.table.AbstractTableModel;

final class InputTableModel extends AbstractTableModel {
	private String[] columnNames;
	private ManualInputDialog dialog;

	InputTableModel(ManualInputDialog dia) {
		this.columnNames = UiUtils.getStringArray("manualInput.InputTable.ColumnNames[]");
		this.dialog = dia;
	}

	@Override
	public final int getRowCount() {
		int count = 0;
		for (ScriptCommand cmd : this.dialog.script.commands) {
			if (cmd.hasManualParameter()) {
				count++;
			}
		}
		return count;
	}

	@Override
	public final int getColumnCount() {
		return 2;
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex) {
		ScriptCommand command = this.dialog.script.getCommandAt(rowIndex);
		if (columnIndex == 0) {
			return command;
		}
		// A pending edit takes priority over the stored value. Otherwise the first required
		// parameter's value is shown, or an empty string when no parameter is required.
		if (this.dialog.editedValues.containsKey(rowIndex)) {
			return this.dialog.editedValues.get(rowIndex);
		}
		for (ScriptParameter param : command.parameters) {
			if (param.required) {
				return param.getValue();
			}
		}
		return "";
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		if (columnIndex == 1) {
			return true;
		}
		return false;
	}

	@Override
	public final String getColumnName(int col) {
		// The resource array needs at least two names because col ranges over 0 and 1.
		return this.columnNames[col];
	}

	@Override
	public final void setValueAt(Object value, int row, int col) {
		// String.valueOf turns a null value into the text "null".
		this.dialog.editedValues.put(row, String.valueOf(value));
	}
}
