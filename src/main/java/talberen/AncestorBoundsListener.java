/*
 * When any ancestor of the scene canvas moves or resizes, this refits the canvas to its window. It
 * does so only once the canvas's ready flag is set, so events that arrive during setup are
 * ignored.
 */
package talberen;

import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;

final class AncestorBoundsListener implements HierarchyBoundsListener {

	AncestorBoundsListener(final SceneCanvas canvas) {
		this.owner = canvas;
	}

	public final void ancestorMoved(final HierarchyEvent event) {
		if (this.owner.ready) {
			this.owner.fitToWindow();
		}
	}

	public final void ancestorResized(final HierarchyEvent event) {
		if (this.owner.ready) {
			this.owner.fitToWindow();
		}
	}

	private SceneCanvas owner;
}
