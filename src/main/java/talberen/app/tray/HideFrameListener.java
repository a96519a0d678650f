/*
 * Hides the controller's main frame and enables the show item while disabling the hide item, the
 * reverse of ShowFrameListener on the same pair. It needs loadApplicationFrame to have run, since
 * getFrame is null before that.
 */
package talberen.app.tray;

import talberen.app.controller.ApplicationController;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class HideFrameListener implements ActionListener {
	private MenuItem showMenuItem;
	private MenuItem hideMenuItem;

	public HideFrameListener(TrayManager trayManager, MenuItem showMenuItem, MenuItem hideMenuItem) {
		this.showMenuItem = showMenuItem;
		this.hideMenuItem = hideMenuItem;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		ApplicationController.getInstance().getFrame().setVisible(false);
		showMenuItem.setEnabled(true);
		hideMenuItem.setEnabled(false);
	}
}
