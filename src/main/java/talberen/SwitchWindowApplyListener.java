/*
 * Asks the switch-window dialog to rebuild its window list, passing true, without closing it or
 * touching its cancelled or accepted flags.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SwitchWindowApplyListener implements ActionListener {
    SwitchWindowApplyListener(final SwitchWindowDialog switchWindowDialog) {
        this.dialog = switchWindowDialog;
    }

    public final void actionPerformed(final ActionEvent event) {
        this.dialog.refreshWindowList(true);
    }

    private SwitchWindowDialog dialog;
}
