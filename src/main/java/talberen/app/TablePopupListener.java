package talberen.app;

import talberen.AppManagerDialog;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * The popup listener for the application table.
 */
final class TablePopupListener extends MouseAdapter {
    private ApplicationTable table;

    /**
     * Construct the instance of this mouse listener
     * @param table the table panel instance
     */
    TablePopupListener(ApplicationTable table) {
        this.table = table;
    }

    /**
     * Show the popup menu when the right mouse button is clicked on a selected row.
     * @param e The MouseEvent that caused the mouse listener
     */
    @Override
    public final void mouseClicked(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            Point p = e.getPoint();
            int row = table.rowAtPoint(p);

            // rowAtPoint gives -1 outside any row, and that is never selected. The menu therefore
            // opens only when right-clicking a row that is already selected; this listener does
            // not change the selection.
            if (table.isRowSelected(row)) {
                table.copyItem.setEnabled(true);
                // Import is offered only while AppManagerDialog reports an application as
                // selected.
                table.importItem.setEnabled(AppManagerDialog.isAppSelected());
                table.popupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }
}
