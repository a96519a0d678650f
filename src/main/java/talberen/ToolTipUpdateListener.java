/*
 * Refreshes the recording dialog's state, then sets the application combo's tooltip to the
 * selected item's text.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToolTipUpdateListener implements ActionListener
{
	private RecordingDialog dialog;

	ToolTipUpdateListener(RecordingDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void actionPerformed(ActionEvent arg0) {
		dialog.refreshState();
		// Expects a selected item; with none, calling toString on null throws.
		dialog.applicationCombo.setToolTipText(dialog.applicationCombo.getSelectedItem().toString());
	}
}
