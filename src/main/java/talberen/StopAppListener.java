/*
 * Handles an action by queueing a StopAppRunnable on the Swing event thread with this listener,
 * whose target is the app manager dialog.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class StopAppListener implements ActionListener {
	final AppManagerDialog target;

	StopAppListener(AppManagerDialog t) {
		this.target = t;
	}

	public final void actionPerformed(ActionEvent action) {
		SwingUtilities.invokeLater(new StopAppRunnable(this));
	}
}
