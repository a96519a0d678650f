/*
 * Opens a fixed local web address through ErrorReporter when triggered. Any exception goes to
 * ErrorLogger and is also logged on the dialog's logger, so none reaches the caller.
 */
package talberen;

import com.experitest.License.ErrorReporter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenLicensePortalListener implements ActionListener
{
	private LicenseInfoDialog dialog;

	OpenLicensePortalListener(LicenseInfoDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void actionPerformed(ActionEvent arg0) {
		
		try {
			ErrorReporter.openURL("http://127.0.0.1:1947");
		} catch (Exception e) {
			ErrorLogger.getInstance().logException(e);
			dialog._log.error("Can not open Licenae Web Portal", e);
		}
	}

}
