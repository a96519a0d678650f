/*
 * Shows the controller's main frame, enables the hide item and disables the show item, the reverse
 * of HideFrameListener on the same pair; the tray manager argument is not kept.
 */
package talberen.app.tray;

import talberen.app.controller.ApplicationController;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final 	class ShowFrameListener implements ActionListener {
	private MenuItem showMenuItem;
	private MenuItem hideMenuItem;

	public ShowFrameListener(TrayManager trayManager, MenuItem showMenuItem, MenuItem hideMenuItem) {
		this.showMenuItem = showMenuItem;
		this.hideMenuItem = hideMenuItem;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		ApplicationController.getInstance().getFrame().setVisible(true);
		showMenuItem.setEnabled(false);
		hideMenuItem.setEnabled(true);
	}
}
