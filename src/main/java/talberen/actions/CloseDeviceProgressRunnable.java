package talberen.actions;

/**
 * This runnable disposes open device progress dialog
 */
final class CloseDeviceProgressRunnable implements Runnable {
	private OpenDeviceWorker worker;

	/**
	 * Constructor
	 */
	CloseDeviceProgressRunnable(OpenDeviceWorker worker) {
		this.worker = worker;
	}
	
	@Override
	public final void run() {
		// This runs on the event dispatch thread and disposes the worker's dialog after a failed
		// open.
		worker.progressDialog.dispose();
	}
}
