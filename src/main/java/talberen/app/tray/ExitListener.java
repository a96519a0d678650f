/*
 * Runs the shared exit action with a null event on any action; its tray manager argument is
 * ignored.
 */
package talberen.app.tray;

import talberen.actions.ExitAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ExitListener implements ActionListener {
	public ExitListener(TrayManager trayManager) {

	}

	@Override
	public final void actionPerformed(ActionEvent e) {
	  ExitAction.getInstance().actionPerformed(null);
	}
}
