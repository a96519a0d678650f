/*
 * Closes the dialog holding the scene canvas; when the canvas has no owner dialog, the action does
 * nothing.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SceneCanvasDoneListener implements ActionListener {

	SceneCanvasDoneListener(final SceneCanvas canvas) {
		this.owner = canvas;
	}

	public final void actionPerformed(final ActionEvent event) {
		if (this.owner.ownerDialog != null) {
			this.owner.ownerDialog.dispose();
		}
	}

	private SceneCanvas owner;
}
