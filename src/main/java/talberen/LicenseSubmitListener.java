/*
 * Closes the user-information dialog and submits three values to LicenseManager: the name field,
 * the phone field's text as the company value, and the email field.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.experitest.License.LicenseManager;

final class LicenseSubmitListener implements ActionListener {
    private UserInformationDialog dialog;

    LicenseSubmitListener(UserInformationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        // The fields are read after dispose, which frees the window's native resources but leaves
        // the component text in place.
        dialog.dispose();
        final String name = dialog.nameField.getText();
        final String company = dialog.phoneField.getText();
        final String email = dialog.emailField.getText();
        LicenseManager.getInstance().submit(name, company, email);
    }
}
