/*
 * Lets the user pick one of the device's applications and uninstalls it, reporting success,
 * refusal or failure in a dialog. An empty list ends with an info message and cancelling the
 * choice ends silently.
 */
package talberen.app.appmanager.ui.action;

import talberen.TalbeRenApp;
import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.app.DeviceApplication;
import talberen.app.dialogs.Executable;

import java.util.ArrayList;

import javax.swing.JOptionPane;

final class UninstallTask implements Executable {
    private UninstallAppListener owner;

    UninstallTask(UninstallAppListener owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        ArrayList applicationPackages = owner.device.getApplications();
        if (applicationPackages.isEmpty()) {
            MessageDialogs.showInfoWithTitle("No application is available to uninstall", "Uninstall application");
        } else {
            String selectedApp = (String) JOptionPane.showInputDialog(TalbeRenApp.getApp().getMainFrame(),
                    "Select application to uninstall",
                    "Uninstall application",
                    JOptionPane.INFORMATION_MESSAGE,
                    ActionBase.loadIcon("/talberen/resources/ico_Uninstall"),
                    applicationPackages.toArray(),
                    null);
            if (selectedApp == null) {
                return;
            }
            // A new DeviceApplication is built from the chosen string alone, using it as both
            // package name and display name.
            DeviceApplication deviceApp = new DeviceApplication();
            deviceApp.setPackageName(selectedApp);
            deviceApp.setName(selectedApp);

            try {
                // A false result gets an error naming the app and device; true gets a
                // confirmation.
                boolean uninstalled = deviceApp.uninstallFrom(owner.device, true);
                if (!uninstalled) MessageDialogs.showError(UiUtils.getString("appManager.ErrorDialog.message1", selectedApp, owner.device.getDeviceInfo().getName()),
                        UiUtils.getString("appManager.ErrorDialog.title1"));
                else MessageDialogs.showInfoWithTitle(UiUtils.getString("appManager.ConfirmDialog.message1"),
                        UiUtils.getString("appManager.ErrorDialog.title2"));

            } catch (Exception e) {
                // Starts empty so that, if reading the device name also fails, the error still
                // shows with just the exception message.
                String deviceName = "";
                try {
                    String name = owner.device.getDeviceInfo().getName();
                    deviceName = UiUtils.getString("appManager.ErrorDialog.message2.1", name);
                } catch (Exception e1) {
                }

                // The final text is the device-name part, when available, followed by the message
                // built from the exception.
                String message = UiUtils.getString("appManager.ErrorDialog.message2", e.getMessage());
                MessageDialogs.showError(deviceName + message, UiUtils.getString("appManager.ErrorDialog.title3"));
            }
        }
    }
}
