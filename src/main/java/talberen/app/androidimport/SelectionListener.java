/*
 * Enables Import only when the selected row index exists in packageNames; no selection (-1) and
 * placeholder rows make the lookup throw, which disables the button.
 */
package talberen.app.androidimport;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionListener implements ListSelectionListener {
	private AndroidImportDialog dialog;


	SelectionListener(AndroidImportDialog dlog) {
		dialog = dlog;
	}


	@Override
	public final void valueChanged(ListSelectionEvent event) {
		try {
			dialog.packageNames.get(dialog.appTable.getSelectedRow());
			dialog.importButton.setEnabled(true);
		} catch (IndexOutOfBoundsException e) {
			dialog.importButton.setEnabled(false);
		}
	}
}
