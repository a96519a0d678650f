/*
 * Action handler that disposes the encrypt-password dialog passed to its constructor. It keeps no
 * state besides that one reference.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EncryptPasswordCloseListener
implements ActionListener {
    private EncryptPasswordDialog dialog;

    EncryptPasswordCloseListener(EncryptPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Only disposes; no result flags are set here.
        this.dialog.dispose();
    }
}
