/*
 * Adds a BlackBerry device chosen by the user. It checks the BlackBerry license and then the
 * desktop software, and each failure shows an error and stops the action. It then lists devices
 * through the bridge and shows them in a dialog. On approval it builds the device from the chosen
 * id and password, stores a non-empty password encrypted in the project, and registers the device.
 * Finally it names the device through AddDeviceAction and queues selection of the newest table
 * row.
 */
package talberen.actions;

import com.experitest.License.LicenseManager2;
import com.experitest.device.DeviceManager;
import com.experitest.image.agent.bb.BlackBerryBridge;
import com.experitest.image.agent.bb.BlackBerryDevice;
import com.experitest.image.agent.bb.BlackBerryDeviceDialog;
import com.experitest.utils.DesktopUtils;
import com.experitest.utils.StringCipherUtils;
import com.experitest.device.DeviceType;
import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;
import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.SwingUtilities;

final class BlackBerryDiscoveryAction extends AbstractAction {
        BlackBerryDiscoveryAction(final String s, final Icon icon) {
            super(s, icon);
        }

        @Override
        public final void actionPerformed(final ActionEvent actionEvent) {
            if (!LicenseManager2.getInstance().getLicensedDeviceTypes().contains(DeviceType.BLACKBERRY)) {
                MessageDialogs.showError(UiUtils.getString("blackberry.Support.Dialog.message"), UiUtils.getString("blackberry.Support.Dialog.title"));
                return;
            }
            if (!DesktopUtils.isBlackBerryDesktopInstalled()) {
                MessageDialogs.showError(UiUtils.getString("blackberry.Desktop.Dialog.message"), UiUtils.getString("blackberry.Desktop.Dialog.title"));
                return;
            }
            new ArrayList<String[]>();
            final List<String[]> devices;
            // initialize must run before listDevices. Any Throwable from either call, errors
            // included, shows the list-failed message and ends the action with nothing added.
            try {
                BlackBerryBridge.initialize();
                devices = BlackBerryBridge.listDevices();
            } catch (final Throwable t) {
                MessageDialogs.showError(UiUtils.getString("devices.List.Failed.Dialog.message"), UiUtils.getString("devices.List.Failed.Dialog.title"));
                t.printStackTrace();
                return;
            }
            final BlackBerryDeviceDialog dialog;
            (dialog = new BlackBerryDeviceDialog(ApplicationController.getInstance().getFrame(), devices)).setVisible(true);
            // A dialog closed without approval ends the action with no device added and nothing
            // stored.
            if (dialog.isApproved()) {
                final BlackBerryDeviceDialog blackBerryDeviceDialog = dialog;
                String text;
                // An empty password field becomes null, so the device gets no password: "" gives
                // null, and "abc" gives "abc".
                if (dialog.passwordField.getText() == null || !blackBerryDeviceDialog.passwordField.getText().isEmpty()) {
                    text = dialog.passwordField.getText();
                } else {
                    text = null;
                }
                final BlackBerryDevice blackBerryDevice = new BlackBerryDevice(dialog.getDeviceId(), text);
                // store the password encrypted in the project settings
                if (text != null && !text.isEmpty()) {
                    try {
                        StudioModel.getInstance().getOrCreateProject().setProperty(BlackBerryDevice.PASSWORD_KEY_PREFIX + dialog.getDeviceId(), StringCipherUtils.encrypt(text, "ENCRYPTION_KEY_PLACEHOLDER"));
                    } catch (Exception secureLoginException) {
                        secureLoginException.printStackTrace();
                    }
                }
                DeviceManager.getInstance().addDevice(blackBerryDevice);
                AddDeviceAction.setApplicationName(blackBerryDevice.getProfile().toString());
                // The row selection is queued, so it runs on the event thread after this event
                // finishes.
                SwingUtilities.invokeLater(new BbSelectRowRunnable(this));
            }
        }
    }
