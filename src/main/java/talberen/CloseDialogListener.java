/*
 * Button listener that disposes the install dialog it was constructed with whenever its action
 * fires.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener implements ActionListener {
	private InstallAppDialog dialog;

	CloseDialogListener(InstallAppDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}
}
