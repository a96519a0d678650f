/*
 * Handles the start button: it clears the dialog's cancelled flag and then disposes the dialog, so
 * callers see a confirmed start.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartListener implements ActionListener {

    private RecordingDialog dialog;

    StartListener(RecordingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.cancelled = false;
        dialog.dispose();
    }

}
