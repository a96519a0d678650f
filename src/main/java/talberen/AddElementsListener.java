/*
 * OK-button handler for AddElementsDialog: it sets accepted, clears cancelled and disposes the
 * dialog, so both result getters return real results.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddElementsListener implements ActionListener {

	private AddElementsDialog dialog;

	AddElementsListener(AddElementsDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent evt) {
		this.dialog.accepted = true;
		this.dialog.cancelled = false;
		this.dialog.dispose();
	}
}
