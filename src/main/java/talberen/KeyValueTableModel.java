/*
 * Presents a table of keys and values. rows holds the keys in display order, column 0 shows each
 * key upper-cased, and column 1 looks the key up in the dialog's valuesByKey map. Column names and
 * count come from the given array.
 */
package talberen;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

final class KeyValueTableModel extends AbstractTableModel
{

	private ArrayList rows;
	private String[] columnNames;
	private LicenseInfoDialog dialog;
	
	KeyValueTableModel(LicenseInfoDialog dialog, ArrayList rows, String[] cols) {
		this.dialog = dialog;
		this.rows = rows;
		this.columnNames = cols;
	}
	
	@Override
	public int getRowCount() {
		return this.rows.size();
	}

	@Override
	public int getColumnCount() {
		return this.columnNames.length;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (columnIndex == 0){
			// Rows must be Strings; for example, "abc" is displayed as "ABC".
			return ((String) this.rows.get(rowIndex)).toUpperCase();
		} else if (columnIndex == 1){
			return dialog.valuesByKey.get(this.rows.get(rowIndex));
		}
		// Any column other than 0 or 1 yields null.
		return null;
	}
	@Override
	public String getColumnName(int columnIndex) {
		return this.columnNames[columnIndex];
	}

}
