/*
 * Starts a DeveloperProfileLoader for the account card's file and password, passing the dialog's
 * OK button as the button to enable on success. If no existing file is given, it shows an error
 * instead.
 */
package talberen.panels.ios.instrumentation;

import talberen.MessageDialogs;
import talberen.UiUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;

final class ProfileLoadListener implements ActionListener {
    private ImportDeveloperProfileDialog dialog;

    ProfileLoadListener(ImportDeveloperProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ImportProfilePanel panel = this.dialog.importPanel;
        JButton button = dialog.okButton;
        // Same as signingMode || includeSelected: with signingMode false and includeSelected true,
        // the result is true.
        boolean signingMode = dialog.signingMode ? dialog.signingMode : dialog.includeSelected;

        File file = new File(panel.fileField.getText());
        if (!panel.fileField.getText().isEmpty() && file.exists()) {
            char[] password = panel.passwordField.getPassword();
            // A null password is passed on as an empty string.
            if (password == null) {
                password = "".toCharArray();
            }
            DeveloperProfileLoader loader = new DeveloperProfileLoader(panel, file, new String(password), button,
                    signingMode);
            loader.execute();
            // Returns so that the error below appears only when the path is empty or names no
            // existing file.
            return;
        }
        MessageDialogs.showError(UiUtils.getString("importIosDevProfile.Dialog.message"),
                UiUtils.getString("importIosDevProfile.Dialog.title"));
    }
}
