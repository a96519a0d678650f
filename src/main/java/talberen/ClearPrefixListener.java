/*
 * Sets the held dialog's prefix to an empty string whenever the action fires, using the dialog
 * given at construction.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearPrefixListener implements ActionListener {

    private BrowserLaunchDialog dialog;

    ClearPrefixListener(BrowserLaunchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.prefix = "";
    }
}
