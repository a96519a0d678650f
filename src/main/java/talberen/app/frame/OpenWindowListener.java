/*
 * Creates and shows a new EncryptPasswordDialog each time the action fires, so no dialog instance
 * is reused between clicks.
 */
package talberen.app.frame;

import talberen.EncryptPasswordDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenWindowListener implements ActionListener {
    OpenWindowListener(final MainFrame2 frame) {

    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        final EncryptPasswordDialog encryptDialog = new EncryptPasswordDialog();
        encryptDialog.setVisible(true);
    }
}
