/*
 * Paints the severity column as a combo of Error, Info, Debug and Default with the row reporter's
 * severity selected. A new combo is built on every call, and the row is read through
 * config.reporterAt, not the value argument.
 */
package talberen.log;

import talberen.app.widget.infra.ThemedTable;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

final class SeverityCellRenderer implements TableCellRenderer {


	private LogConfigDialog dialog;


	SeverityCellRenderer(LogConfigDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		LoggerSettings r = dialog.config.reporterAt(row);
		JComboBox render = new JComboBox(new Object[]{
			Severity.Error, Severity.Info, Severity.Debug, Severity.Default
		});

		render.setSelectedItem(r.severity);

		render.setBorder(ThemedTable.cellBorder);

		return render;
	}


}
