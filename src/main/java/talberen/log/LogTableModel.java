/*
 * Presents the dialog config's reporters as rows of name, enabled and severity, in map insertion
 * order. Reads and writes go straight to the LoggerSettings objects, so edits change the config in
 * place.
 */
package talberen.log;

import talberen.UiUtils;

import javax.swing.table.AbstractTableModel;

final class LogTableModel extends AbstractTableModel {

	private String[] columnNames = UiUtils.getStringArray("logConfiguration.Dialog.ColumnNames[]");
	private LogConfigDialog dialog;

	LogTableModel(LogConfigDialog dialog) {
		super();
		this.dialog = dialog;
	}


	@Override
	public Object getValueAt(int row, int col) {

		LoggerSettings r = (LoggerSettings) dialog.config.reporters.values().toArray()[row];

		switch (col) {

			case 0: return r.name;
			case 1: return r.enabled;
			case 2: return r.severity;
		}

		return null;
	}


	@Override
	public void setValueAt(Object value, int row, int col) {

		LoggerSettings r = (LoggerSettings) dialog.config.reporters.values().toArray()[row];

		switch (col) {
			case 0: r.name = (String) value; break;
			// Expects a String from the enabled editor; only "true", in any case, yields true, and
			// any other text yields false.
			case 1: r.enabled = Boolean.parseBoolean((String) value); break;
			case 2: r.severity = (Severity) value; break;
		}
	}


	@Override
	public int getRowCount() {
		return dialog.config.reporters.size();
	}


	@Override
	public int getColumnCount() {
		return 3;
	}


	@Override
	public String getColumnName(int col) {
		// Headers come from a resource array, which must hold at least three entries.
		return columnNames[col];
	}


	@Override
	public boolean isCellEditable(int row, int col) {
		if (col == 0) return false;
		return true;
	}

}
