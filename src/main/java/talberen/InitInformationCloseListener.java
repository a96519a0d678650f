/*
 * Close handler for the init-information dialog. The cancelled flag is set first, so code that
 * runs after the modal dialog returns reads it.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Marks the dialog cancelled, then disposes it.
 */
final class InitInformationCloseListener implements ActionListener {

	private InitInformationDiaog dialog;

	InitInformationCloseListener(InitInformationDiaog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent evt) {
		this.dialog.cancelled = true;
		this.dialog.dispose();
	}
}
