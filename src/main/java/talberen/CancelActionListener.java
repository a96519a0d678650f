/*
 * Cancels the image selection dialog by marking it cancelled and unconfirmed, then disposing it so
 * the caller can read both flags.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener implements ActionListener {
	private ImageSelectDialog dialog;

	CancelActionListener(ImageSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.cancelled = true;
		dialog.confirmed = false;
		dialog.dispose();
	}
} // end of CancelActionListener class
