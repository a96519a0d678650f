/*
 * Shows the progress dialog it was built with; TestConnectionListener queues it on the event
 * thread.
 */
package talberen;

final class ShowTestProgressTask implements Runnable {
	private ProgressDialog pd;

	ShowTestProgressTask(TestConnectionListener tcsListener, ProgressDialog progressDialog) {
		this.pd = progressDialog;
	}

	public final void run() {
		this.pd.setVisible(true);
	}
}
