package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


import com.experitest.utils.StringCipherUtils;

final class GenerateEncryptedPasswordListener implements ActionListener {
	private EncryptPasswordDialog dialog;
	
	GenerateEncryptedPasswordListener(EncryptPasswordDialog dialog) {
		this.dialog = dialog;
	}
	
    public final void actionPerformed(ActionEvent e) {
        String passwordInput;
        if ((passwordInput = this.dialog.passwordField.getText()) != null && !passwordInput.isEmpty()) {
            try {
                String encryptedString;
                encryptedString = StringCipherUtils.encrypt(new StringBuilder().append('\u0000').append(passwordInput).toString(), "<encryption-key>");
                this.dialog.encryptedField.setText(UiUtils.getString("encryptDialog.EncryptField.text", encryptedString));
                this.dialog.copyButton.setEnabled(true);
            }
            catch (Exception e2) {
                e2.printStackTrace();
                MessageDialogs.showError(String.valueOf(e2), "Error");
            }
        }
    }
}
