/*
 * Copies a suggestion picked in the popup into the URL field. It ignores changes made while the
 * combo is flagged as adjusting, which covers list rebuilds and keyboard navigation, and it
 * ignores a null selection.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

final class SuggestionSelectListener implements ActionListener {

    private JComboBox suggestionCombo;
    private RecordingDialog dialog;

    SuggestionSelectListener(RecordingDialog dialog, JComboBox suggestionCombo) {
        this.dialog = dialog;
        this.suggestionCombo = suggestionCombo;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (!Boolean.TRUE.equals(suggestionCombo
                .getClientProperty("is_adjusting"))
                && suggestionCombo.getSelectedItem() != null) {
            dialog.urlField.setText(suggestionCombo.getSelectedItem().toString());
        }
    }

}
