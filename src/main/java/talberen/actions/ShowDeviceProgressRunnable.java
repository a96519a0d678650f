/*
 * Shows the indeterminate progress dialog for one opening device, run later on the event thread by
 * OpenDeviceAction.
 */
package talberen.actions;

import talberen.ProgressDialog;
import talberen.UiUtils;

import com.experitest.device.Device2;

/**
 * Show device progress dialog
 */
final class ShowDeviceProgressRunnable implements Runnable {
	private ProgressDialog dialog;
	private Device2 device;

	/**
	 * This runnable shows "loading" dialog
	 */
	ShowDeviceProgressRunnable(OpenDeviceAction openDeviceAction, Device2 device, ProgressDialog dialog) {
		this.device = device;
		this.dialog = dialog;
	}

	/**
	 * Show progress dialog
	 */
	@Override
	public final void run() {
		// Checked under the class lock that markClosed uses: if the worker already finished, the
		// dialog stays hidden.
		synchronized(OpenDeviceAction.class) {
			if (OpenDeviceAction.openDevices.contains(this.device)) {
				this.dialog.setIndeterminate(true);
				this.dialog.setTitle(UiUtils.getString("open.Device.ProgressDialog.title"));
				this.dialog.setVisible(true);
			}
		}
	}
}
