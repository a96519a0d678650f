package talberen;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Sends insertions, removals and attribute changes alike to validateInput so the dialog rechecks
 * its input after every edit.
 */
final class UserInfoInputListener implements DocumentListener {

    private UserInformationDialog dialog;

    UserInfoInputListener(UserInformationDialog dialog) {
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
