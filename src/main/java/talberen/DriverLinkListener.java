/*
 * Opens the download URL of one USB driver vendor when its link is clicked, logging any exception
 * rather than letting it escape the event handler.
 */
package talberen;

import com.experitest.License.ErrorReporter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DriverLinkListener implements ActionListener {
	private UsbDriverVendor vendor;

	DriverLinkListener(InstallAppDialog dialog, UsbDriverVendor vendor) {	
		this.vendor = vendor;
	}

	public final void actionPerformed(ActionEvent e) {
		try {
			ErrorReporter.openURL(vendor.downloadUrl);
		} catch (Exception ex) {
			ErrorLogger.getInstance().logException(ex);
		}
			
	}
}
