package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Attached to the recording type combo: the session and URL controls depend on the type, so the
 * dialog's state is refreshed.
 */
final class RecordingTypeChangeListener implements ActionListener {

    private RecordingDialog dialog;

    RecordingTypeChangeListener(RecordingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.refreshState();
    }
}
