package talberen.app.main.widgets;

import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.model.StudioModel;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JMenuItem;

final class LogsFolderListener implements ActionListener {

    private JMenuItem menuItem;

    LogsFolderListener(final HelpMenu parent, final JMenuItem menuItem) {
        this.menuItem = menuItem;
    }

    /**
     * Opens the data folder. The item is disabled only during the call and re-enabled in finally,
     * even when opening the folder fails.
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        try {
            menuItem.setEnabled(false);
            UiUtils.minimizeAlwaysOnTopWindows();
            Desktop.getDesktop().open(StudioModel.getDataDirectory());
        } catch (IOException | IllegalArgumentException e1) {
            MessageDialogs.showError("Could not open the data folder: " + e1.getMessage(), "Error");
        } finally {
            menuItem.setEnabled(true);
        }
    }
}
