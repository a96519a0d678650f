/*
 * Opens each device in a list of host and device pairs, attaches it to its host, and saves the
 * device's name as the project's application name. Pairs are handled one after another on the
 * calling thread. A failure on one device marks it with the ERROR status, shows an error message
 * and moves on to the next pair. In every case, the host's status icon is refreshed after each
 * pair.
 */
package talberen.app.dialogs;

import com.experitest.device.DeviceStatus;
import com.experitest.device.Device2;
import com.experitest.image.agent.InternalException;
import com.experitest.image.agent.bb.BlackBerryDevice;

import talberen.ErrorLogger;
import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.app.devicepanel.DeviceHost;
import talberen.model.Project;
import talberen.model.StudioModel;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

public final class OpenDevicesCommand extends Command {

    private List<? extends Pair<DeviceHost, Device2>> devicePairs = new LinkedList<Pair<DeviceHost, Device2>>();


    public OpenDevicesCommand(List<Pair<DeviceHost, Device2>> devicePairs) {
        super();
        this.devicePairs = devicePairs;
    }


    @Override
    public final void execute() {
        // Pair is the Apache Commons Lang type, where getValue returns the same object as
        // getRight, so the device is read both ways below.
        for (Pair<DeviceHost, Device2> pair : devicePairs) {
            try {
                Device2 device = pair.getRight();
                try {
                    if (device != null) {
                        // Clears any cancelled flag left on the device before it is opened.
                        device.setCancelled(false);
                        try {
                        	device.open();
                        }
                        catch (InternalException e) {
                        	MessageDialogs.showError(e.getMessage(),
                                    "Device open error");
                        	// The message is shown here, and the catch below shows its own message
                        	// as well and marks the device as failed.
                        	throw e;
                        }
                        pair.getLeft().attachDevice(device);
                    } // if

                    if (device instanceof BlackBerryDevice) {
                        BlackBerryDevice bbd = (BlackBerryDevice) device;
                        // Sleeps in 60-second steps until the device reports ready. It always
                        // waits at least one minute and blocks the calling thread meanwhile.
                        do {
                            Thread.sleep(60000);
                        } while (!bbd.ready);
                    }
                }
                catch (Exception ex) {
                    // Marks the device as failed and skips the project update below for this device.
                    MessageDialogs.showError(UiUtils.getString(
                            "open.Device.Dialog.message",
                            device.getName().toString(), ex.getMessage()),
                            UiUtils.getString("open.Device.Dialog.title"));
                    device.setStatus(DeviceStatus.ERROR);
                    // Even on continue, the finally block still refreshes the host's status icon.
                    continue;
                }
                Project p = StudioModel.getInstance().getOrCreateProject();
                String appName = pair.getValue().getName().toString();
                p.applicationName = appName;
                StudioModel.getInstance().getOrCreateProject().saveSettings();
            }
            catch (final Exception ex) {
                pair.getValue().setStatus(DeviceStatus.ERROR);
                ErrorLogger.getInstance().logException(ex);
                // If the message contains the localized license text, a dedicated license message
                // is shown. Any other error shows the generic open-device message with the
                // exception text.
                if (ex.getMessage() != null && ex.getMessage().contains(UiUtils
                        .getString("license.Doesnt.Support.message1"))) {
                    MessageDialogs.showError(UiUtils.getString(
                            "license.Doesnt.Support.message2",
                            pair.getValue().getName().toString()),
                            UiUtils.getString("open.Device.Dialog.title"));
                }
                else {
                    MessageDialogs.showError(
                            UiUtils.getString("open.Device.Dialog.message",
                                    pair.getValue().getName().toString(),
                                    ex.getMessage()),
                            UiUtils.getString("open.Device.Dialog.title"));
                }
            }
            finally {
                pair.getLeft().refreshStatusIcon();
            }
        }
    }
}
