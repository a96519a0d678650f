/*
 * Click handler for the add-device action panel. Each run creates a fresh ShowRemoteDeviceCommand
 * and runs it through a CommandListener, passing a null event because no Swing event exists here.
 */
package talberen.app.main;

import talberen.app.dialogs.CommandListener;
import talberen.app.dialogs.Executable;
import talberen.app.dialogs.ShowRemoteDeviceCommand;

final class AddDeviceListener implements Executable {
    AddDeviceListener(final MainWindow mainWindow) {
    }

    @Override
    public final void execute() {
        final ShowRemoteDeviceCommand addRemoteDevice = new ShowRemoteDeviceCommand();
        new CommandListener(addRemoteDevice).actionPerformed(null);
    }
}
