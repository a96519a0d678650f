/*
 * Treats closing the window of an IphoneAddDialog as a cancel: cancelled is set, confirmed is
 * cleared and the dialog is disposed.
 */
package talberen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogWindowCloseListener
extends WindowAdapter {
    private IphoneAddDialog dialog;

    DialogWindowCloseListener(IphoneAddDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent event) {
        this.dialog.cancelled = true;
        this.dialog.confirmed = false;
        this.dialog.dispose();
    }
}
