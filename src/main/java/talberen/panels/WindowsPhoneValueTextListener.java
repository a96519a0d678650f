/*
 * Mirrors the Windows Phone value text field into the dialog's element: every insert, remove or
 * attribute change in the document ends in the same process call.
 */
package talberen.panels;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class WindowsPhoneValueTextListener
implements DocumentListener {
	
	private ElementDialog panel;
	
	
	WindowsPhoneValueTextListener(ElementDialog pnl) {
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
		panel.element.setWindowsPhoneValue(this.panel.windowsPhoneValueField.getText());
	}

}
