/*
 * Confirms the image selection dialog, then disposes it. Cancelled is also set true here, so only
 * the confirmed flag tells confirm apart from cancel.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmActionListener implements ActionListener {
	private ImageSelectDialog dialog;

	ConfirmActionListener(ImageSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.cancelled = true;
		dialog.confirmed = true;
		dialog.dispose();
	}
} // end of ConfirmActionListener class
