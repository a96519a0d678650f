/*
 * On each action, builds a new AboutDialog owned by the controller's main frame and shows it, so
 * every action creates a fresh dialog.
 */
package talberen.app.tray;

import talberen.AboutDialog;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class OpenDialogListener implements ActionListener {
	public OpenDialogListener(TrayManager trayManager) {

	}

	@Override
	public final void actionPerformed(ActionEvent e) {
	   
		final AboutDialog dialog = new AboutDialog(ApplicationController.getInstance().getFrame());
		dialog.setVisible(true);
	}
}
