/*
 * Handles the connect button of an IPhoneDeviceDialog in one of two ways, chosen by its
 * showDeployDialog flag: it either collects credentials through an IosDeployDialog or starts a
 * BridgeDeployWorker for the selected combo entry.
 */
package talberen;

import com.experitest.image.agent.iphone.IosDevice;

import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConnectButtonListener
implements ActionListener {
    /**
     * Package-visible so the worker can reach deployAgents and the log of the same dialog.
     */
    final IPhoneDeviceDialog panel;

    ConnectButtonListener(IPhoneDeviceDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        if (this.panel.showDeployDialog) {
            IosDeployDialog deployDialog = new IosDeployDialog(ApplicationController.getInstance().getFrame(), this.panel.user, this.panel.password, (IosDevice) this.panel.getSelectedDevice());
            deployDialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
            deployDialog.setVisible(true);
            // The fields are read after setVisible returns; a cancelled dialog leaves the stored
            // user and password as they were.
            if (!deployDialog.cancelled) {
                this.panel.user = deployDialog.userField.getText();
                this.panel.password = deployDialog.passwordField.getText();
            }
            return;
        }
        String selectedItem = (String) this.panel.deviceCombo.getSelectedItem();
        if (selectedItem == null) {
            return;
        }
        new BridgeDeployWorker(this, selectedItem).execute();
    }
}
