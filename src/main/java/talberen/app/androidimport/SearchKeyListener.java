/*
 * Refires the table-changed event on every key press, key typed and key release in the search
 * field, so the sorter runs PackageFilter again against the field's current text.
 */
package talberen.app.androidimport;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class SearchKeyListener implements KeyListener {
	private AndroidImportDialog dialog;


	SearchKeyListener(AndroidImportDialog dlog) {
		dialog = dlog;
	}


	@Override
	public final void keyTyped(KeyEvent event) {
		dialog.appTableModel.fireTableDataChanged();			
	}


	@Override
	public final void keyReleased(KeyEvent event) {
		dialog.appTableModel.fireTableDataChanged();
	}


	@Override
	public final void keyPressed(KeyEvent event) {
		dialog.appTableModel.fireTableDataChanged();
	}
}
