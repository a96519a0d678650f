/*
 * Sends every change to the dialog's name field, whether insertion, removal or attribute change,
 * to updateOkButton, so the OK button's state tracks the current text.
 */
package talberen.scriptbuilder;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class NameFieldListener implements DocumentListener {
	private ElementEditDialog dialog;

	NameFieldListener(ElementEditDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void changedUpdate(DocumentEvent e) {
		dialog.updateOkButton();
	}
	
	@Override
	public void insertUpdate(DocumentEvent e) {
		dialog.updateOkButton();
	}
	
	@Override
	public void removeUpdate(DocumentEvent e) {
		dialog.updateOkButton();
	}
}
