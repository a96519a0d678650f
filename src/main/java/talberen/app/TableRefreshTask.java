/*
 * Tells the app manager dialog's table that all its data changed. refreshCloudApps posts it
 * through invokeLater.
 */
package talberen.app;

import talberen.AppManagerDialog;

import javax.swing.table.AbstractTableModel;

final class TableRefreshTask implements Runnable {
    TableRefreshTask(ApplicationManager aThis) {
    }

    public final void run() {
        ((AbstractTableModel) AppManagerDialog.getInstance().appTable.getModel()).fireTableDataChanged();
    }
}
