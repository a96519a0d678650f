/*
 * Shows the given progress dialog when run, so the copy routine can queue its display on the event
 * thread.
 */
package talberen.app.androidimport;

import talberen.ProgressDialog;

final class ShowProgressRunnable implements Runnable {
	private ProgressDialog progressDialog;


	ShowProgressRunnable(AndroidImportDialog d, ProgressDialog p) {
		progressDialog = p;
	}


	public final void run() {
		progressDialog.setVisible(true);
	}
}
