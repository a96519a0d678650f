/*
 * Carries out the OK choice in the import-source dialog: the disk option hands over to the app
 * manager's disk import, and the device option opens the Android import dialog for the device
 * selected in the application table.
 */
package talberen.app.androidimport;

import com.experitest.device.Device2;

import talberen.AppManagerDialog;
import talberen.app.ApplicationTable;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportActionListener implements ActionListener {
	private ImportSourceDialog dialog;


	ImportActionListener(ImportSourceDialog dlog) {
		this.dialog = dlog;
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		Device2 dev;
		AndroidImportDialog aid;


		if (dialog.diskRadio.isSelected()) {
			AppManagerDialog manager = AppManagerDialog.getInstance();
			// The source dialog is hidden before the next step starts, and it is disposed only
			// after that step returns.
			dialog.setVisible(false);
			manager.importFromDisk();
			dialog.dispose();
		} else {
			AppManagerDialog.getInstance();
			dialog.setVisible(false);
			dev = ApplicationTable.getSelectedDevice();
			aid = new AndroidImportDialog(ApplicationController.getInstance().getFrame(), true, dev);
			aid.setVisible(true);

			dialog.dispose();
		}
	}
}
