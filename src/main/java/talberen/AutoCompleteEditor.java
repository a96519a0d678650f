package talberen;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

/**
 * Text area with a completion popup: Ctrl+Space or '.' (see CompletionKeyListener) lists what the
 * completion source offers for the expression before the caret.
 */
public class AutoCompleteEditor extends JTextArea {
	final CompletionSource completionSource;
	/** The open popup, or null. */
	CompletionPopup popup;
	boolean popupShown;

	public AutoCompleteEditor(CompletionSource source) {
		this.completionSource = source;
		addKeyListener(new CompletionKeyListener(this));
	}

	/** Opens a new popup for the expression that ends at the caret; keeps none when nothing is offered. */
	void showCompletions() {
		hideCompletions();
		int offset = getCaretPosition();
		String text;
		Point point;
		try {
			text = getText(0, offset);
			Rectangle r = modelToView(offset);
			point = r == null ? new Point() : new Point(r.x, r.y);
		} catch (BadLocationException e) {
			return;
		}
		int start = text.length();
		while (start > 0 && isExpressionChar(text.charAt(start - 1))) {
			start--;
		}
		CompletionPopup p = new CompletionPopup(this, this, offset, text.substring(start), point);
		popup = popupShown ? p : null;
	}

	private static boolean isExpressionChar(char c) {
		return Character.isJavaIdentifierPart(c) || c == '.';
	}

	void hideCompletions() {
		CompletionPopup p = popup;
		popup = null;
		popupShown = false;
		if (p != null && p.popupMenu != null) {
			p.popupMenu.setVisible(false);
		}
	}
}
