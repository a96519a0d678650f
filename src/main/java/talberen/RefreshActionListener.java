/*
 * Runs the canvas refresh directly on the thread delivering the action, normally the Swing event
 * thread.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshActionListener implements ActionListener {

	RefreshActionListener(final SceneCanvas canvas) {
		this.owner = canvas;
	}

	public final void actionPerformed(final ActionEvent event) {
		this.owner.refresh();
	}

	private SceneCanvas owner;
}
