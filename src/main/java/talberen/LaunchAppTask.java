/*
 * Launches an application on the app manager dialog's device while an indeterminate progress
 * dialog is shown over the main frame. The title depends on the device: an Android watch gets its
 * own text, and any other device, or no device, gets the general launch title. An AppLaunchThread
 * does the work, and a DialogDisposeThread receives both the progress dialog and that thread; both
 * threads are started before the dialog is shown.
 */
package talberen;

import com.experitest.device.DeviceCategories;

import talberen.app.controller.ApplicationController;

final class LaunchAppTask implements Runnable {
	private LaunchAppActionListener listener;

	LaunchAppTask(LaunchAppActionListener listener) {
		this.listener = listener;
	}

	public final void run() {
		ProgressDialog pd = new ProgressDialog(ApplicationController
				.getInstance().getFrame(), true, true);
		pd.setIndeterminate(true);

		if (this.listener.target.getDevice() != null) {
			DeviceProfile profile = this.listener.target.getDevice().getProfile();
			if (profile.category
					.equals(DeviceCategories.ANDROID_WATCH)) {
				pd.setTitle(UiUtils
						.getString("appManager.ProgressDialog.android.watch.launchApplication"));
			} else {
				pd.setTitle(UiUtils
						.getString("appManager.ProgressDialog.title1"));
			}
		} else {
			pd.setTitle(UiUtils.getString("appManager.ProgressDialog.title1"));
		}

		Thread launchThread = new AppLaunchThread(this.listener.target, (byte) 0);
		launchThread.start();
		new DialogDisposeThread(pd, launchThread).start();

		pd.setVisible(true);
	}
}
