/*
 * Opens the how-to help page from the Help menu, and logs any failure rather than throwing it.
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

final class HowToHelpListener implements ActionListener {
	HowToHelpListener(HelpMenu helpMenu) {
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		String urlAppend = "How_To....htm";
		// On Windows, hh opens the page inside doc/help.chm under the install directory, with a
		// target such as <install>/doc/help.chm::/How_To....htm; manual mode picks a different
		// page.
		if (SystemUtils2.isWindows()) {
			try {
				File chmHelpFile = new File(new File(StudioModel.getInstallDir(), "doc"), "help.chm");
				if (TalbeRenApp.manualMode) {
					urlAppend = "Using_SeeTestManual.htm";
				}
				UiUtils.minimizeAlwaysOnTopWindows();
				// Opens the page inside the bundled CHM help file
				Runtime.getRuntime().exec(new String[] { "hh", chmHelpFile.getAbsolutePath() + "::/" + urlAppend });
			} catch (Exception ex) {
				ErrorLogger.getInstance().logException(ex);
			}
		} else {
			// Other systems open help.htm at the model's help URL in the default browser, whatever
			// the mode.
			try {
				UiUtils.minimizeAlwaysOnTopWindows();
				Desktop.getDesktop().browse(new URI(StudioModel.getInstance().getHelpUrl() + "/help.htm"));
			} catch (Exception ex) {
				ErrorLogger.getInstance().logException(ex);
			}
		}
	}
}
