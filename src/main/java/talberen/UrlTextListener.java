/*
 * Keeps the start button and the suggestion popup in step with every edit of the URL field: each
 * document event updates the button and rebuilds the popup list from the shared URL history.
 */
package talberen;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class UrlTextListener implements DocumentListener {

    private JComboBox suggestionCombo;
    private DefaultComboBoxModel suggestionModel;
    private RecordingDialog dialog;

    UrlTextListener(
            RecordingDialog dialog,
            JComboBox suggestionCombo,
            DefaultComboBoxModel suggestionModel) {
        this.dialog = dialog;
        this.suggestionCombo = suggestionCombo;
        this.suggestionModel = suggestionModel;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        // An insertion can only enable the button and a removal can only disable it; changedUpdate
        // sets it either way.
        if (!dialog.urlField.getText().trim().isEmpty()) {
            dialog.okButton.setEnabled(true);
        }
        updateSuggestions();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        if (dialog.urlField.getText().trim().isEmpty()) {
            dialog.okButton.setEnabled(false);
        }
        updateSuggestions();
    }

    @Override
    public void changedUpdate(DocumentEvent arg0) {
        dialog.okButton.setEnabled(!dialog.urlField.getText().trim().isEmpty());
        updateSuggestions();
    }

    private void updateSuggestions() {
        // The adjusting flag stops SuggestionSelectListener from writing into the field while the
        // model changes, since Swing does not allow a document to be changed from inside its own
        // listener.
        RecordingDialog.setAdjusting(suggestionCombo, true);
        suggestionModel.removeAllElements();
        String input = dialog.urlField.getText();
        if (!input.isEmpty()) {
            // The typed text is always the first suggestion, so the popup opens for any non-empty
            // input. A history entry matches when either string contains the other, ignoring case:
            // abc matches xABCx, and abcdef matches bcd.
            suggestionModel.addElement(input);
            for (String item : RecordingDialog.urlHistory) {
                if (item.toLowerCase().contains(input.toLowerCase())
                        || input.toLowerCase().contains(
                        item.toLowerCase())) {
                    suggestionModel.addElement(item);
                }
            }
        }
        suggestionCombo.setPopupVisible(suggestionModel.getSize() > 0);
        RecordingDialog.setAdjusting(suggestionCombo, false);
    }

}
