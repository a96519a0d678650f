/*
 * A double click in the completion list inserts the selected entry and then always hides the
 * popup, even when nothing was inserted.
 */
package talberen;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PopupDoubleClickAdapter extends MouseAdapter {
	PopupDoubleClickAdapter(final CompletionPopup completionPopup, final AutoCompleteEditor section) {
		this.popup = completionPopup;
	}

	public final void mouseClicked(MouseEvent mouseEvent) {
		if (mouseEvent.getClickCount() == 2) {
			this.popup.insertSelected();
			this.popup.owner.hideCompletions();
		}
	}

	private CompletionPopup popup;
}
