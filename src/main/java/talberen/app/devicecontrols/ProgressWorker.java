/*
 * Runs an Executable on a SwingWorker thread while a progress dialog is shown. done disposes the
 * dialog, and SwingWorker calls done on the event thread even when execute throws.
 */
package talberen.app.devicecontrols;

import talberen.ProgressDialog;
import talberen.app.dialogs.Executable;

import javax.swing.SwingWorker;

final class ProgressWorker extends SwingWorker {
	
	private ProgressDialog dialog;
	private Executable callback;
	
	ProgressWorker(ProgressDialog d, Executable c) {
		dialog = d;
		callback = c;
	}
	
	protected final void done() {
		dialog.dispose();
	}
	
	protected final Object doInBackground() {
		dialog.setVisible(true);
		callback.execute();
		return null;
	}

}
