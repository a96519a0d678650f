/*
 * Opens the help documentation from a menu action, picking the mechanism by platform. On Windows
 * it launches the hh viewer on help.chm in the install directory's doc folder. Elsewhere it asks
 * the desktop browser to open help.htm under the model's help URL. Both paths first minimize
 * always-on-top windows so the help shows in front. Any exception is only logged, and the user
 * sees no message.
 */
package talberen.app.frame;

import com.experitest.utils.SystemUtils2;

import talberen.ErrorLogger;
import talberen.TalbeRenApp;
import talberen.UiUtils;
import talberen.model.StudioModel;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URI;

final class HowToActionListener implements ActionListener {
    HowToActionListener(final HowToMenuItem parent) {
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        String page = "How_To....htm";
        if (SystemUtils2.isWindows()) {
            try {
                StudioModel.getInstance();
                final File helpFile = new File(new File(StudioModel.getInstallDir(), "doc"), "help.chm");
                // In manual mode the compiled help opens on a different start page instead of the
                // How To page.
                if (TalbeRenApp.manualMode) {
                    page = "Using_SeeTestManual.htm";
                }
                UiUtils.minimizeAlwaysOnTopWindows();
                // The single argument has the form path::/page, which hh uses to pick one page
                // inside the .chm file.
                Runtime.getRuntime().exec(new String[] {"hh", helpFile.getAbsolutePath() + "::/" + page});// NON-NLS
            } catch (final Exception ex) {
                ErrorLogger.getInstance().logException(ex);
            }
        }
        else {
            try {
                UiUtils.minimizeAlwaysOnTopWindows();
                final Desktop desktop = Desktop.getDesktop();
                StudioModel.getInstance();
                desktop.browse(new URI(StudioModel.getHelpUrl() + "/help.htm"));
            } catch (final Exception ex) {
                ErrorLogger.getInstance().logException(ex);
            }
        }
    }
}
