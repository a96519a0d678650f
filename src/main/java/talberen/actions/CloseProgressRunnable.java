package talberen.actions;

import talberen.ProgressDialog;

/** 
 * This runnable dispose open device progress dialog
 */
final class CloseProgressRunnable implements Runnable {
	private ProgressDialog dialog;

	/**
	 * Constructor
	 * @param action open device action
	 * @param progressDialog progress dialog
	 */
	CloseProgressRunnable(OpenDeviceAction action, ProgressDialog progressDialog) {
		dialog = progressDialog;
	}

	/**
	 * Main method to dispose dialog
	 */
	@Override
	public final void run() {
		// This is posted through invokeLater, so the dialog is disposed on the event dispatch
		// thread when starting an open fails.
		dialog.dispose();
	}
}
