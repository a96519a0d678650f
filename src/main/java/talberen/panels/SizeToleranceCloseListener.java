/*
 * Closes a SizeToleranceDialog as confirmed. On any action it sets confirmed, clears cancelled and
 * disposes the dialog, so callers reading those flags afterwards see acceptance.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SizeToleranceCloseListener implements ActionListener {
    /**
     *
     * @param d
     */
    SizeToleranceCloseListener(SizeToleranceDialog d) {
        dialog = d;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(ActionEvent ev) {
        dialog.confirmed = true;
        dialog.cancelled = false;
        dialog.dispose();
    }

    /**
     *
     */
    private SizeToleranceDialog dialog;
}
