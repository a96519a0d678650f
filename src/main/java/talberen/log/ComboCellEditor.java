/*
 * Table cell editor that edits a cell through a combo box of the given items and gives the editing
 * combo the themed table's cell border instead of its own.
 */
package talberen.log;

import talberen.app.widget.infra.ThemedTable;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

final class ComboCellEditor extends DefaultCellEditor
{
	public ComboCellEditor(Object[] items)
	{
		super(new JComboBox(items));
	}

	@Override
	public final Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
		((JComboBox) c).setBorder(ThemedTable.cellBorder);
		return c;
	}
}
