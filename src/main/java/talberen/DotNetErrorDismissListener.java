/*
 * Dismisses the .NET error dialog and marks it cancelled.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DotNetErrorDismissListener implements ActionListener {
	private DotNetErrorDialog dialog;
	
	DotNetErrorDismissListener(DotNetErrorDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		// Set before dispose, so the flag is already in place once the dialog has closed.
		this.dialog.cancelled2 = true;
		this.dialog.dispose();
	}
}
