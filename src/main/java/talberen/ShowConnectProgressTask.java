/*
 * Shows the progress dialog it was built with; ConnectCloudServerListener queues it on the event
 * thread.
 */
package talberen;

final class ShowConnectProgressTask implements Runnable {
	private ProgressDialog progressDialog;

	ShowConnectProgressTask(ConnectCloudServerListener ccsListener,
			ProgressDialog pd) {
		this.progressDialog = pd;
	}

	public final void run() {
		this.progressDialog.setVisible(true);
	}
}
