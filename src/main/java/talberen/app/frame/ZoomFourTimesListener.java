/*
 * Sets the frame's canvas to four-times scale and moves the check icon to the 1x4 zoom item,
 * clearing it from the 1x1 and 1x2 items.
 */
package talberen.app.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomFourTimesListener implements ActionListener {

    private MainFrame2 frame;

    ZoomFourTimesListener(final MainFrame2 frame) {
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        frame.canvasPanel.setScale(4.0);
        frame.zoom1x1Item.setIcon(null);
        frame.zoom1x2Item.setIcon(null);
        frame.zoom1x4Item.setIcon(frame.checkedIcon);
    }
}
