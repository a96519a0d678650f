/*
 * Re-runs UserInformationDialog.validateInput on every insert, removal or attribute change in a
 * watched document, so the dialog is validated again after each edit.
 */
package talberen;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class UserInfoDocumentListener implements DocumentListener {
    private UserInformationDialog dialog;

    UserInfoDocumentListener(UserInformationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void removeUpdate(DocumentEvent e) {
        UserInformationDialog.validateInput(dialog);
    }

    @Override
    public final void insertUpdate(DocumentEvent e) {
        UserInformationDialog.validateInput(dialog);
    }

    @Override
    public final void changedUpdate(DocumentEvent e) {
        UserInformationDialog.validateInput(dialog);
    }
}
