/*
 * Launches one application on one device for AppLaunchThread. On Android devices it first reads
 * the installed package list through the shell and installs the app when needed. Whatever the
 * outcome, it decrements the shared counter and notifies the shared lock so the waiting thread
 * counts this device as done.
 */
package talberen;

import talberen.app.DeviceApplication;
import com.experitest.device.AndroidDevice;
import com.experitest.device.Device2;
import com.experitest.device.instrumentation.android.InstrumentationPackages;

import java.util.concurrent.atomic.AtomicInteger;

final class DeviceLaunchThread extends Thread {
	
	private Device2 device;
	private DeviceApplication app;
	private AtomicInteger remaining;
	private Object lock;

	DeviceLaunchThread(AppLaunchThread owner, String name, Device2 device,
			DeviceApplication deviceApplication, AtomicInteger counter,
			Object launchLock) {
		super(name);
		this.device = device;
		this.app = deviceApplication;
		this.remaining = counter;
		this.lock = launchLock;
	}

	@Override
	public final void run() {
		try {
			String packageName;
			if ((this.device instanceof AndroidDevice)) {
				AndroidDevice androidDevice = (AndroidDevice) this.device;
				boolean needInstall = false;
				packageName = this.app.getPackageName();
				// The listing is searched as plain text; each name is matched with NEWLINE
				// appended so that a longer name merely starting with packageName is not taken as
				// installed, and null output counts as not installed.
				String allPackages = androidDevice
						.runShellCommand("pm list packages", 10000);
				// Install unless both the package and its instrumented counterpart are present.
				if ((allPackages == null)
						|| (!allPackages.contains(packageName
								+ AndroidDevice.NEWLINE))) {
					needInstall = true;
				} else if (!allPackages.contains(InstrumentationPackages.getInstrumentedPackageName(packageName)
						+ AndroidDevice.NEWLINE)) {
					needInstall = true;
				}
				if (needInstall) {
					this.app.installOn(this.device);
				}
			}
			// Every device type is launched; non-Android devices skip the install check.
			this.app.launchOn(this.device);
		} catch (Exception localException) {
			// Install and launch failures both end here, with no retry.
			MessageDialogs.showError(UiUtils.getString("appManager.ErrorDialog.message5",
					this.app.toString(), this.device.getDeviceInfo().getName()), UiUtils
					.getString("appManager.ErrorDialog.title8"));
			AppManagerDialog.log.warn(localException.getMessage(), localException);
		}
		// Decremented before the notify so the woken waiter sees the new count; reached even after
		// a failure because the exception is caught.
		this.remaining.decrementAndGet();
		synchronized (this.lock) {
			this.lock.notifyAll();
		}
	}
}
