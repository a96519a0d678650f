/*
 * Mirrors the BlackBerry value text field into the dialog's element: every insert, remove or
 * attribute change in the field's document ends in the same process call.
 */
package talberen.panels;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class BlackberryValueTextListener
implements DocumentListener {
	
	private ElementDialog panel;
	
	
	BlackberryValueTextListener(ElementDialog pnl) {
		super();
		
		this.panel = pnl;
	}


	public final void removeUpdate(DocumentEvent e) {
		process();
	}
	
	
	public final void insertUpdate(DocumentEvent e) {
		process();
	}
	
	
	public final void changedUpdate(DocumentEvent e) {
		process();
	}
	
	
	/**
	 * Copies the whole current text, not the edited part, so the element always matches the field.
	 */
	private void process() {
		panel.element.setBlackberryValue(this.panel.blackberryValueField.getText());
	}

}
