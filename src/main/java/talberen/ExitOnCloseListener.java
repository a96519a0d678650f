/*
 * Disposes the license info dialog when triggered. When the dialog's exitOnClose flag is set, it
 * then ends the JVM with status 0.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitOnCloseListener implements ActionListener
{
	private LicenseInfoDialog dialog;

	ExitOnCloseListener(LicenseInfoDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void actionPerformed(ActionEvent event) {
		dialog.dispose();
		if (dialog.exitOnClose) {
			System.exit(0);
		}
	}
}
