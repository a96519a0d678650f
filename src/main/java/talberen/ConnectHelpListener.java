package talberen;

import com.experitest.License.ErrorReporter;

import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to clicks inside the 'Click to see an explanation how to connect this device' of the
 * {@link DevicePropertiesDialog}, and opens the matching help page inside the
 * system's default browser.
 */
final class ConnectHelpListener implements ActionListener {

	/**
	 * The dialog argument is not kept.
	 */
	ConnectHelpListener(DevicePropertiesDialog dialog) {
	}


	public final void actionPerformed(ActionEvent e) {
		try {
			// manualMode decides which anchor of the help URL is opened.
			String fileName = (TalbeRenApp.manualMode) ? "#Android.htm" : "#Connect_Android.htm";
			ErrorReporter.openURL(StudioModel.getInstance().getHelpUrl() + fileName);
		} catch (Exception e1) {
			// Failures to open the browser are logged and not shown to the user.
			ErrorLogger.getInstance().logException(e1);
		}
	}

}
