/*
 * Background worker for the quick iOS search. Off the event thread, it discovers devices for the
 * iOS bridge's device ids and builds the connect dialog from them. In done, on the event thread,
 * it closes the progress dialog and shows the connect dialog. If the user gives a host, it adds
 * the chosen device and queues selection of its table row. The connectDialog field is written in
 * doInBackground and read in done, which SwingWorker runs after the background step ends.
 */
package talberen.actions;

import com.experitest.device.DeviceManager;
import com.experitest.image.agent.iphone.IosDevice;
import com.experitest.image.agent.iphone.iosbridge.IosBridge;
import talberen.IPhoneDeviceDialog;
import talberen.ProgressDialog;
import talberen.app.controller.ApplicationController;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

final class IosDeviceConnectWorker extends SwingWorker {
        private ProgressDialog progressDialog;
        private IPhoneDeviceDialog connectDialog;

        @Override
        protected final void done() {
            this.progressDialog.dispose();
            // A cancelled progress dialog ends the flow before the connect dialog is shown.
            if (this.progressDialog.isCancelled2()) {
                return;
            }
            this.connectDialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
            this.connectDialog.setVisible(true);
            if (this.connectDialog.isCancelled()) {
                return;
            }
            final String host;
            // A cancelled dialog, or a null or empty host, adds nothing and returns.
            if ((host = this.connectDialog.getHost()) == null || host.isEmpty()) {
                return;
            }
            final IosDevice currentDevice = (IosDevice)this.connectDialog.currentDevice();
            DeviceManager.getInstance().addDevice(currentDevice);
            AddDeviceAction.setApplicationName(currentDevice.getProfile().toString());
            SwingUtilities.invokeLater(new SelectNewRowRunnable(this));
        }

        IosDeviceConnectWorker(final IosQuickSearchAction action, final ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        @Override
        protected final Object doInBackground() {
            final IosDeviceConnectWorker worker = this;
            final IosBridge instance;
            final IosBridge iosBridge = (instance = IosBridge.getInstance());
            this.connectDialog = new IPhoneDeviceDialog(ApplicationController.getInstance().getFrame(), null, null, DeviceManager.getInstance().discoverDevices(iosBridge.deviceIds, true, true), true);
            return null;
        }
    }
