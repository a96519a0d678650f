/*
 * Marks the switch-window dialog accepted and not cancelled, then disposes it, so both flags are
 * set before the window goes away.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SwitchWindowOkListener implements ActionListener {
	SwitchWindowOkListener(final SwitchWindowDialog switchWindowDialog) {
		this.dialog = switchWindowDialog;
	}

	public final void actionPerformed(final ActionEvent event) {
		this.dialog.cancelled = false;
		this.dialog.accepted = true;
		this.dialog.dispose();
	}

	private SwitchWindowDialog dialog;
}
