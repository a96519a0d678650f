/*
 * Starts the full iOS device search when the license covers iPhone devices, and otherwise shows an
 * error. It creates an indeterminate progress dialog, queues showing it, and hands it to an
 * IosDeviceSearchWorker that disposes it when done.
 */
package talberen.actions;

import com.experitest.License.LicenseManager2;
import com.experitest.device.DeviceType;
import talberen.MessageDialog;
import talberen.MessageDialogs;
import talberen.ProgressDialog;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

final class IosDiscoveryAction extends AbstractAction {
        IosDiscoveryAction(final String s) {
            super(s);
        }

        @Override
        public final void actionPerformed(final ActionEvent actionEvent) {
            if (LicenseManager2.getInstance().getLicensedDeviceTypes().contains(DeviceType.IPHONE)) {
                // On Windows, when isAdbRunning reports false and the warning preference is still
                // enabled, a warning dialog is shown and no search starts. The preference key is
                // passed to that dialog.
                if (AddDeviceAction.isWindows() && !AddDeviceAction.isAdbRunning()&&MessageDialog.isPreferenceEnabled("itunes.warning.message")) {
                    final MessageDialog dlg = new MessageDialog(ApplicationController.getInstance().getFrame(),true, UiUtils.getString("ios.noITunes.Dialog.title"),UiUtils.getString("ios.noITunes.Dialog.message"),"itunes.warning.message");
                    dlg.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
                    dlg.setVisible(true);
                    return;
                }
                final ProgressDialog dialog = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, true);
                dialog.setTitle(UiUtils.getString("looking.For.Devices.Dialog.title"));
                dialog.setIndeterminate(true);
                // Showing the dialog is queued, so execute below starts the worker before the
                // dialog's setVisible runs on the event thread.
                SwingUtilities.invokeLater(new ShowIosSearchProgressRunnable(this, dialog));
                final IosDeviceSearchWorker worker = new IosDeviceSearchWorker(this, dialog);
                worker.execute();
            } else {
                MessageDialogs.showError(UiUtils.getString("ios.Support.Dialog.message"), UiUtils.getString("ios.Support.Dialog.title"));
            }
        }
    }
