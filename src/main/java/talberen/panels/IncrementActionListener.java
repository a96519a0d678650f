/*
 * Steps the element's image index up by one, then refreshes the dialog through its own
 * actionPerformed(null) and re-reads every field from the element.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IncrementActionListener implements ActionListener {
	
	
	private ElementDialog panel;

	IncrementActionListener(ElementDialog pnl) {
		super();

		this.panel = pnl;
	}



	public final void actionPerformed(ActionEvent e) {
		panel.element.setImageIndex(panel.element.getImageIndex() + 1);
		
		panel.actionPerformed(null);
		
		panel.populateFields(panel.element);
	}

}
