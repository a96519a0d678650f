/*
 * Copies the zoom-to-fit toggle's state into the canvas ready flag, and fits the canvas to the
 * window only when the toggle is selected.
 */
package talberen.app.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomToFitListener implements ActionListener {
    private MainFrame2 owner;

    ZoomToFitListener(MainFrame2 owner) { this.owner = owner; }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.canvasPanel.ready = owner.zoomToFitButton.isSelected();
        if (owner.zoomToFitButton.isSelected()) {
            owner.canvasPanel.fitToWindow();
        }
    }
}
