/*
 * Opens the application's logs folder with the desktop's default handler. An IOException is logged
 * on the license info dialog's logger instead of propagating.
 */
package talberen;

import talberen.model.StudioModel;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

final class OpenLogFolderListener implements ActionListener
{
	private LicenseInfoDialog dialog;

	OpenLogFolderListener(LicenseInfoDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void actionPerformed(ActionEvent event) {
		try {
			Desktop.getDesktop().open(StudioModel.getLogsFolder());
		} catch (IOException e) {
			dialog._log.error("Can not open log folder", e);
		}

	}

}
