/*
 * Mouse handler for DeviceActionPanel. On each click it first runs the panel's click handler if
 * one is set. Then, if the panel has a popup menu, it shows the menu directly below the panel's
 * left edge.
 */
package talberen.app.main.widgets;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ActionPanelClickListener extends MouseAdapter {
    private DeviceActionPanel panel;

    ActionPanelClickListener(final DeviceActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseClicked(final MouseEvent e) {
        if (panel.clickHandler != null) {
            panel.clickHandler.execute();
        }
        if (panel.popupMenu != null) {
            panel.popupMenu.show(panel, 0, panel.getHeight());
        }
    }
}
