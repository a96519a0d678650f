/*
 * Button handler that opens the support URL through ErrorReporter, logs any exception instead of
 * passing it on, then disposes the dialog with cancelled cleared.
 */
package talberen;

import com.experitest.License.ErrorReporter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenUrlListener implements ActionListener {

	private InitInformationDiaog dialog;

	OpenUrlListener(InitInformationDiaog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent evt) {
		try {
			ErrorReporter.openURL(InitInformationDiaog.getSupportUrl());
		} catch (Exception e) {
			ErrorLogger.getInstance().logException(e);
		}
		// Runs even when opening the URL threw, so the dialog still closes.
		this.dialog.cancelled = false;
		this.dialog.dispose();
	}
}
