/*
 * Table model over the dialog's shared ImageItem list: column 0 is the selected flag, 1 the
 * editable name and 2 the read-only image icon. Headers come from a localized string array, whose
 * length sets the column count. Edits write straight into the items and fire a cell update, which
 * ElementTableListener handles.
 */
package talberen;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

final class ElementTableModel extends AbstractTableModel {

	ArrayList<ImageItem> rows = null;
	private static String[] columnNames = UiUtils
			.getStringArray("extractMultipleElementsDialog.ColumnNames[]");
	
	
	public ElementTableModel(ArrayList<ImageItem> rows) {
		this.rows = rows;
	}
	/**
	 * Counts the rows holding exactly this name, the row itself included, so a name is unique when
	 * at most one row has it. Names A, A, B give false for A and true for B, and a name no row
	 * holds counts as unique.
	 */
	public boolean isNameUnique(String name)
	{
		int count = 0;

		for (ImageItem row : rows)
		{
			if (name.equals(row.name))
			{
				count++;
			}
		}

		return count > 1 ? false : true;

	}

	public String getColumnName(int col)
	{
		return columnNames[col];
	}

	public int getRowCount()
	{
		if (rows == null)
		{
			return 0;
		}
		return rows.size();
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public Object getValueAt(int row, int col)
	{
		if (col == ColumnType.SELECTED.value)
			return rows.get(row).selected;

		if (col == ColumnType.NAME.value)
			return rows.get(row).name;

		if (col == ColumnType.IMAGE.value)
			return rows.get(row).image.getIcon();

		return null;
	}

	public void setValueAt(Object value, int row, int col)
	{
		ImageItem element = rows.get(row);

		// A selection edit on a flagged row is dropped, yet the update still fires and the cell
		// redraws its old value; a write to the image column returns before firing.
		if (col == ColumnType.SELECTED.value)
		{
			if (!element.flagged)
			{
				element.selected = (Boolean) value;
			}
		}
		else if (col == ColumnType.NAME.value)
		{
			element.name = (String) value;
		}
		else
		{
			return;
		}

		fireTableCellUpdated(row, col);
	}

	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		if (columnIndex == ColumnType.IMAGE.value)
		{
			return false;
		}

		return true;
	}

	public Class getColumnClass(int columnIndex)
	{

		if (columnIndex == ColumnType.SELECTED.value)
			return Boolean.class;
		if (columnIndex == ColumnType.NAME.value)
			return String.class;
		if (columnIndex == ColumnType.IMAGE.value)
			return ImageIcon.class;

		return null;
	}
	
	
	
}
