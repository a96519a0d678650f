package talberen;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Checks the OK button of the project properties dialog again whenever its path is typed.
 */
final class ProjectPathDocumentListener implements DocumentListener {

    private final ProjectPropertiesDialog dialog;

    ProjectPathDocumentListener(final ProjectPropertiesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void insertUpdate(final DocumentEvent e) {
        ProjectPropertiesDialog.updateOkButton(dialog);
    }

    @Override
    public final void removeUpdate(final DocumentEvent e) {
        ProjectPropertiesDialog.updateOkButton(dialog);
    }

    @Override
    public final void changedUpdate(final DocumentEvent e) {
    }
}
