package talberen;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Sends every document change, including attribute changes, to validateInput so the dialog
 * rechecks its input after each edit.
 */
final class UserInfoEditListener implements DocumentListener {
    private UserInformationDialog dialog;

    UserInfoEditListener(UserInformationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        UserInformationDialog.validateInput(dialog);
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        UserInformationDialog.validateInput(dialog);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        UserInformationDialog.validateInput(dialog);
    }
}
