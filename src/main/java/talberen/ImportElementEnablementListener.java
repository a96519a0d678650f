/*
 * Action listener that delegates to the import dialog's updateEnabledState, so each control it is
 * attached to triggers a fresh recomputation.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Recomputes the dialog's enabled state on every action.
 */
final class ImportElementEnablementListener implements ActionListener {

	private ImportElementDialog dialog;

	ImportElementEnablementListener(ImportElementDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent evt) {
		this.dialog.updateEnabledState();
	}
}
