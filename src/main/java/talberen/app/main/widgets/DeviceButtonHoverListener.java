/*
 * Gives a DeviceButton hover feedback by swapping its border. Entering an enabled button draws a
 * one-pixel line in the theme border color. Leaving restores an empty one-pixel border, so the
 * button keeps the same size. A disabled button keeps whatever border it has, and the other mouse
 * events do nothing.
 */
package talberen.app.main.widgets;

import talberen.app.devicecontrols.Theme;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;

final class DeviceButtonHoverListener implements MouseListener {

    /**
     * The label for which the border is changed on mouse over event
     */
    private DeviceButton button;

    /**
     * Creates a new instance
     */
    DeviceButtonHoverListener(final DeviceButton mobileFunctionButton) {
        button = mobileFunctionButton;
    }

    @Override
    public final void mouseClicked(final MouseEvent e) {
    }

    @Override
    public final void mouseEntered(final MouseEvent e) {
        if (button.isEnabled()) {
            button.setBorder(BorderFactory.createLineBorder(Theme.borderColor, 1));
        }
    }

    @Override
    public final void mouseExited(final MouseEvent e) {
        if (button.isEnabled()) {
            button.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        }
    }

    @Override
    public final void mousePressed(final MouseEvent e) {
    }

    @Override
    public final void mouseReleased(final MouseEvent e) {
    }
}
