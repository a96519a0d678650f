/*
 * Reacts to the device combo box. Only when the chosen device differs by identity from the
 * dialog's current one does it store the new device, reload the application list, notify the table
 * model and refresh the device list.
 */
package talberen.app.androidimport;

import com.experitest.device.AndroidDevice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeviceSelectionListener implements ActionListener {

    private AndroidImportDialog panel;

    DeviceSelectionListener(AndroidImportDialog value) {
        this.panel = value;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        AndroidDevice newValue = (AndroidDevice) panel.deviceCombo.getSelectedItem();
        if (panel.selectedDevice != newValue) {
            panel.selectedDevice = newValue;
            panel.reloadApplications();
            panel.appTableModel.fireTableDataChanged();
            panel.refreshDeviceList();
        }
    }

}
