/*
 * Marks the license dialog as cancelled and not confirmed, then disposes it, so the caller sees
 * that outcome once the modal dialog returns.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LicenseCancelListener implements ActionListener
{
	private LicenseDialog dialog;

	LicenseCancelListener(LicenseDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		dialog.cancelled = true;
		dialog.confirmed = false;
		dialog.dispose();
	}
}
