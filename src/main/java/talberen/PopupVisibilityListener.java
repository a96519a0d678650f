/*
 * Sets the canvas's ignoreMoves flag while a listened popup menu is showing. It clears the flag
 * when the menu hides or is cancelled, so both ways out reset it.
 */
package talberen;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

final class PopupVisibilityListener implements PopupMenuListener {

	PopupVisibilityListener(final SceneCanvas canvas) {
		this.owner = canvas;
	}

	public final void popupMenuWillBecomeVisible(final PopupMenuEvent popupMenuEvent) {
		this.owner.ignoreMoves = true;
	}

	public final void popupMenuWillBecomeInvisible(final PopupMenuEvent popupMenuEvent) {
		this.owner.ignoreMoves = false;
	}

	public final void popupMenuCanceled(final PopupMenuEvent popupMenuEvent) {
		this.owner.ignoreMoves = false;
	}

	private SceneCanvas owner;
}
