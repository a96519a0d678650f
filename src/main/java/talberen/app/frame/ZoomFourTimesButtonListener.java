/*
 * Switches the canvas to 4x zoom: it clears the canvas ready flag and the zoom-to-fit toggle
 * before setting the scale, then moves the check icon to the 4x menu item.
 */
package talberen.app.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomFourTimesButtonListener implements ActionListener {
    private MainFrame2 owner;

    ZoomFourTimesButtonListener(MainFrame2 owner) {this.owner = owner;}

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.canvasPanel.ready = false;
        owner.zoomToFitButton.setSelected(false);
        owner.canvasPanel.setScale(4.0);
        owner.zoom1x1Item.setIcon(null);
        owner.zoom1x2Item.setIcon(null);
        owner.zoom1x4Item.setIcon(owner.checkedIcon);
    }
}
