/*
 * Sets the owner's canvas to double size (scale 2.0), marks the 1x2 zoom item with the check icon
 * and clears it from the 1x1 and 1x4 items.
 */
package talberen.app.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomDoubleListener implements ActionListener {
	private MainFrame2 owner;

	ZoomDoubleListener(final MainFrame2 frame) {
		this.owner = frame;
	}

	@Override
	public final void actionPerformed(final ActionEvent ev) {
		this.owner.canvasPanel.setScale(2.0D);
		this.owner.zoom1x1Item.setIcon(null);
		this.owner.zoom1x2Item.setIcon(this.owner.checkedIcon);
		this.owner.zoom1x4Item.setIcon(null);
	}
}
