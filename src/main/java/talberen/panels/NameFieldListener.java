package talberen.panels;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Any edit of the name document calls validateName with the current name and false; all three event
 * kinds are handled alike.
 */
final class NameFieldListener
implements DocumentListener {

	private ElementDialog panel;


	NameFieldListener(ElementDialog pnl) {
		super();

		this.panel = pnl;
	}


	public final void changedUpdate(DocumentEvent e) {
		panel.validateName(panel.element.getName(), false);
	}


	public final void insertUpdate(DocumentEvent e) {
		panel.validateName(panel.element.getName(), false);
	}


	public final void removeUpdate(DocumentEvent e) {
		panel.validateName(panel.element.getName(), false);
	}

}
