/*
 * Closes a CloudServerPropertiesDialog as cancelled; the flag is set before dispose, so code
 * reading it after the dialog closes sees true.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelDialogListener implements ActionListener {
	private CloudServerPropertiesDialog dialog;

	CancelDialogListener(CloudServerPropertiesDialog cspd) {
		this.dialog = cspd;
	}

	public final void actionPerformed(ActionEvent e) {
		this.dialog.cancelled = true;
		this.dialog.dispose();
	}
}
