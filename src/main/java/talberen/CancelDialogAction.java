/*
 * Marks the dialog cancelled and not confirmed, then disposes it. Both flags are already set when
 * the window goes away.
 */
package talberen;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelDialogAction extends AbstractAction {

    CancelDialogAction(final BaseDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {

        this.dialog.cancelled = true;
        this.dialog.confirmed = false;
        this.dialog.dispose();
    }

    private BaseDialog dialog;
}
