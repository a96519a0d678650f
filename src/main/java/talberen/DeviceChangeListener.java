/*
 * Reacts to a new device choice by rebuilding the type and application lists for that device,
 * keeping earlier picks where possible. It then recomputes every control's state.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeviceChangeListener implements ActionListener {

    private RecordingDialog dialog;

    DeviceChangeListener(RecordingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.populateCombos(false);
        dialog.refreshState();
    }

}
