/*
 * Makes a progress dialog visible when run, for posting to the Swing event thread; the owner
 * argument is not stored.
 */
package talberen.actions;

import talberen.ProgressDialog;

final class ShowDialogRunnable implements Runnable {
	private ProgressDialog dialog;

	ShowDialogRunnable(CollectSupportDataAction owner, ProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.setVisible(true);
	}
}
