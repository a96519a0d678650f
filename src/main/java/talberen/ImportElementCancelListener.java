/*
 * Cancel handler for ImportElementDialog: it sets cancelled, clears confirmed and disposes the
 * dialog, so callers reading those flags see a cancellation.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportElementCancelListener implements ActionListener {

	private ImportElementDialog dialog;

	ImportElementCancelListener(ImportElementDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent evt) {
		this.dialog.cancelled = true;
		this.dialog.confirmed = false;
		this.dialog.dispose();
	}
}
