/*
 * Toggles the launch-report setting from a menu item. It reads the current enabled state from
 * StudioModel, stores the opposite as a "true" or "false" string under launch.report, and asks the
 * frame to set the item's icon to match the new state.
 */
package talberen.app.frame;

import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

final class LaunchReportToggleListener implements ActionListener {

    private MainFrame2 frame;
    private JMenuItem menuItem;

    LaunchReportToggleListener(final MainFrame2 frame, final JMenuItem launchReportItem) {
        this.frame = frame;
        this.menuItem = launchReportItem;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        final boolean isChecked = StudioModel.getInstance().isLaunchReportEnabled();
        StudioModel.getInstance().putSetting("launch.report", Boolean.toString(!isChecked));
        this.frame.setMenuItemIcon(menuItem, !isChecked);
    }
}
