/*
 * Routes editor key events to the completion popup. Ctrl+Space or a typed dot opens completions.
 * While a popup exists, Enter, Escape, Up and Down drive the popup instead of the text. A non-null
 * popup field is the test for open; PopupCloseListener clears that field.
 */
package talberen;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class CompletionKeyListener implements KeyListener {
	private AutoCompleteEditor completer;

	CompletionKeyListener(final AutoCompleteEditor component) {
		this.completer = component;
	}

	public final void keyTyped(final KeyEvent keyEvent) {
		if (keyEvent.getKeyChar() == ' ' && keyEvent.isControlDown()) {
			this.completer.showCompletions();
		} else if (this.completer.popup != null && keyEvent.getKeyChar() == '\n') {
			// Swallows the typed newline while a popup is open, so Enter does not also break the
			// line.
			keyEvent.consume();
		}
	}

	public final void keyReleased(KeyEvent event) {
		// Key codes 10, 27, 40 and 38 are Enter, Escape, Down and Up. The popup hides only when
		// the insertion succeeded.
		if (event.getKeyCode() == 10 && this.completer.popup != null) {
			if (this.completer.popup.insertSelected()) {
				event.consume();
				this.completer.hideCompletions();
			}
		} else if (event.getKeyCode() == 27 && this.completer.popup != null) {
			event.consume();
			this.completer.hideCompletions();
		} else if (event.getKeyCode() == 40 && this.completer.popup != null) {
			CompletionPopup popup = this.completer.popup;
			// Clamped at the last row: with 5 items and row 4 selected, the selection stays at 4.
			int newIndex = Math.min(popup.list.getSelectedIndex() + 1,
					popup.list.getModel().getSize() - 1);
			popup.selectIndex(newIndex);
			event.consume();
		} else if (event.getKeyCode() == 38 && this.completer.popup != null) {
			CompletionPopup popup = this.completer.popup;
			int newIndex = Math.max((popup.list.getSelectedIndex() - 1), 0);
			popup.selectIndex(newIndex);
			event.consume();
		} else if (event.getKeyChar() == '.') {
			this.completer.showCompletions();
		} else if (this.completer.popup != null) {
			// Any other key while the popup is open queries again, so the list follows the text
			// being typed.
			this.completer.showCompletions();
		}
	}

	public final void keyPressed(KeyEvent event) {
		// These keys are also consumed on press, so the text component neither moves the caret nor
		// inserts anything.
		if (this.completer.popup != null
				&& (event.getKeyCode() == 10 || event.getKeyCode() == 38 || event
						.getKeyCode() == 40 || event.getKeyCode() == 27)) {
			event.consume();
		}
	}
}
