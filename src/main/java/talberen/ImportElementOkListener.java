/*
 * OK handler for ImportElementDialog: it clears cancelled, sets confirmed and disposes the dialog,
 * so callers reading those flags see a confirmation.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportElementOkListener implements ActionListener {

	private ImportElementDialog dialog;

	ImportElementOkListener(ImportElementDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent evt) {
		this.dialog.cancelled = false;
		this.dialog.confirmed = true;
		this.dialog.dispose();
	}
}
