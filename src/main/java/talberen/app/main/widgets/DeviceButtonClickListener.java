/*
 * Turns mouse clicks on a DeviceButton into ActionEvents for a supplied listener, with the button
 * as source, id 0 and command ButtonClick. Clicks on a disabled button are dropped.
 */
package talberen.app.main.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DeviceButtonClickListener extends MouseAdapter {
    private DeviceButton button;
    private ActionListener listener;

    DeviceButtonClickListener(final DeviceButton item, final ActionListener clickListener) {
        this.button = item;
        this.listener = clickListener;
    }

    @Override
    public final void mouseClicked(final MouseEvent e) {
        if (button.isEnabled()) {
            listener.actionPerformed(new ActionEvent(button, 0, "ButtonClick"));
        }
    }
}
