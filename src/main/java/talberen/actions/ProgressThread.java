package talberen.actions;

import talberen.ProgressDialog;

/**
 * Shows the progress dialog in its own thread
 */
final class ProgressThread extends Thread {
	private ProgressDialog dialog;

	/**
	 * Constructor
	 * @param name thread name
	 * @param dialog progress dialog
	 */
	ProgressThread(NewProjectAction newProjectAction, String name, ProgressDialog dialog) {
		super(name);
		this.dialog = dialog;
	}

	/**
	 * Show progress dialog in this thread
	 */
	@Override
	public final void run() {
		// Making the dialog visible here, not on the caller's thread, lets NewProjectAction keep
		// running while it waits for the dialog to appear.
		dialog.setVisible(true);
	}
}
