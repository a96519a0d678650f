/*
 * Opens the logs folder in the desktop file browser. The menu item stays disabled while the
 * request runs, and failures are reported in an error dialog.
 */
package talberen.app.frame;

import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.model.StudioModel;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JMenuItem;

final class OpenLogsListener implements ActionListener {
	private JMenuItem menuItem;

	OpenLogsListener(final MainFrame frame, final JMenuItem item) {
		this.menuItem = item;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		try {
			this.menuItem.setEnabled(false);
			UiUtils.minimizeAlwaysOnTopWindows();
			Desktop.getDesktop()
					.open(StudioModel.getLogsFolder());
		} catch (final IOException | IllegalArgumentException ex) {
			MessageDialogs.showError("Could not open the logs folder: " + ex.getMessage(), "Error");
		} finally {
			// Runs in finally, so a failed open does not leave the item greyed out.
			this.menuItem.setEnabled(true);
		}

	}
}
