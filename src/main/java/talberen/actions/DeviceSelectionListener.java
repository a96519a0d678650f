/*
 * Enables the remove-device action while the table has a selected row that lies within the device
 * manager's device list, and disables it otherwise.
 */
package talberen.actions;

import com.experitest.device.DeviceManager;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class DeviceSelectionListener implements ListSelectionListener
{
    private JTable table;
    private RemoveDeviceAction action;

    public DeviceSelectionListener(RemoveDeviceAction action, JTable table) {
        this.action = action;
        this.table = table;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e) {
        DeviceManager deviceManager;
        int selectedRow = this.table.getSelectedRow();
        // getSelectedRow returns -1 with no selection; an index equal to or above devices.size()
        // also disables the action, e.g. row 3 with three devices.
        if (selectedRow == -1 || selectedRow >= (deviceManager = DeviceManager.getInstance()).devices.size()) {
            this.action.setEnabled(false);
        } else {
            this.action.setEnabled(true);
        }
    }
}
