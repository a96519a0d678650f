/*
 * Stops the app manager dialog's application. An ApplicationCloseThread does the work while an
 * indeterminate progress dialog is shown over the main frame, and a DialogDisposeThread receives
 * both the dialog and that thread.
 */
package talberen;

import talberen.app.controller.ApplicationController;

final class StopAppRunnable implements Runnable {
	private StopAppListener listener;

	StopAppRunnable(StopAppListener t) {
		this.listener = t;
	}

	public final void run() {
		ProgressDialog pd = new ProgressDialog(ApplicationController
				.getInstance().getFrame(), true, true);
		pd.setIndeterminate(true);
		pd.setTitle(UiUtils.getString("appManager.ProgressDialog.title2"));

		Thread closeThread = new ApplicationCloseThread(this.listener.target, (byte) 0);
		closeThread.start();
		new DialogDisposeThread(pd, closeThread).start();

		pd.setVisible(true);
	}
}
