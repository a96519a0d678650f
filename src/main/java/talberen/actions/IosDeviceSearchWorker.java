/*
 * Background worker for the full iOS search; it owns the discovered devices until the user
 * decides. doInBackground finds the devices and builds the selection dialog. done, on the event
 * thread, closes the progress dialog and shows the selection dialog. It then either releases every
 * device (on cancel, failure or no host) or keeps the chosen one, releases the rest and adds it.
 * The devices and connectDialog fields are set in the background step and read in done.
 */
package talberen.actions;

import com.experitest.logging.LogFactory;
import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceRegistry;
import com.experitest.image.agent.appiphone.AppIphoneDevice;
import com.experitest.image.agent.iphone.iosbridge.IosBridge;
import talberen.IPhoneDeviceDialog;
import talberen.ProgressDialog;
import talberen.app.controller.ApplicationController;

import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

final class IosDeviceSearchWorker extends SwingWorker {
        private List<Device> devices;
        private IPhoneDeviceDialog connectDialog;
        private ProgressDialog progressDialog;

        IosDeviceSearchWorker(final IosDiscoveryAction action, final ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        /**
         * If discoverDevices throws, both fields stay null and the exception goes to the worker. A
         * dialog construction failure is only logged, which leaves connectDialog null, so done
         * releases the devices.
         */
        private Void findDevices() {
            final IosBridge instance;
            this.devices = DeviceManager.getInstance().discoverDevices((instance = IosBridge.getInstance()).deviceIds, false, true);
            try {
                this.connectDialog = new IPhoneDeviceDialog(ApplicationController.getInstance().getFrame(), null, null, this.devices, false);
            } catch (Exception e) {
                LogFactory.getLogger(this.getClass()).warn("got unexpected exception", e);
            }
            return null;
        }

        @Override
        protected final void done() {
            this.progressDialog.dispose();
            // connectDialog is non-null only if devices was assigned first, so the later branches
            // iterate devices without a null check.
            if (this.progressDialog.isCancelled2() || this.connectDialog == null) {
                this.releaseAllDevices();
                return;
            }
            this.connectDialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
            this.connectDialog.setVisible(true);
            // Cancelling releases all discovered devices, the same as releaseAllDevices does.
            if (this.connectDialog.isCancelled()) {
                final Iterator<Device> iterator = this.devices.iterator();
                while (iterator.hasNext()) {
                    DeviceRegistry.getInstance().release(iterator.next());
                }
                return;
            }
            final String host;
            // A null or empty host releases every discovered device and ends the flow without adding anything.
            if ((host = this.connectDialog.getHost()) == null || host.isEmpty()) {
                this.releaseAllDevices();
                return;
            }
            final AppIphoneDevice currentDevice = (AppIphoneDevice)this.connectDialog.currentDevice();
            // release every discovered device except the chosen one
            for (final Device device : this.devices) {
                // Matching is by serial number string, so any device sharing the chosen serial is
                // kept; with serials A, B and C and B chosen, only A and C are released.
                if (!device.getProfile().getSerialNumber().equals(currentDevice.getProfile().getSerialNumber())) {
                    DeviceRegistry.getInstance().release(device);
                }
            }
            DeviceManager.getInstance().addDevice(currentDevice);
            AddDeviceAction.setApplicationName(currentDevice.getProfile().toString());
            SwingUtilities.invokeLater(new SelectLastRowRunnable(this));
        }

        /**
         * Releases each discovered device. It accepts a null list, which is the case when
         * discovery itself failed.
         */
        private void releaseAllDevices() {
            if (this.devices == null) {
                return;
            }
            for (final Device device : this.devices) {
                DeviceRegistry.getInstance().release(device);
            }
        }

        @Override
        protected final Object doInBackground() {
            return this.findDevices();
        }
    }
