/*
 * Opens a progress dialog that runs ClearDataTask for the stored device when the action's source
 * is enabled; ClearDataTask reads the device field directly.
 */
package talberen.app.appmanager.ui.action;

import com.experitest.device.Device2;

import talberen.UiUtils;
import talberen.app.devicecontrols.ComponentFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

public final class ClearDataListener implements ActionListener {
    final Device2 device;

    public ClearDataListener(Device2 device2) {
        this.device = device2;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // The event source must be a JComponent or this cast throws.
        if (((JComponent) event.getSource()).isEnabled()) {
            ComponentFactory.createProgressDialog(UiUtils.getString("appManager.ProgressDialog.title3"), new ClearDataTask(this));
        }
    }
}
