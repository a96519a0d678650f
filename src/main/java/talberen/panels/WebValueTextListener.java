/*
 * Writes the web value text into the element on every edit, both as the plain web value and under
 * the property selected in the web combo.
 */
package talberen.panels;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class WebValueTextListener implements DocumentListener {

	private ElementDialog owner;

	WebValueTextListener(ElementDialog owner) {
		this.owner = owner;
	}

	public final void removeUpdate(DocumentEvent arg0) {
		process();
	}

	public final void insertUpdate(DocumentEvent arg0) {
		process();
	}

	public final void changedUpdate(DocumentEvent arg0) {
		process();
	}

	private void process() {
		owner.getElement().setWebValue(owner.webValueField.getText());
		// toString on the selected item means the combo must have a selection whenever the text
		// changes.
		owner.getElement().setWebPropertyValue(owner.webCombo.getSelectedItem().toString(), owner.webValueField.getText());
	}
}
