/*
 * Shows the dialog's displayNames list as a single-column, read-only table; rows change only when
 * the list is changed and fireTableDataChanged is called, and the column title comes from a
 * localized string.
 */
package talberen.app.androidimport;

import talberen.UiUtils;

import javax.swing.table.AbstractTableModel;

final class ApplicationsTableModel extends AbstractTableModel {
	private AndroidImportDialog dialog;


	ApplicationsTableModel(AndroidImportDialog dlog) {
		dialog = dlog;
	}


	@Override
	public final int getColumnCount() {
		return 1;
	}


	@Override
	public final int getRowCount() {
		return dialog.displayNames.size();
	}


	@Override
	public final Object getValueAt(int row, int col) {
		return dialog.displayNames.get(row);
	}


	@Override
	public final String getColumnName(int col) {
		return UiUtils.getString("applicationsColumnNames[]");
	}

	
	@Override
	public final boolean isCellEditable(int row, int col) {
		return false;
	}
}
