/*
 * Sets the owner's canvas to actual size (scale 1.0) and moves the check icon to the 1x1 zoom
 * item, clearing it from the 1x2 and 1x4 items.
 */
package talberen.app.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomActualListener implements ActionListener {
	private MainFrame2 owner;

	ZoomActualListener(final MainFrame2 frame) {
		this.owner = frame;
	}

	@Override
	public final void actionPerformed(final ActionEvent ev) {
		this.owner.canvasPanel.setScale(1.0D);
		this.owner.zoom1x1Item.setIcon(this.owner.checkedIcon);
		this.owner.zoom1x2Item.setIcon(null);
		this.owner.zoom1x4Item.setIcon(null);
	}
}
