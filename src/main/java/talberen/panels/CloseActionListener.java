package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseActionListener implements ActionListener {
	
	
	private ElementDialog panel;

	CloseActionListener(ElementDialog pnl) {
		super();

		this.panel = pnl;
	}



	public final void actionPerformed(ActionEvent e) {
		// cancelled is set before the dialog is disposed.
		panel.cancelled = true;
		panel.dispose();
	}

}
