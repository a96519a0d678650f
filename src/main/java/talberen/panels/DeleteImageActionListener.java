/*
 * After the user confirms, removes the element's current image and then refreshes the dialog's
 * state and fields from the changed element.
 */
package talberen.panels;

import talberen.MessageDialogs;
import talberen.UiUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteImageActionListener implements ActionListener {
	
	
	private ElementDialog panel;

	DeleteImageActionListener(ElementDialog pnl) {
		super();

		this.panel = pnl;
	}


	public final void actionPerformed(ActionEvent e) {
		// Only a return of 0, the first option, goes on to delete; any other answer leaves the
		// image untouched.
		if (MessageDialogs.askConfirmWithOptions(UiUtils.getString("elementDialog.DeleteImageDialog.message"), UiUtils.getString("elementDialog.DeleteImageDialog.title"), 2) != 0)
			return;

		panel.element.removeImage();
		
		panel.actionPerformed(null);
		
		panel.populateFields(panel.element);
	}

}
