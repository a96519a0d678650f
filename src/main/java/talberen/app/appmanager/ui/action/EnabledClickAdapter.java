/*
 * Forwards mouse clicks on a DeviceButton to an ActionListener, only while the button is enabled.
 */
package talberen.app.appmanager.ui.action;

import talberen.app.main.widgets.DeviceButton;

import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public final class EnabledClickAdapter extends MouseAdapter {
    private DeviceButton component;
    private ActionListener listener;

    public EnabledClickAdapter(DeviceButton button, ActionListener listener) {
        super();
        this.component = button;
        this.listener = listener;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        // The listener receives a null event, so it must not read the event.
        if (component.isEnabled()) listener.actionPerformed(null);
    }
}
