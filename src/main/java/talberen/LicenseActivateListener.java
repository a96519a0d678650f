/*
 * Activation handler of the user information dialog: closes it, then passes the entered name,
 * phone and email to LicenseManager.activate.
 */
package talberen;

import com.experitest.License.LicenseManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LicenseActivateListener implements ActionListener
{
	private UserInformationDialog dialog;
	
	LicenseActivateListener(UserInformationDialog source)
	{
		dialog = source;
	}
	
	public final void actionPerformed(ActionEvent e)
	{
		// The reads below still get the typed text after dispose, which releases only native
		// window resources.
		dialog.dispose();
		
		String name = dialog.nameField.getText();
		String phone = dialog.phoneField.getText();
		String email = dialog.emailField.getText();
		
		LicenseManager.getInstance().activate(name, phone, email);
	}
}
