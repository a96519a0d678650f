/*
 * Action listener that disposes the ReservationsDialog it was given; the dialog attaches it to its
 * close button.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener implements ActionListener {
	private ReservationsDialog dialog;

	CloseDialogListener( ReservationsDialog dialog ) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed( ActionEvent e ) {
		dialog.dispose();
	}

}
