/*
 * OK button handler that sets the manual-input dialog's confirmed flag and then disposes the
 * dialog.
 */
package talberen.scriptbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkListener implements ActionListener {
    private ManualInputDialog dialog;

    OkListener(ManualInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.confirmed = true;
        dialog.dispose();
    }
}
