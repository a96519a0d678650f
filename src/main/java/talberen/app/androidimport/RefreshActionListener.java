/*
 * Repopulates the dialog's device list, passing null, each time its action fires.
 */
package talberen.app.androidimport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshActionListener implements ActionListener {

    private AndroidImportDialog panel;

    RefreshActionListener(AndroidImportDialog value) {
        this.panel = value;
    }

    @Override
    public final void actionPerformed(ActionEvent arg0) {
        panel.populateDevices(null);
    }

}
