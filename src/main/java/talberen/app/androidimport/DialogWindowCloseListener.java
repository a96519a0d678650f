/*
 * Hides and disposes the import-source dialog when its window is closed, so closing it leaves
 * without any import.
 */
package talberen.app.androidimport;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogWindowCloseListener extends WindowAdapter {
	private ImportSourceDialog dialog;


	DialogWindowCloseListener(ImportSourceDialog dlog) {
		dialog = dlog;
	}


	@Override
	public void windowClosing(WindowEvent e) {
		dialog.setVisible(false);
		dialog.dispose();
	}
}
