package talberen.panels;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Every edit copies the full text of textField through setUpdateText, whatever the kind of
 * document change.
 */
final class UpdateTextListener implements DocumentListener {

	private ElementDialog panel;
	
	
	UpdateTextListener(ElementDialog pnl) {
		super();
		
		this.panel = pnl;
	}


	public final void removeUpdate(DocumentEvent e) {
		panel.element.setUpdateText(panel.textField.getText());
	}
	
	
	public final void insertUpdate(DocumentEvent e) {
		panel.element.setUpdateText(panel.textField.getText());
	}
	
	
	public final void changedUpdate(DocumentEvent e) {
		panel.element.setUpdateText(panel.textField.getText());
	}

}
