/*
 * Marks the owning edit dialog as cancelled and disposes it, so its isCancelled reports true once
 * it closes.
 */
package talberen.scriptbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener implements ActionListener {
	private ElementEditDialog dialog;

	CancelButtonListener(ElementEditDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.editCancelled = true;
		dialog.dispose();
	}
}
