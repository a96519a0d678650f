/*
 * Resets the canvas to actual size. It clears the canvas ready flag, turns off the zoom-to-fit
 * toggle, sets scale 1.0, and leaves the check icon only on the 1x1 zoom item.
 */
package talberen.app.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActualSizeListener implements ActionListener {

    private MainFrame2 frame;

    ActualSizeListener(final MainFrame2 frame) {
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        this.frame.canvasPanel.ready = false;
        this.frame.zoomToFitButton.setSelected(false);
        this.frame.canvasPanel.setScale(1.0);
        this.frame.zoom1x1Item.setIcon(this.frame.checkedIcon);
        this.frame.zoom1x2Item.setIcon(null);
        this.frame.zoom1x4Item.setIcon(null);
    }
}
