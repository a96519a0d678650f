/*
 * Forwards each action to the static LicenseInfoDialog.validate for the dialog it was built with.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidateListener implements ActionListener
{
	private LicenseInfoDialog dialog;

	ValidateListener(LicenseInfoDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void actionPerformed(ActionEvent event) {
		LicenseInfoDialog.validate(dialog);
	}
	
	
}
