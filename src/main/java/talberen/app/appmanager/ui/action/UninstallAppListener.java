/*
 * Opens an uninstall progress dialog that runs UninstallTask for the stored device, only when the
 * event source is enabled; UninstallTask reads the device field directly.
 */
package talberen.app.appmanager.ui.action;

import com.experitest.device.Device2;

import talberen.app.devicecontrols.ComponentFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

public final class UninstallAppListener implements ActionListener {
    final Device2 device;

    public UninstallAppListener(Device2 device2) {
        this.device = device2;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // The cast requires a JComponent event source.
        if (((JComponent) event.getSource()).isEnabled()) {
            ComponentFactory.createProgressDialog("Uninstalling application", new UninstallTask(this));
        }
    }
}
