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
		// access$1800 runs with true before the dialog is disposed.
		ElementDialog.access$1800(panel, true);
		panel.dispose();
	}

}
