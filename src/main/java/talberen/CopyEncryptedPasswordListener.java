/*
 * Puts the encrypted password text on the system clipboard and shows a toast. It does nothing
 * while the encrypted field is empty.
 */
package talberen;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.log.ClipboardHolder;

final class CopyEncryptedPasswordListener implements ActionListener {
	private EncryptPasswordDialog dialog;
	
	CopyEncryptedPasswordListener(EncryptPasswordDialog dialog) {
		this.dialog = dialog;
	}
	
    public final void actionPerformed(ActionEvent e) {
        if (this.dialog.encryptedField.getText() != null && !this.dialog.encryptedField.getText().isEmpty()) {
            ClipboardHolder instance = ClipboardHolder.getInstance();
            String encryptedText = this.dialog.encryptedField.getText();
            StringSelection selection = new StringSelection(encryptedText);
            // The shared ClipboardHolder keeps the clipboard and is passed as the owner of the
            // contents, so it is the one told if another program takes the clipboard.
            instance.clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            instance.clipboard.setContents(selection, instance);
            MessageDialogs.showToast("Encrypted password copied");
        }
    }
}
