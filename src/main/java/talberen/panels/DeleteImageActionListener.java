package talberen.panels;

import talberen.MessageDialogs;
import talberen.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteImageActionListener implements ActionListener {
	
	
	private ElementDialog panel;

	DeleteImageActionListener(ElementDialog pnl) {
		super();

		this.panel = pnl;
	}


	public final void actionPerformed(ActionEvent e) {
		// Only a result of 0 from the confirmation removes the image; any other result returns
		// without changes.
		if (MessageDialogs.askConfirmWithOptions(Messages.getString("elementDialog.DeleteImageDialog.message"), Messages.getString("elementDialog.DeleteImageDialog.title"), 2) != 0)
			return;

		ElementDialog.access$800(panel).removeImage();
		
		panel.actionPerformed(null);
		
		panel.populateFields(ElementDialog.access$800(panel));
	}

}
