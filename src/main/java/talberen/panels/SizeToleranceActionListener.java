/*
 * Opens a size-tolerance dialog seeded with the image item's max, min and jumps, and writes the
 * three edited values back to the item.
 */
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
		final SizeToleranceDialog dlg = new SizeToleranceDialog(ApplicationController.getInstance().getFrame(), panel.element.getImageItem().max, panel.element.getImageItem().min, panel.element.getImageItem().jumps);
		dlg.setVisible(true);

		// A cancelled dialog leaves all three values unchanged; otherwise they are written back
		// together.
		if (!dlg.isCancelled()) {
			panel.element.getImageItem().max = dlg.getMax();
			panel.element.getImageItem().min = dlg.getMin();
			panel.element.getImageItem().jumps = dlg.getJumps();
		}
	}

}
