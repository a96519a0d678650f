/*
 * Keeps the save dialog's OK button enabled only while its filename field holds some
 * non-whitespace text, re-checking on every insert, removal or attribute change.
 */
package talberen.actions;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class SaveTestDocumentListener implements DocumentListener
{
    private SaveTestDialog dialog;

    SaveTestDocumentListener(SaveTestDialog dialog) {
        this.dialog = dialog;
    }

    private void updateSaveEnabled() {
        String text = this.dialog.filenameField.getText();
        // trim makes a name of only spaces, e.g. "   ", count as empty; null is treated as empty
        // too.
        if (text == null || text.trim().isEmpty()) {
            this.dialog.okButton.setEnabled(false);
        } else {
            this.dialog.okButton.setEnabled(true);
        }
    }

    @Override
    public final void insertUpdate(DocumentEvent e) {
        this.updateSaveEnabled();
    }

    @Override
    public final void removeUpdate(DocumentEvent e) {
        this.updateSaveEnabled();
    }

    @Override
    public final void changedUpdate(DocumentEvent e) {
        this.updateSaveEnabled();
    }
}
