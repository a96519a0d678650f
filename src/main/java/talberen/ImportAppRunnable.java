/*
 * Picks the import route for an application once it runs. A local Android device opens the modal
 * import-source dialog, and every other case imports from disk through the manager reached via the
 * listener's owner.
 */
package talberen;

import com.experitest.device.Device2;

import talberen.app.androidimport.ImportSourceDialog;
import talberen.app.controller.ApplicationController;

import javax.swing.JTable;

final class ImportAppRunnable implements Runnable {

	private ImportAppListener host;

	ImportAppRunnable(ImportAppListener deferredActionListener) {
		host = deferredActionListener;
	}

	@Override
	public final void run() {
		JTable t = host.owner.appTable;

		Device2 d = talberen.app.ApplicationTable.getSelectedDevice();

		// A null device fails the instanceof test, so having no selected device also falls through
		// to disk import, as does a remote Android device.
		if ((d == null || !d.getConnection().isRemote()) && (d instanceof com.experitest.device.AndroidDevice)) {
			ImportSourceDialog dlg = new ImportSourceDialog(ApplicationController.getInstance().getFrame(), true);
			dlg.setVisible(true);
		} else {
			host.owner.importFromDisk();
		}

	}

}
