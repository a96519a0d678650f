/*
 * Closes the recorder dialog after clearing its selected device, recorder and recorded script, so
 * none of that state outlives the window.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener implements ActionListener {

    private EventRecorderDialog dialog;

    CloseListener(EventRecorderDialog dlg) {
            this.dialog = dlg;
    }

    public final void actionPerformed(ActionEvent ev) {
        dialog.selectedDevice = null;
        dialog.recorder = null;
        dialog.eventScript = null;
        dialog.dispose();
    }
}
