/*
 * Closes the import dialog as cancelled: it sets the dialog's cancelled flag, clears confirmed,
 * then disposes the dialog.
 */
package talberen.panels.ios.instrumentation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener implements ActionListener {
    private ImportDeveloperProfileDialog dialog;

    CancelButtonListener(ImportDeveloperProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        dialog.cancelled = true;
        dialog.confirmed = false;

        dialog.dispose();
    }
}
