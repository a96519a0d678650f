/*
 * When its action fires, sets the dialog's prefix to its typeName in lower case plus a colon, e.g.
 * "Name" gives "name:".
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetPrefixListener implements ActionListener {

    private BrowserLaunchDialog dialog;

    SetPrefixListener(BrowserLaunchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.prefix = dialog.typeName.toLowerCase() + ":";
    }
}
