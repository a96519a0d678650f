/*
 * Starts the quick iOS search. With an iPhone license, it shows an indeterminate progress dialog
 * and runs an IosDeviceConnectWorker, which disposes that dialog when finished. Without the
 * license, it shows an error instead.
 */
package talberen.actions;

import com.experitest.License.LicenseManager2;
import com.experitest.device.DeviceType;
import talberen.MessageDialogs;
import talberen.ProgressDialog;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

final class IosQuickSearchAction extends AbstractAction {
        IosQuickSearchAction(final String s) {
            super(s);
        }

        @Override
        public final void actionPerformed(final ActionEvent actionEvent) {
            if (LicenseManager2.getInstance().getLicensedDeviceTypes().contains(DeviceType.IPHONE)) {
                final ProgressDialog dialog;
                (dialog = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, true)).setTitle(UiUtils.getString("looking.For.Devices.Dialog.title"));
                dialog.setIndeterminate(true);
                // The dialog is queued rather than shown here, so the worker starts first and
                // setVisible runs later on the event thread.
                SwingUtilities.invokeLater(new ShowProgressRunnable(this, dialog));
                final IosDeviceConnectWorker worker = new IosDeviceConnectWorker(this, dialog);
                worker.execute();
            } else {
                MessageDialogs.showError(UiUtils.getString("ios.Support.Dialog.message"), UiUtils.getString("ios.Support.Dialog.title"));
            }
        }
    }
