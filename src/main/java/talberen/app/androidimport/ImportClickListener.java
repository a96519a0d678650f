/*
 * Handles the Import button by disabling it under the dialog's lock and then starting
 * ImportSelectedThread, so a second click cannot start another import.
 */
package talberen.app.androidimport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportClickListener implements ActionListener {
	final AndroidImportDialog dialog;


	ImportClickListener(AndroidImportDialog dlog) {
		dialog = dlog;
	}


	@Override
	public final void actionPerformed(ActionEvent e) {
		synchronized (dialog.lock) {
			dialog.importButton.setEnabled(false);
			new ImportSelectedThread(this).start();	
		}
	}
}
