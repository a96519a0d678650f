/*
 * Switches the canvas to double scale. It clears the canvas ready flag and the zoom-to-fit toggle,
 * sets scale 2.0, and marks only the 1x2 zoom item with the check icon.
 */
package talberen.app.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomTwiceListener implements ActionListener {

    private MainFrame2 frame;

    ZoomTwiceListener(final MainFrame2 frame) {
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        this.frame.canvasPanel.ready = false;
        this.frame.zoomToFitButton.setSelected(false);
        this.frame.canvasPanel.setScale(2.0);
        this.frame.zoom1x1Item.setIcon(null);
        this.frame.zoom1x2Item.setIcon(this.frame.checkedIcon);
        this.frame.zoom1x4Item.setIcon(null);
    }
}
