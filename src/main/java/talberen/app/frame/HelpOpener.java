/*
 * Opens the product help at a starting topic. On Windows it launches the hh viewer on the
 * installed doc/help.chm file; elsewhere it opens the configured help URL in the desktop browser.
 * Both branches first minimize always-on-top windows so the help is not hidden behind them, and
 * they log any exception instead of showing it.
 */
package talberen.app.frame;

import talberen.ErrorLogger;
import talberen.TalbeRenApp;
import talberen.UiUtils;
import talberen.model.StudioModel;
import com.experitest.utils.SystemUtils2;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URI;

final class HelpOpener
implements ActionListener {
HelpOpener(GettingStartedMenuItem item) {
}

@Override
public final void actionPerformed(ActionEvent evt) {
    // Session1.htm is the default topic. Only the Windows branch switches it to
    // Getting_Started_Manual.htm, and only when TalbeRenApp.manualMode is set.
    String defaultTopic = "Session1.htm";
    if (SystemUtils2.isWindows()) {
        try {
            File helpFile = new File(new File(StudioModel.getInstance().getInstallDir(), "doc"), "help.chm");
            if (TalbeRenApp.manualMode) {
                defaultTopic = "Getting_Started_Manual.htm";
            }
            UiUtils.minimizeAlwaysOnTopWindows();
            // Each array element is passed as one argument, so an install path with spaces stays
            // intact. The argument takes the form <install>\doc\help.chm::/Session1.htm.
            Runtime.getRuntime().exec(new String[] {"hh", helpFile.getAbsolutePath() + "::/" + defaultTopic});
        } catch (Exception ex) {
            ErrorLogger.getInstance().logException(ex);
        }
    } else {
        try {
            UiUtils.minimizeAlwaysOnTopWindows();
            Desktop desktop = Desktop.getDesktop();
            // The topic goes in the URL fragment, as in helpUrl#Session1.htm. A malformed help URL
            // makes the URI constructor throw, and that exception is logged.
            URI uri = new URI(StudioModel.getInstance().getHelpUrl() + "#" + defaultTopic);
            desktop.browse(uri);
        } catch (Exception ex) {
            ErrorLogger.getInstance().logException(ex);
        }
    }
}
}
