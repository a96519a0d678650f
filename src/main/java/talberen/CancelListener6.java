package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener6 implements ActionListener
{
	private LicenseDialog dialog;

	CancelListener6(LicenseDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		// Both flags are set so callers see the cancellation through either isConfirmed or
		// isCancelled.
		dialog.cancelled = true;
		dialog.confirmed = false;
		dialog.dispose();
	}
}
