/*
 * Choosing the device radio button clears the disk button, so the two choices stay exclusive
 * without a ButtonGroup.
 */
package talberen.app.androidimport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeviceOptionListener implements ActionListener {
	private ImportSourceDialog dialog;


	DeviceOptionListener(ImportSourceDialog dlog) {
		dialog = dlog;
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.deviceRadio.setSelected(true);
		dialog.diskRadio.setSelected(false);
	}
}
