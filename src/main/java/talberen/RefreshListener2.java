package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Recomputes the dialog's enabled state on every action.
 */
final class RefreshListener2 implements ActionListener {

	private ImportElementDialog dialog;

	RefreshListener2(ImportElementDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent evt) {
		this.dialog.updateEnabledState();
	}
}
