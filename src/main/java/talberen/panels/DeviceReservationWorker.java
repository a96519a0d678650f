/*
 * Reserves a remote device off the event thread, then binds it to a locally known device.
 * doInBackground calls AgentEventRegistry.reserve with the range held in the panel's reservation
 * dialog, clears the panel's device list and refreshes the row at index. A failed reservation logs
 * the error, shows an error dialog for the three cloud server exceptions, and stops there. On
 * success the device type name picks one of three bind methods; each finds the local device with
 * the same serial, shows a modal dialog on the event thread and saves the result. In manual mode
 * outside the old UI, the device is then released if the device manager no longer knows it, or
 * connected if it does.
 */
package talberen.panels;

import com.experitest.License.CommonUtils;
import com.experitest.cloudserver.api.CloudServerRuntimeException;
import com.experitest.cloudserver.api.MaxReservationTimeExceededException;
import com.experitest.cloudserver.api.ReservationTimeOverlappingException;
import com.experitest.device.AndroidDevice;
import com.experitest.device.Device;
import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceRegistry;
import com.experitest.device.DeviceStatus;
import com.experitest.device.DeviceType;
import com.experitest.image.agent.iphone.iosbridge.IosBridge;
import com.experitest.image.agent.cloud.AgentEventRegistry;
import com.experitest.image.agent.model.AgentDevice;
import com.experitest.image.agent.wp.WpDevice;

import talberen.AddWindowsPhoneDeviceDialog;
import talberen.DeviceProfile;
import talberen.DevicePropertiesDialog;
import talberen.TalbeRenApp;
import talberen.IPhoneDeviceDialog;
import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Holds the panel, device and row index given at construction. The reservation range is read from
 * the panel only when doInBackground runs, so the panel's reservation dialog must hold the chosen
 * start and end by then.
 */
final class DeviceReservationWorker extends SwingWorker {

    /**
     *
     * @param panel
     * @param dev
     * @param index
     */
    DeviceReservationWorker(
    	RemoteDevicePanel panel,
        AgentDevice dev,
        int index)
    {
        super();
        this.panel = panel;
        this.device = dev;
        this.index = index;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final Object doInBackground() throws Exception {
        try {
            RemoteDevicePanel._log.debug("Reserve device " + device);
            // reserve takes the device and the start and end fields of panel.reservationDialog.
            // Any exception it throws skips everything below, including the bind step and the
            // manual-mode check.
            AgentEventRegistry.getInstance().reserve(
                device,
                panel.reservationDialog.reservedStart,
                panel.reservationDialog.reservedEnd
            );
            panel.devices = null; // force device reload
            panel.refreshDeviceInfo(index);
        } catch (MaxReservationTimeExceededException ex) {
            // The over-limit message is filled with the formatted requested start and end and the
            // maximum reservation length in hours, with the reserve tooltip text as title.
            MessageDialogs.showError(
                UiUtils.getString(
                    "licenceCheck.Dialog.message1",
                    CommonUtils.formatDate(ex.getReservationStartDateTime()),
                    CommonUtils.formatDate(ex.getReservationEndDateTime()),
                    ex.getMaxReservationTimeInHours()
                ),
                UiUtils.getString("remoteDevice.ReserveDevice.tooltip")
            );

            RemoteDevicePanel._log.error("Failure. Cannot reserve the device.", ex);
            return null;
        } catch (ReservationTimeOverlappingException ex) {
            // The overlap message shows the requested range, then the user holding the overlapping
            // reservation, then that reservation's formatted start and end.
            MessageDialogs.showError(
                UiUtils.getString(
                    "licenceCheck.Dialog.message2",
                    CommonUtils.formatDate(ex.getMyStartDateTime()),
                    CommonUtils.formatDate(ex.getMyEndDateTime()),
                    ex.getOverlapUsername(),
                    CommonUtils.formatDate(ex.getOverlapStartDateTime()),
                    CommonUtils.formatDate(ex.getOverlapEndDateTime())
                ),
                UiUtils.getString("remoteDevice.ReserveDevice.tooltip")
            );
            RemoteDevicePanel._log.error("Failure. Cannot reserve the device.", ex);
            return null;
        } catch (CloudServerRuntimeException ex) {
            // Other cloud server errors show only the exception message inside the message3 text.
            MessageDialogs.showError(
                UiUtils.getString("licenceCheck.Dialog.message3", ex.getMessage()),
                UiUtils.getString("remoteDevice.ReserveDevice.tooltip")
            );
            RemoteDevicePanel._log.error("Failure. Cannot reserve the device.", ex);
            return null;
        } catch (Exception ex) {
            // Any remaining exception is only logged; no dialog tells the user the reservation
            // failed.
            RemoteDevicePanel._log.error("Failure. Cannot reserve the device.", ex);
            return null;
        }

        // The type's enum name picks the bind path: exactly android in any case, or a lowercased
        // name beginning with ios or wp8. For example, a name starting IOS lowercases to ios and
        // goes to bindIosDevice. Any other type binds nothing but still reaches the manual-mode
        // check.
        if ("android".equalsIgnoreCase(device.deviceInfo.getDeviceType().name())) {
            bindAndroidDevice(device);
        } else if (device.deviceInfo.getDeviceType().name().toLowerCase().startsWith("ios")) {
            bindIosDevice(device);
        } else if (device.deviceInfo.getDeviceType().name().toLowerCase().startsWith("wp8")) {
            bindWindowsPhoneDevice(device);
        }

        /*
         * Check if the current device is still known to the device manager;
         * if not, release it.
         */
        if (TalbeRenApp.manualMode && !TalbeRenApp.oldUiMode) {
            // The remote name is turned into the device manager's key form before the lookup, so
            // findDevice searches by that key and not by the raw name.
            String internalName = DeviceManager.getInstance().toDeviceKey(device.deviceInfo.getName());
            Device2 bound = DeviceManager.getInstance().findDevice(internalName);
            // When the device manager does not know the device, the reservation is released
            // through the same registry that made it, and the panel refreshes with -1 instead of
            // the row index.
            if (bound == null) {
                AgentEventRegistry.getInstance().release(device);
                panel.refreshDeviceInfo(-1);
            } else {
                // A device still known is given its tab in the main window and opened.
                TalbeRenApp.sharedState.deviceList.connectDevice(bound);
            }
        }
        return null;
    }


    /**
     *
     * @param deviceInfo
     */
    private static boolean bindAndroidDevice(AgentDevice deviceInfo) throws Exception {
        DeviceManager deviceReg = DeviceManager.getInstance();
        // The device may have been removed while being connected remotely. If
        // this is
        // the case, ignore it
        List<AndroidDevice> devices = deviceReg.getDevices(false, false);
        AndroidDevice device = null;
        String fullSerial = deviceInfo.deviceInfo.getSerialNumber();

        // Scans the local Android devices for the first one whose profile serial equals the remote
        // serial ignoring case, so ABC123 matches abc123. With no match the method returns false
        // without showing a dialog.
        for (AndroidDevice d : devices) {
            String otherSerial = d.getProfile().getSerialNumber();
            System.out.println("Check " + fullSerial + " and " + otherSerial);
            if (otherSerial.equalsIgnoreCase(fullSerial)) {
                device = d;
                break;
            }
        }

        if (device != null) {
            // The matched profile's name is set to the remote description before the dialog is
            // built around the device.
            DeviceProfile profile = device.getProfile();
            /*
             * Name the device after its description.
             */
            profile.setName(deviceInfo.deviceInfo.getDescription());

            DevicePropertiesDialog dlg = new DevicePropertiesDialog(
                ApplicationController.getInstance().getFrame(),
                new Object[] { device }
            );
            dlg.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
            dlg.setModalityType(Dialog.ModalityType.TOOLKIT_MODAL);
            // invokeAndWait shows the toolkit-modal dialog on the event thread and blocks this
            // worker until setVisible returns, which for a modal dialog is when it closes.
            // isCancelled and the name field are therefore read only after the user is done. In
            // manual-only mode the dialog is never shown.
            if (!TalbeRenApp.isManualOnlyMode()) {
                SwingUtilities.invokeAndWait(() -> dlg.setVisible(true));
            }

            // In manual-only mode this test is always false, so the else branch reads the
            // selection from a dialog that was never displayed.
            if (!TalbeRenApp.isManualOnlyMode() && dlg.isCancelled()) {
                DeviceRegistry.getInstance().addDevice(dlg.getSelectedDevice());
            } else {
                Device2 selectedDevice = dlg.getSelectedDevice();
                if (selectedDevice != null) {
                    // A typed name replaces the profile name and is saved only when it is non-null
                    // and non-empty.
                    if ((dlg.nameField.getText() != null)
                            && (!dlg.nameField.getText().isEmpty())) {
                        selectedDevice.getProfile().setName(dlg.nameField.getText());
                        selectedDevice.getProfile().save();
                    }
                    // Only this path marks the device ACTIVE, stores it and returns true.
                    selectedDevice.setStatus(DeviceStatus.ACTIVE);
                    DeviceManager.getInstance().saveDevice(selectedDevice);
                    return true; // bind was successful
                }
            }

        }
        return false; // bind was not successful or was not at all attempted
    }

    /**
     *
     * @param deviceInfo
     */
    private static boolean bindIosDevice(AgentDevice deviceInfo) throws Exception {
        DeviceManager deviceReg = DeviceManager.getInstance();
        // The device may have been removed while being connected remotely. If
        // this
        // is the case, ignore it
        List<Device> devices =
            deviceReg.getDevices(IosBridge.getInstance().devices, false, false);
        Device device = null;
        // iOS devices come from the IosBridge device list, and serials are compared with equals,
        // so case must match exactly: ABC123 does not match abc123. This differs from the Android
        // and Windows Phone scans.
        for (Device d : devices) {
            if (d.getProfile()
            		.getSerialNumber()
            		.equals(deviceInfo.deviceInfo.getSerialNumber()))
            {
                device = d;
                break;
            }
        }

        if (device != null) {
            DeviceProfile profile = device.getProfile();
            /*
             * Name the device after its description.
             */
            profile.setName(deviceInfo.deviceInfo.getDescription());

            List<Device> devList = new ArrayList<Device>();
            devList.add(device);
            // The dialog is built from a one-element list holding the matched device, where the
            // other bind methods pass an array.
            IPhoneDeviceDialog dlg = new IPhoneDeviceDialog(
                ApplicationController.getInstance().getFrame(),
                null,
                null,
                devList,
                false
            );

            dlg.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
            dlg.setModalityType(Dialog.ModalityType.TOOLKIT_MODAL);
            if (!TalbeRenApp.isManualOnlyMode()) {
                SwingUtilities.invokeAndWait(() -> dlg.setVisible(true));
            }
            if (!TalbeRenApp.isManualOnlyMode() && dlg.isCancelled()) {
                // The value from getSelectedDevice is the device that is added here, or saved in the
                // else branch.
                DeviceRegistry.getInstance().addDevice(dlg.getSelectedDevice());
            } else {
                Device selectedDevice = dlg.getSelectedDevice();
                if (selectedDevice != null) {
                    if ((dlg.nameField.getText() != null)
                            && (!dlg.nameField.getText().isEmpty())) {
                        selectedDevice.getProfile().setName(dlg.nameField.getText());
                        selectedDevice.getProfile().save();
                    }
                    DeviceManager.getInstance().saveDevice(selectedDevice);
                    return true; // bind was successful
                }
            }
        }
        return false; // bind was not successful or was not at all attempted
    }

    /**
     *
     * @param deviceInfo
     */
    private static boolean bindWindowsPhoneDevice(AgentDevice deviceInfo) throws Exception {
        DeviceManager deviceReg = DeviceManager.getInstance();
        // The device may have been removed while being connected remotely. If
        // this
        // is the case, ignore it
        List<WpDevice> devices = deviceReg.getWindowsPhoneDevices();
        WpDevice device = null;

        String fullSerial = deviceInfo.deviceInfo.getSerialNumber();
        // Matching ignores case, as for Android, and each comparison is printed to standard
        // output.
        for (WpDevice d : devices) {
            String otherSerial = d.getProfile().getSerialNumber();
            System.out.println("Check " + fullSerial + " and " + otherSerial);
            if (otherSerial.equalsIgnoreCase(fullSerial)) {
                device = d;
                break;
            }
        }

        if (device != null) {
            DeviceProfile profile = device.getProfile();
            /*
             * Name the device after its description.
             */
            profile.setName(deviceInfo.deviceInfo.getDescription());
            // The profile's platform is set to WINDOWS_PHONE before the dialog receives the
            // device.
            device.getProfile().setPlatform(DeviceType.WINDOWS_PHONE);

            AddWindowsPhoneDeviceDialog dlg = new AddWindowsPhoneDeviceDialog(
                ApplicationController.getInstance().getFrame(),
                new Object[] { device }
            );
            dlg.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
            dlg.setModalityType(Dialog.ModalityType.TOOLKIT_MODAL);
            if (!TalbeRenApp.isManualOnlyMode()) {
                SwingUtilities.invokeAndWait(() -> dlg.setVisible(true));
            }
            if (!TalbeRenApp.isManualOnlyMode() && dlg.isCancelled()) {
                DeviceRegistry.getInstance().addDevice(dlg.getSelectedDevice());
            } else {
                Device2 selectedDevice = dlg.getSelectedDevice();
                if (selectedDevice != null) {
                    // The name is read through getNameInput(), with the same non-empty rule as the
                    // other bind methods.
                    if ((dlg.getNameInput().getText() != null)
                            && (!dlg.getNameInput().getText().isEmpty())) {
                        selectedDevice.getProfile().setName(dlg.getNameInput().getText());
                        selectedDevice.getProfile().save();
                    }
                    // As for Android, the device is marked ACTIVE before it is saved, and only
                    // then is true returned.
                    selectedDevice.setStatus(DeviceStatus.ACTIVE);
                    DeviceManager.getInstance().saveDevice(selectedDevice);
                    return true;
                }
            }
        }
        return false; // bind was not successful or was not at all attempted
    }

    /**
     *
     */
    private AgentDevice device;

    /**
     *
     */
    private int index;
    
    private RemoteDevicePanel panel;
}
