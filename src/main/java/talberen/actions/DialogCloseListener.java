/*
 * Disposes the remote devices dialog it was built with whenever the action it listens to fires,
 * for example the dialog's close button.
 */
package talberen.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloseListener implements ActionListener {

    private RemoteDevicesDialog dialog;

    DialogCloseListener(RemoteDevicesDialog aDialog) {
        dialog = aDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent anEvent) {
        dialog.dispose();
    }
}
