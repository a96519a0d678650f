/*
 * When the completion menu hides or is cancelled, clears the editor's popup reference and
 * popupShown flag. CompletionKeyListener treats a null popup as closed, so keys go back to the
 * text.
 */
package talberen;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

final class PopupCloseListener implements PopupMenuListener {
	PopupCloseListener(final CompletionPopup completionPopup, final AutoCompleteEditor section) {
		this.popup = completionPopup;
	}

	public final void popupMenuWillBecomeVisible(final PopupMenuEvent popupMenuEvent) {
	}

	public final void popupMenuWillBecomeInvisible(PopupMenuEvent popupMenuEvent) {
		this.popup.owner.popup = null;
		this.popup.owner.popupShown = false;
	}

	public final void popupMenuCanceled(PopupMenuEvent popupMenuEvent) {
		this.popup.owner.popup = null;
		this.popup.owner.popupShown = false;
	}

	private CompletionPopup popup;
}
