/*
 * Disposes the agents configuration dialog, and when the license is valid also makes the main
 * application frame visible; with an invalid license the dialog only closes.
 */
package talberen;

import com.experitest.License.LicenseManager3;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeDialogListener implements ActionListener {
    private AgentsConfigDialog owner;

    DisposeDialogListener(AgentsConfigDialog _owner) {
        this.owner = _owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        if (LicenseManager3.getInstance().isLicenseValid()) {
            this.owner.dispose();
           ApplicationController.getInstance().getFrame().setVisible(true);
        } else {
            this.owner.dispose();
        }
    }
}
