/*
 * Opens the application's data directory in the platform file browser. It first minimizes
 * always-on-top windows so the folder is not hidden behind them. An IOException from the desktop
 * is ignored, and no message is shown.
 */
package talberen.app.frame;

import talberen.UiUtils;
import talberen.model.StudioModel;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

final class OpenDataFolderListener implements ActionListener {

    OpenDataFolderListener(final MainFrame2 frame) {
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        try {
            UiUtils.minimizeAlwaysOnTopWindows();
            Desktop.getDesktop().open(StudioModel.getDataDirectory());
        } catch (IOException e1) {
            // ignore
        }
    }
}
