/*
 * Closes a FloatingLicenseDialog as cancelled: it marks the dialog cancelled and not confirmed,
 * then disposes it, so code reading those flags sees a cancellation.
 */
package talberen.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FloatingLicenseCancelListener implements ActionListener {
	private FloatingLicenseDialog dialog;

	FloatingLicenseCancelListener(FloatingLicenseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		dialog.setCancelled(true);
		dialog.setConfirmed(false);
		dialog.dispose();
	}
}
