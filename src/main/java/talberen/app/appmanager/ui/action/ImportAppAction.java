/*
 * Executable that opens ImportAppDialog for the stored device; the dialog does all its work, file
 * choice and install included, inside its constructor.
 */
package talberen.app.appmanager.ui.action;

import com.experitest.device.Device2;

import talberen.InstallAppDialog;
import talberen.app.dialogs.Executable;

public final class ImportAppAction implements Executable {
    private Device2 device;

    public ImportAppAction(InstallAppDialog owner, Device2 device2) {
        this.device = device2;
    }

    @Override
    public final void execute() {
        new ImportAppDialog(this.device);
    }
}
