/*
 * Whenever a row becomes the lead selection, enables the dialog's OK button and stores that row's
 * match result as the chosen image.
 */
package talberen;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ImageSelectionListener implements ListSelectionListener {
	private ImageSelectDialog dialog;

	ImageSelectionListener(ImageSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void valueChanged(ListSelectionEvent e) {
		ListSelectionModel selectionModel = ((ListSelectionModel) e.getSource());
		int index = selectionModel.getLeadSelectionIndex();
		// An index of -1 means no lead selection. The button and stored image then keep their
		// previous state, so clearing a selection does not disable OK.
		if (index != -1) {
			dialog.okButton.setEnabled(true);
			dialog.image = dialog.tableModel.rows.get(index);
		}
	}
} // end of ImageSelectionListener class
