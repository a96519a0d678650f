/*
 * Event-thread task that removes the table's selected devices after the user confirms, closes each
 * one and clears the project's applicationName when it names a removed device. Failures are logged
 * per device and the first is shown in one error dialog.
 */
package talberen.actions;

import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;

import talberen.ErrorLogger;
import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;
import talberen.model.Project;
import talberen.model.StudioModel;

import java.util.HashSet;
import java.util.Set;

final class RemoveDeviceTask implements Runnable
{
    private RemoveDeviceAction action;

    RemoveDeviceTask(RemoveDeviceAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        int[] selectedRows;
        // With no selected rows nothing runs and the action stays disabled.
        if ((selectedRows = action.deviceTable.getSelectedRows()).length > 0) {
            int ret = MessageDialogs.askConfirmWithOptions(UiUtils.getString("remove.Device.Dialog.message"), UiUtils.getString("remove.Device.Dialog.title"), 0);
            // 0 is the first option of the confirmation; any other answer skips removal but still
            // re-enables the action below.
            if (ret == 0) {
                try {
                    // All devices are looked up before any is removed, so every model index is
                    // read against the unchanged device list.
                    Set<Device2> deviceList = new HashSet<Device2>();
                    for (int row : selectedRows) {
                        int i = row;
                        // convertRowIndexToModel maps the view row to the model row, which differs
                        // once the table is sorted or filtered.
                        deviceList.add(DeviceManager.getInstance().getDevice(action.deviceTable.convertRowIndexToModel(i)));
                    }
                    Exception failure = null;
                    for (Device2 device : deviceList) {
                        // Each device has its own try, so one failure does not stop the others;
                        // only the first exception is kept for the error dialog.
                        try {
                            DeviceManager.getInstance().removeDevice(device);
                            device.close();
                            Project project = StudioModel.getInstance().getOrCreateProject();
                            // A device whose full name differs from the project's applicationName
                            // is done here; a match clears that name and refreshes the frame
                            // title.
                            if (!device.getFullName().equals(project.applicationName)) continue;
                            StudioModel.getInstance().getOrCreateProject().applicationName = null;
                            ApplicationController.getInstance().getFrame().refreshTitle(StudioModel.getInstance().getOrCreateProject());
                        }
                        catch (Exception e) {
                            ErrorLogger.getInstance().logException(e);
                            if (failure == null) failure = e;
                        }
                    }
                    action.deviceTable.getSelectionModel().clearSelection();
                    if (failure != null) {
                        MessageDialogs.showError(failure.toString(), UiUtils.getString("remove.Device.Dialog.title"));
                    }
                }
                catch (Exception e) {
                    ErrorLogger.getInstance().logException(e);
                }
            }
            action.setEnabled(true);
        }
    }

}
