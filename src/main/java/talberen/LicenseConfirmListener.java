/*
 * Marks the license dialog as confirmed and not cancelled, then disposes it. The flags are set
 * first, so they are already in place when the modal call returns.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LicenseConfirmListener implements ActionListener
{
	private LicenseDialog dialog;

	LicenseConfirmListener(LicenseDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		dialog.cancelled = false;
		dialog.confirmed = true;
		dialog.dispose();
	}
}
