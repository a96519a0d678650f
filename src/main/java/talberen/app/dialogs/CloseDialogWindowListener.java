/*
 * Detaches the dialog's preview panel from the device and agent event registries once the window
 * has closed, undoing the two registrations made in the RemoteDeviceDialog constructor.
 */
package talberen.app.dialogs;

import com.experitest.device.DeviceRegistry2;
import com.experitest.image.agent.cloud.AgentEventRegistry;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CloseDialogWindowListener extends WindowAdapter {
    private RemoteDeviceDialog dialog;


    /**
     * Creates a new instance of CloseDialogWindowListener
     */
    CloseDialogWindowListener(RemoteDeviceDialog dialog) {
        super();
        this.dialog = dialog;
    }


    @Override
    public final void windowClosed(WindowEvent e) {
        // windowClosed fires when the dialog is disposed, which includes a press of its close
        // button through DisposeListener.
        DeviceRegistry2.getInstance().removeListener(dialog.previewPanel);
        AgentEventRegistry.getInstance().removeListener(dialog.previewPanel);
    }
}
