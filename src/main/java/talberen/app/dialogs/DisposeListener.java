/*
 * Disposes the given RemoteDeviceDialog on any action event. The dialog attaches it to its close
 * button, and disposing fires windowClosed, which unregisters the preview panel.
 */
package talberen.app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeListener implements ActionListener {
    private RemoteDeviceDialog dialog;


    /**
     * Creates a new instance of DisposeListener
     */
    DisposeListener(RemoteDeviceDialog dialog) {
        super();
        this.dialog = dialog;
    } // DisposeListener(...)


    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.dispose();
    } // actionPerformed(...)
}
