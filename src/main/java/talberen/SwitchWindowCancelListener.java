/*
 * Marks the switch-window dialog cancelled and disposes it, leaving the accepted flag as it was.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SwitchWindowCancelListener implements ActionListener {
	SwitchWindowCancelListener(final SwitchWindowDialog switchWindowDialog) {
		this.dialog = switchWindowDialog;
	}

	public final void actionPerformed(final ActionEvent event) {
		dialog.cancelled = true;
		this.dialog.dispose();
	}

	private SwitchWindowDialog dialog;
}
