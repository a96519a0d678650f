/*
 * Finds Windows Phone devices and adds the one the user picks. After the license check, it enables
 * and starts discovery, reads the device list, converts it to devices and shows them in a dialog.
 * Before showing them, it warns if the IP-over-USB service is not up. Cancelling or choosing
 * nothing releases every listed device. A choice releases the others, optionally renames and saves
 * the chosen device, adds it, names it through AddDeviceAction and queues selection of its table
 * row.
 */
package talberen.actions;

import com.experitest.License.LicenseManager2;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceRegistry;
import com.experitest.device.wp.messages.WPDeviceListMsg;
import com.experitest.image.agent.wp.WPDeviceManager;
import com.experitest.image.agent.wp.WpDevice;
import talberen.AddWindowsPhoneDeviceDialog;
import com.experitest.device.DeviceType;
import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;
import talberen.model.ServiceStatus;
import talberen.model.WindowsServiceUtil;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.SwingUtilities;

final class WindowsPhoneDiscoveryAction extends AbstractAction {
        WindowsPhoneDiscoveryAction(final String s, final Icon icon) {
            super(s, icon);
        }

        @Override
        public final void actionPerformed(final ActionEvent actionEvent) {
            if (!LicenseManager2.getInstance().getLicensedDeviceTypes().contains(DeviceType.WINDOWS_PHONE)) {
                MessageDialogs.showError(UiUtils.getString("windows.Phone.Support.Dialog.message1"), UiUtils.getString("windows.Phone.Support.Dialog.title"));
                return;
            }
            // Enabling, initializing and starting discovery run in this order, each time, before
            // getDeviceList is called.
            WpDevice.setEnabled(true);
            WpDevice.initialize();
            WpDevice.startDiscovery();
            final WPDeviceListMsg deviceListMsg;
            try {
                deviceListMsg = WPDeviceManager.getInstance().getDeviceList();
            } catch (Exception e) {
                AddDeviceAction.log.error("Failed to get the device list.", e);
                MessageDialogs.showError(UiUtils.getString("windows.Phone.Support.Dialog.message2"), UiUtils.getString("windows.Phone.Support.Dialog.title"));
                return;
            }
            final List<WpDevice> devices = DeviceManager.getInstance().toDevices(deviceListMsg.getDevices());
            final AddWindowsPhoneDeviceDialog dialog;
            (dialog = new AddWindowsPhoneDeviceDialog(ApplicationController.getInstance().getFrame(), devices.toArray())).setLocationRelativeTo(ApplicationController.getInstance().getFrame());
            // warn when the IP-over-USB service is not running
            final ServiceStatus queryServiceStatus;
            // Only STARTING, STOPPED and STOPPING show the notice; any other status lets the
            // dialog open without it.
            if ((queryServiceStatus = WindowsServiceUtil.queryServiceStatus("IpOverUsbSvc")) == ServiceStatus.SERVICE_STATUS_STARTING || queryServiceStatus == ServiceStatus.SERVICE_STATUS_STOPPED || queryServiceStatus == ServiceStatus.SERVICE_STATUS_STOPPING) {
                MessageDialogs.showInfoWithTitle(UiUtils.getString("windows.Phone.Service.Dialog.message"), UiUtils.getString("windows.Phone.Service.Dialog.title"));
            }
            dialog.setVisible(true);
            // Cancelling releases every listed device, including any that was selected.
            if (dialog.isCancelled()) {
                final Iterator<WpDevice> iterator = devices.iterator();
                while (iterator.hasNext()) {
                    DeviceRegistry.getInstance().release(iterator.next());
                }
                return;
            }
            final WpDevice selectedDevice;
            // Closing without a selection likewise releases all listed devices and adds nothing.
            if ((selectedDevice = dialog.getSelectedDevice()) == null) {
                for (final WpDevice wpDevice : devices) {
                    DeviceRegistry.getInstance().release(wpDevice);
                }
                return;
            }
            final Iterator<WpDevice> iterator2 = devices.iterator();
            while (iterator2.hasNext()) {
                final WpDevice wpDevice = iterator2.next();
                // Devices are kept by serial number match; with serials X, Y and Z and Y chosen,
                // only X and Z are released.
                if (!wpDevice.getProfile().getSerialNumber().equals(selectedDevice.getProfile().getSerialNumber())) {
                    DeviceRegistry.getInstance().release(wpDevice);
                }
            }
            // The name and host are applied, and the profile saved, only when the name field is
            // non-empty. A host typed with an empty name is ignored.
            if (dialog.getNameInput().getText() != null && !dialog.getNameInput().getText().isEmpty()) {
                selectedDevice.getProfile().setName(dialog.getNameInput().getText());
                selectedDevice.getProfile().setHost(dialog.hostField.getText());
                selectedDevice.getProfile().save();
            }
            DeviceManager.getInstance().addDevice(selectedDevice);
            AddDeviceAction.setApplicationName(selectedDevice.getProfile().toString());
            SwingUtilities.invokeLater(new WpSelectRowRunnable(this));
        }
    }
