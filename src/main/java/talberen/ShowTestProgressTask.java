package talberen;

final class ShowTestProgressTask implements Runnable {
	private ProgressDialog pd;

	ShowTestProgressTask(TestConnectionListener tcsListener, ProgressDialog pd2) {
		// Only the progress dialog is kept; the listener argument is not stored.
		this.pd = pd2;
	}

	public final void run() {
		this.pd.setVisible(true);
	}
}
