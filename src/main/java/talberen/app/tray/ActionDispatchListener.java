/*
 * Runs the shared exit action with a null event for any action it receives; the tray manager given
 * to the constructor is not kept.
 */
package talberen.app.tray;

import talberen.actions.ExitAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ActionDispatchListener implements ActionListener {
	public ActionDispatchListener(TrayManager trayManager) {

	}

	@Override
	public final void actionPerformed(ActionEvent e) {
	  ExitAction.getInstance().actionPerformed(null);
	}
}
