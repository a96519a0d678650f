/*
 * Opens the getting-started help page from the Help menu, and logs any failure rather than
 * throwing it.
 */
package talberen.app.main.widgets;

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

final class SessionHelpListener implements ActionListener {
	SessionHelpListener(HelpMenu helpMenu) {
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		String urlAppend = "Session1.htm";
		// On Windows, hh opens the page inside doc/help.chm under the install directory, and
		// manual mode swaps in its own page.
		if (SystemUtils2.isWindows()) {
			try {
				File chmHelpFile = new File(new File(StudioModel.getInstallDir(), "doc"), "help.chm");
				if (TalbeRenApp.manualMode) {
					urlAppend = "Getting_Started_Manual.htm";
				}
				UiUtils.minimizeAlwaysOnTopWindows();
				// Opens the page inside the bundled CHM help file
				Runtime.getRuntime().exec(new String[] {"hh", chmHelpFile.getAbsolutePath() + "::/" + urlAppend});
			} catch (Exception ex) {
				ErrorLogger.getInstance().logException(ex);
			}
		} else {
			try {
				UiUtils.minimizeAlwaysOnTopWindows();
				// The manual-mode check runs only on Windows, so other systems always open the
				// help URL followed by #Session1.htm.
				Desktop.getDesktop().browse(new URI(StudioModel.getInstance().getHelpUrl() + "#" + urlAppend));
			} catch (Exception ex) {
				ErrorLogger.getInstance().logException(ex);
			}
		}
	}
}
