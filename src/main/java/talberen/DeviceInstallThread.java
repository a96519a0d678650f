/*
 * Installs one application on one device for AppInstallThread and shows any failure in an error
 * dialog. It then removes its device from the shared pending list and notifies the shared lock,
 * which is how the waiting install thread learns this device is done.
 */
package talberen;

import talberen.app.DeviceApplication;
import com.experitest.device.Device2;

import java.util.ArrayList;

final class DeviceInstallThread extends Thread {
	
	private Device2 device;
	private DeviceApplication app;
	private ArrayList pendingDevices;
	private Object lock;
	private AppInstallThread installThread;

	DeviceInstallThread(AppInstallThread installThread, String name, DeviceApplication deviceApplication,
			Device2 device, ArrayList pendingDevices, Object installLock) {
		super(name);
		this.installThread = installThread;
		this.app = deviceApplication;
		this.device = device;
		this.pendingDevices = pendingDevices;
		this.lock = installLock;
	}

	@Override
	public final void run() {
		try {
			this.app.installOn(this.device);
			// Only reached when installOn returns normally.
			this.installThread.installed = true;
		} catch (Exception localException) {
			String message = localException.getMessage();
			// A full-storage failure gets localized text; any other exception message is appended
			// to the dialog text as it is.
			if ("INSTALL_FAILED_INSUFFICIENT_STORAGE".equals(message)) {
				message = UiUtils.getString("appManager.ErrorDialog.message3.2");
			}
			MessageDialogs.showError(UiUtils.getString("appManager.ErrorDialog.message3.1", this.device.getDeviceInfo()
					.getName())
					+ message, UiUtils.getString("appManager.ErrorDialog.title6"));
		}
		// Runs after success or a caught failure alike; the list change and notify both happen
		// while holding the lock the waiter uses.
		synchronized (this.lock) {
			this.pendingDevices.remove(this.device);
			this.lock.notifyAll();
		}
	}
}
