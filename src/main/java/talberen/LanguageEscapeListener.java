/*
 * LanguageSelectionDialog binds this to the Escape key, and onCancel only disposes, so
 * selectedLanguage keeps the value given to that dialog's constructor.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LanguageEscapeListener implements ActionListener {

    private LanguageSelectionDialog dialog;

    LanguageEscapeListener(LanguageSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Escape cancels, as the Cancel button does
        this.dialog.onCancel();
    }
}
