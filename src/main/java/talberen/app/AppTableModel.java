/*
 * Exposes the application list to a Swing table as a read-only model: row count and row values
 * come from the shared ApplicationManager instance, and columns from ApplicationTable.columnNames.
 */
package talberen.app;

import javax.swing.table.AbstractTableModel;

final class AppTableModel extends AbstractTableModel {
    AppTableModel(ApplicationTable table) {}

    @Override
    public final int getColumnCount() {
        return ApplicationTable.columnNames.length;
    }

    @Override
    public final int getRowCount() {
        return ApplicationManager.getInstance().size();
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        // columnIndex is ignored, so every column of a row returns the same application object.
        return ApplicationManager.getInstance().getApplication(rowIndex);
    }

    @Override
    public final String getColumnName(int column) {
        return ApplicationTable.columnNames[column];
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}
