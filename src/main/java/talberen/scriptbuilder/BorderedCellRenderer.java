/*
 * Table cell renderer that paints cells like the default renderer but adds the shared ThemedTable
 * cell border.
 */
package talberen.scriptbuilder;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import talberen.app.widget.infra.ThemedTable;

final class BorderedCellRenderer extends DefaultTableCellRenderer {
    BorderedCellRenderer(ManualInputDialog manualInputDialog) {
    }

    BorderedCellRenderer(ScriptBuilder2 gui) {
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
        // The cast holds because DefaultTableCellRenderer returns itself, and it is a JLabel, so
        // the border set here styles every cell this renderer paints.
        JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        label.setBorder(ThemedTable.cellBorder);
        return label;
    }
}
