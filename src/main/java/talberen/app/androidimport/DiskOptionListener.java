/*
 * Choosing the disk radio button clears the device button; together with its twin listener, this
 * keeps exactly one source selected.
 */
package talberen.app.androidimport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DiskOptionListener implements ActionListener {
	private ImportSourceDialog dialog;


	DiskOptionListener(ImportSourceDialog dlog) {
		dialog = dlog;
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.deviceRadio.setSelected(false);
		dialog.diskRadio.setSelected(true);
	}
}
