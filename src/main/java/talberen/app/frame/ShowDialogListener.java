/*
 * Opens a new event recorder dialog on every action. Any dialog already held in the owner's
 * eventRecorderDialog field is disposed first; then a new one is created, centred over the
 * controller's frame, stored back in that field and shown.
 */
package talberen.app.frame;

import talberen.EventRecorderDialog;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowDialogListener implements ActionListener {
	private MainFrame2 owner;

	ShowDialogListener(final MainFrame2 frame) {
		this.owner = frame;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		if (this.owner.eventRecorderDialog != null) {
			this.owner.eventRecorderDialog.dispose();
		}

		this.owner.eventRecorderDialog = new EventRecorderDialog(ApplicationController.getInstance().getFrame());
		this.owner.eventRecorderDialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
		this.owner.eventRecorderDialog.setVisible(true);
	}
}
