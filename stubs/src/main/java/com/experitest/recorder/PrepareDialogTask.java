// Stand-in for the task that shows the progress dialog while a recording is being prepared.
package com.experitest.recorder;

import talberen.ProgressDialog;

public class PrepareDialogTask implements Runnable {
	private final Recorder recorder;
	private final ProgressDialog progress;

	public PrepareDialogTask(Recorder recorder, ProgressDialog progress) {
		this.recorder = recorder;
		this.progress = progress;
	}

	/** Shows the dialog unless the preparation has already ended. */
	public void run() {
		if (recorder.preparing) {
			progress.setVisible(true);
		}
	}
}
