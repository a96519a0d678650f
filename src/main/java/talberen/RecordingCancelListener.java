/*
 * Handles the dialog's cancel button: it sets the cancelled flag to true and disposes the dialog,
 * so callers see the recording as not started.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecordingCancelListener implements ActionListener {

    private RecordingDialog dialog;

    RecordingCancelListener(RecordingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.cancelled = true;
        dialog.dispose();
    }

}
