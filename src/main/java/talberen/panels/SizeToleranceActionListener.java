package talberen.panels;

import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SizeToleranceActionListener
implements ActionListener {

	private ElementDialog panel;


	SizeToleranceActionListener(ElementDialog pnl) {
		super();

		this.panel = pnl;
	}


	public final void actionPerformed(ActionEvent e) {
		// The dialog starts from the item's current max, min and jumps; they are written back only
		// when the dialog is not cancelled.
		final SizeToleranceDialog dlg = new SizeToleranceDialog(ApplicationController.getInstance().getFrame(), ElementDialog.access$800(panel).getImageItem().max, ElementDialog.access$800(panel).getImageItem().min, ElementDialog.access$800(panel).getImageItem().jumps);
		dlg.setVisible(true);

		if (!dlg.isCancelled()) {
			ElementDialog.access$800(panel).getImageItem().max = dlg.getMax();
			ElementDialog.access$800(panel).getImageItem().min = dlg.getMin();
			ElementDialog.access$800(panel).getImageItem().jumps = dlg.getJumps();
		}
	}

}
