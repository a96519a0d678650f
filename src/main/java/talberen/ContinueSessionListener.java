/*
 * Switches the dialog to continuing the current session by storing "false" under
 * recording.new.session. It then rebuilds the lists and calls refreshState, which reads that
 * setting back.
 */
package talberen;

import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ContinueSessionListener implements ActionListener {

    private RecordingDialog dialog;

    ContinueSessionListener(RecordingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        StudioModel.getInstance().putSetting("recording.new.session", "false");
        dialog.populateCombos(false);
        dialog.refreshState();
    }

}
