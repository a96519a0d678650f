/*
 * Cancel button handler that sets the manual-input dialog's cancelled flag before disposing it, so
 * the flag is already set once the dialog closes.
 */
package talberen.scriptbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener
        implements ActionListener {
    private ManualInputDialog dialog;

    CancelListener(ManualInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.dialog.cancelled = true;
        this.dialog.dispose();
    }
}
