/*
 * Handles an action event by closing an InitInformationDiaog as cancelled.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Marks the dialog cancelled, then disposes it.
 */
final class InitInformationTimeoutListener implements ActionListener {

	private InitInformationDiaog dialog;

	InitInformationTimeoutListener(InitInformationDiaog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent evt) {
		// Set before dispose, so checks made after closing see it.
		this.dialog.cancelled = true;
		this.dialog.dispose();
	}
}
