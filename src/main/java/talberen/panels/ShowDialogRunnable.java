/*
 * Makes the given progress dialog visible when run; the refresh paths post it with invokeLater.
 */
package talberen.panels;

import talberen.ProgressDialog;

final class ShowDialogRunnable implements Runnable {
	
	private ProgressDialog dialog;

	ShowDialogRunnable(ReservationsPanel panel, ProgressDialog dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		this.dialog.setVisible(true);
	}

}
