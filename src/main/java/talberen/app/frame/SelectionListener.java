/*
 * Keeps the application manager dialog's fixed device in step with the device table's selection:
 * each selection event reads the selected row and passes that row's device, or null when no row is
 * selected, to setFixedDevice.
 */
package talberen.app.frame;

import com.experitest.device.Device2;

import talberen.AppManagerDialog;
import talberen.panels.DevicesTable;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionListener implements ListSelectionListener {
    private DevicesTable deviceTable;
    private AppManagerDialog detailPanel;

    SelectionListener(MainFrame2 owner, DevicesTable deviceTable, AppManagerDialog detailPanel) {
        this.deviceTable = deviceTable;
        this.detailPanel = detailPanel;
    }

    @Override
    public final void valueChanged(ListSelectionEvent listSelectionEvent) {
        int row = this.deviceTable.getSelectedRow();
        if (row == -1) {
            this.detailPanel.setFixedDevice(null);
        } else {
            // Column 0 of the device table is expected to hold the Device2 itself.
            this.detailPanel.setFixedDevice((Device2) this.deviceTable.getValueAt(row, 0));
        }
    }
}
