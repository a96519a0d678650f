/*
 * Cancel-button handler for AddElementsDialog: it clears accepted, sets cancelled and disposes the
 * dialog, so both result getters then return empty results.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddElementsCancelListener implements ActionListener {

	private AddElementsDialog dialog;

	AddElementsCancelListener(AddElementsDialog dialog) {
		this.dialog = dialog;
	}


	public final void actionPerformed(ActionEvent evt) {
		this.dialog.accepted = false;
		this.dialog.cancelled = true;
		this.dialog.dispose();
	}
}
