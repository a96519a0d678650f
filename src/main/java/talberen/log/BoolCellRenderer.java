/*
 * Paints the enabled column as a combo box built fresh on every call from the trueFalseChoices
 * strings. It ignores the value argument and reads the row's reporter through config.reporterAt,
 * so rows must follow the map's insertion order.
 */
package talberen.log;

import talberen.UiUtils;
import talberen.app.widget.infra.ThemedTable;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

final class BoolCellRenderer implements TableCellRenderer {


	private LogConfigDialog dialog;


	BoolCellRenderer(LogConfigDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		LoggerSettings r = dialog.config.reporterAt(row);
		JComboBox render = new JComboBox(UiUtils.getStringArray("trueFalseChoices[]"));

		render.setSelectedItem(Boolean.toString(r.enabled).toLowerCase());

		render.setBorder(ThemedTable.cellBorder);

		return render;
	}


}
