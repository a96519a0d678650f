/*
 * Picks between two InstallAppDialog paths each time the radio button fires: startInstall when it
 * is selected, startCloudInstall when not, both with the stored dialog and device.
 */
package talberen.app.appmanager.ui.action;

import com.experitest.device.Device2;

import talberen.InstallAppDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

public final class RadioToggleListener implements ActionListener {
    private JRadioButton radioButton;
    private Device2 device;
    private InstallAppDialog owner;

    public RadioToggleListener(InstallAppDialog owner, JRadioButton radioButton, Device2 device) {
        this.owner = owner;
        this.radioButton = radioButton;
        this.device = device;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // The selection state is read at event time, after Swing has already toggled it.
        if (radioButton.isSelected()) {
            InstallAppDialog.startInstall(owner, device);
        } else {
            InstallAppDialog.startCloudInstall(owner, device);
        }
    }
}
