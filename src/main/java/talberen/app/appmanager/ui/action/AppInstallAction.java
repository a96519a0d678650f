/*
 * Wraps installing one DeviceApplication on one device as an Executable; execute does nothing when
 * the application given is null.
 */
package talberen.app.appmanager.ui.action;

import com.experitest.device.Device2;

import talberen.InstallAppDialog;
import talberen.app.DeviceApplication;
import talberen.app.dialogs.Executable;

public final class AppInstallAction implements Executable {
    private DeviceApplication target;
    private Device2 device;

    public AppInstallAction(InstallAppDialog owner, DeviceApplication application, Device2 device2) {
        this.target = application;
        this.device = device2;
    }

    @Override
    public final void execute() {
        if (target != null) target.installOn(device);
    }
}
