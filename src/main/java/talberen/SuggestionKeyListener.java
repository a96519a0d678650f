/*
 * Lets keys typed in the URL field drive its suggestion popup while focus stays in the field, by
 * sending navigation keys to the hidden suggestion combo.
 */
package talberen;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;

final class SuggestionKeyListener extends KeyAdapter {

    private JComboBox suggestionCombo;
    private RecordingDialog dialog;

    SuggestionKeyListener(RecordingDialog dialog, JComboBox suggestionCombo) {
        this.dialog = dialog;
        this.suggestionCombo = suggestionCombo;
    }

    @Override
    public void keyPressed(KeyEvent ke) {
        // The combo is flagged as adjusting for the whole handler, so moving through the popup
        // with arrow keys does not copy each entry into the field; only Enter copies.
        RecordingDialog.setAdjusting(suggestionCombo, true);
        if (ke.getKeyCode() == KeyEvent.VK_SPACE) {
            if (suggestionCombo.isPopupVisible()) {
                // Space accepts the highlighted suggestion while the popup is open.
                ke.setKeyCode(KeyEvent.VK_ENTER);
            }
        }
        if (ke.getKeyCode() == KeyEvent.VK_ENTER
                || ke.getKeyCode() == KeyEvent.VK_UP
                || ke.getKeyCode() == KeyEvent.VK_DOWN) {
            ke.setSource(suggestionCombo);
            suggestionCombo.dispatchEvent(ke);
            if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                if (suggestionCombo.getSelectedItem() != null) {
                    dialog.urlField.setText((suggestionCombo.getSelectedItem()).toString());
                }
                // Closed after setText, because the text change runs UrlTextListener, which
                // reopens the popup.
                suggestionCombo.setPopupVisible(false);
            }
        }
        if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
            suggestionCombo.setPopupVisible(false);
        }
        RecordingDialog.setAdjusting(suggestionCombo, false);
    }

}
