/*
 * Closes the support data dialog without setting its output file or confirmed flag.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SupportDataCancelListener implements ActionListener {
	private SupportDataDialog dialog;
	
	SupportDataCancelListener(SupportDataDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		this.dialog.closeDialog(null);
	}
}
