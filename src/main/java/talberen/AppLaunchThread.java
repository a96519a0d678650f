/*
 * Launches the selected application on each selected device at once, with one DeviceLaunchThread
 * per device, and waits up to 60 seconds. An AtomicInteger starting at the device count is shared
 * with the device threads, which each decrement it and notify the shared lock; run stops waiting
 * when it reaches zero. Only errors while starting the threads are reported here; each device
 * thread reports its own launch failure.
 */
package talberen;

import talberen.app.ApplicationManager;
import talberen.app.ApplicationTable;
import talberen.app.DeviceApplication;
import com.experitest.device.Device2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

final class AppLaunchThread extends Thread {

	private AppManagerDialog owner;

	private AppLaunchThread(AppManagerDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		int selectedRow;
		if ((selectedRow = this.owner.appTable.convertRowIndexToModel(this.owner.appTable.getSelectedRow())) >= 0) {
			DeviceApplication deviceApplication = ApplicationManager.getInstance().getApplication(selectedRow);
			try {
				ArrayList selectedDevices = ((ApplicationTable) this.owner.appTable).getSelectedDevices();
				// For example, with 3 devices the wait ends after the third decrement.
				AtomicInteger counter = new AtomicInteger(selectedDevices.size());
				Object launchLock = new Object();
				Iterator iterator = selectedDevices.iterator();
				while (iterator.hasNext()) {
					Device2 device = (Device2) iterator.next();
					DeviceLaunchThread deviceLaunchThread = new DeviceLaunchThread(AppLaunchThread.this, "Launch app on "
							+ device, device, deviceApplication, counter, launchLock);
					deviceLaunchThread.start();
				}
				long startTime = System.currentTimeMillis();
				// Timed waits recheck the counter every second, so a decrement whose notify came
				// before the wait still ends the loop.
				while ((System.currentTimeMillis() - startTime < 60000L) && (counter.get() != 0)) {
					synchronized (launchLock) {
						launchLock.wait(1000L);
					}
				}
			} catch (Exception localException1) {
				AppManagerDialog.log.warn(localException1.getMessage(), localException1);
				MessageDialogs.showError(UiUtils.getString("appManager.ErrorDialog.message6",
						localException1.getMessage()), UiUtils.getString("appManager.ErrorDialog.title9"));
			}
		}
	}

	// Package-visible way to reach the private constructor.
	AppLaunchThread(AppManagerDialog owner, byte unused) {
		this(owner);
	}

}
