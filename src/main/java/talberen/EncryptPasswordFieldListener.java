/*
 * Enables the Generate button only while the password field holds text, checking again after every
 * document change.
 */
package talberen;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class EncryptPasswordFieldListener implements DocumentListener {
	private EncryptPasswordDialog dialog;
	
	EncryptPasswordFieldListener(EncryptPasswordDialog dialog) {
		this.dialog = dialog;
	}
	
    public final void removeUpdate(DocumentEvent e) {
        // true ^ isEmpty() is the negation, so empty text gives false: "" disables the button and
        // "a" enables it.
        this.dialog.generateButton.setEnabled(true ^ this.dialog.passwordField.getText().isEmpty());
    }
    
    public final void insertUpdate(DocumentEvent e) {
        this.dialog.generateButton.setEnabled(true ^ this.dialog.passwordField.getText().isEmpty());
    }
    
    public final void changedUpdate(DocumentEvent e) {
        this.dialog.generateButton.setEnabled(true ^ this.dialog.passwordField.getText().isEmpty());
    }
}
