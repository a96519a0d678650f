/*
 * Builds and shows the completion list for one editor offset and inserts the chosen entry. The
 * constructor asks the editor's completion source for items. It fills a single-selection list with
 * the first row selected and shows the menu at the given point. Key, mouse and close listeners
 * then call insertSelected and selectIndex and reset the editor's popup state.
 */
package talberen;

import java.awt.Point;
import java.util.Collection;

import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

public final class CompletionPopup {
	public CompletionPopup(final AutoCompleteEditor component, JTextComponent textComponent,
			final int offset, final String text, final Point point) {
		this.owner = component;
		this.startOffset = offset;
		this.prefix = text;

		this.popupMenu = new JPopupMenu();
		this.popupMenu.setOpaque(false);
		this.popupMenu.setBorder(null);
		this.popupMenu.addPopupMenuListener(new PopupCloseListener(this,
				component));
		Collection<CompletionItem> items;
		if ((items = component.completionSource.getCompletions(offset, text)) == null) {
			// With null completions nothing is shown, list stays null and popupShown stays false.
			return;
		}

		this.list = new JList<>(
				items.toArray(new CompletionItem[0]));
		this.list.setSelectionMode(0);
		this.list.setSelectedIndex(0);

		final JScrollPane scrollPane = new JScrollPane(this.list);
		this.popupMenu.add(scrollPane, "Center");
		// The source prefix is read after getCompletions and, when non-null, replaces the text
		// passed in.
		if (component.completionSource.getPrefix() != null) {
			this.prefix = component.completionSource.getPrefix();
		}
		this.list.addMouseListener(new PopupDoubleClickAdapter(this, component));

		this.popupMenu.show(textComponent, point.x, textComponent
						.getBaseline(0, 0) + point.y);

		component.popupShown = true;
	}

	public final boolean insertSelected() {
		if (this.list.getSelectedValue() != null) {
			try {
				// Only the part past the prefix is inserted: with prefix "get" and value
				// "getName", "Name" goes in at startOffset.
				final String completion = this.list.getSelectedValue()
						.getValue().substring(this.prefix.length());
				this.owner.getDocument().insertString(this.startOffset,
						completion, null);
				return true;
			} catch (BadLocationException bl) {
			}
			// Reached only after a BadLocationException; the popup is hidden and false is
			// returned.
			this.owner.hideCompletions();
		}
		return false;
	}

	void selectIndex(final int index) {
		this.list.setSelectedIndex(index);
		this.list.ensureIndexIsVisible(index);
	}

	final AutoCompleteEditor owner;
	private final int startOffset;
	String prefix;
	JPopupMenu popupMenu;
	JList<CompletionItem> list;
}
