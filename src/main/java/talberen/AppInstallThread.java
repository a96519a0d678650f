/*
 * Installs the application selected in the owner's table on every selected device at once, with
 * one DeviceInstallThread per device, then waits up to 60 seconds for them. The device threads
 * share the selected-device list and one lock object with run: each removes its device and
 * notifies, and run stops waiting once the list is empty. The installed flag, set by any device
 * thread that succeeds, decides whether the user is offered a launch through the parent dialog's
 * launch button.
 */
package talberen;

import talberen.app.ApplicationManager;
import talberen.app.ApplicationTable;
import talberen.app.DeviceApplication;
import com.experitest.device.Device2;

import java.util.ArrayList;
import java.util.Iterator;

final class AppInstallThread extends Thread {

	private final ProgressDialog dialog;
	private AppManagerDialog owner;
	private AppManagerDialog parent = null;
	/**
	 * Set to true by any device thread whose install succeeds and never reset; run reads it once,
	 * after the wait loop.
	 */
	boolean installed = false;

	public AppInstallThread(AppManagerDialog owner, ProgressDialog dialog, AppManagerDialog parent) {
		this.owner = owner;
		this.dialog = dialog;
		this.parent = parent;
	}

	@Override
	public final void run() {
		int selectedRow;
		DeviceApplication appToInstall;
		// The view row is converted to model order because the application manager is indexed in
		// model order; a negative index ends the thread with nothing done.
		if ((selectedRow = this.owner.appTable.convertRowIndexToModel(this.owner.appTable.getSelectedRow())) >= 0) {
			appToInstall = ApplicationManager.getInstance().getApplication(selectedRow);
		} else {
			return;
		}
		try {
			if (this.dialog.isCancelled()) {
				return;
			}
			ArrayList selectedDevices = ((ApplicationTable) this.owner.appTable).getSelectedDevices();
 
			Object installLock = new Object();
			// The suffix passed into the confirmation message depends only on whether more than
			// one device was selected.
			String multi = selectedDevices.size() > 1 ? "s?" : "?";
			// A copy is walked, as the device threads remove their device from the shared list
			// while the threads are still being started.
			Iterator iterator = new ArrayList(selectedDevices).iterator();
			while (iterator.hasNext()) {
				Device2 device = (Device2) iterator.next();
				DeviceInstallThread deviceInstallThread = new DeviceInstallThread(AppInstallThread.this, "Install app on " + device,
						appToInstall, device, selectedDevices, installLock);
				deviceInstallThread.start();
			}
			long startTime = System.currentTimeMillis();
			// One-second timed waits let the loop recheck both the deadline and the list size even
			// if a notify came before the wait began; after 60 seconds it goes on whether or not
			// every device has finished.
			while ((System.currentTimeMillis() - startTime < 60000L) && (selectedDevices.size() != 0)) {
				synchronized (installLock) {
					installLock.wait(1000L);
				}
			}
			// The launch offer needs at least one successful install and an enabled launch button;
			// answer 0 closes the progress dialog before clicking launch.
			if ((this.installed) && (this.parent.launchButton.isEnabled())) {
				int result = MessageDialogs.askConfirmWithOptions(UiUtils.getString("appManager.ConfirmDialog.message4",
						multi), UiUtils.getString("appManager.ConfirmDialog.title"), 0);
				if (result == 0) {
					this.dialog.dispose();
					this.parent.launchButton.doClick();
				}
			}
		} catch (Throwable localThrowable) {
			// Any Throwable, including an interrupt during the wait, ends here and shows one
			// generic error.
			AppManagerDialog.log.error("Error during installation ", localThrowable);
			MessageDialogs.showError(UiUtils.getString("appManager.ErrorDialog.message4"),
					UiUtils.getString("appManager.ErrorDialog.title7"));
		}
	}
}
