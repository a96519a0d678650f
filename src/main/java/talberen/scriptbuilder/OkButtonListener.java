/*
 * Marks the owning edit dialog as accepted by clearing editCancelled and then disposes it, so
 * isCancelled reports false afterwards.
 */
package talberen.scriptbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkButtonListener implements ActionListener {
	private ElementEditDialog dialog;

	OkButtonListener(ElementEditDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.editCancelled = false;
		dialog.dispose();
	}
}
