/*
 * Creates a remote device dialog centred on the application's main frame, queues it to be shown on
 * the event dispatch thread, and then asks its preview panel to refresh the device info.
 */
package talberen.app.dialogs;

import talberen.app.controller.ApplicationController;
import talberen.app.frame.MainFrame2;
import talberen.panels.RemoteDevicePanel;

import javax.swing.SwingUtilities;

/**
 * Command which shows the remote device panel to the user.
 */
public final class ShowRemoteDeviceCommand
extends Command {
    @Override
    public final void execute() {
        ApplicationController factory = ApplicationController.getInstance();
        MainFrame2 parent = factory.getFrame();
        RemoteDeviceDialog dialog = new RemoteDeviceDialog(
                parent, true);
        dialog.setLocationRelativeTo(parent);
        SwingUtilities.invokeLater(new ShowDialogTask(this, dialog));
        try {
            // execute does not wait for the queued task. It pauses 10 ms before the refresh and
            // ignores an interrupted sleep.
            Thread.sleep(10);
        }
        catch (Exception e1) {
        }
        RemoteDevicePanel panel = dialog.previewPanel;
        panel.refreshDeviceInfo(-1);
    }
}
