/*
 * Launches browsers on devices in the background by starting one DeviceBrowserThread per device of
 * the BrowserLaunchDialog, all at once. It then joins them against a shared one-minute deadline.
 * Devices whose threads are still alive are interrupted and named together in one error report.
 * When the work ends, done disposes the progress dialog.
 */
package talberen;

import com.experitest.License.ErrorReporter;
import com.experitest.device.Device2;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingWorker;

final class BrowserLaunchWorker extends SwingWorker
{
	private ProgressDialog dialog;
	final BrowserLaunchDialog controller;
	
	public BrowserLaunchWorker(BrowserLaunchDialog dialog, ProgressDialog progDialog) {
		this.controller = dialog;
		this.dialog = progDialog;
	}
	private Void launchDevices() {
		try {
			HashMap<Thread, Device2> threadDeviceMapping = new HashMap<Thread, Device2>();
			
			for (Device2 device : controller.devices) {
				Thread startDeviceBrowserThread = new DeviceBrowserThread(this, "luanch.device."+device.getDevice().getName(), device);
				threadDeviceMapping.put(startDeviceBrowserThread, device);
				startDeviceBrowserThread.start();
			}
			
			// One deadline is shared by all joins rather than a full minute per thread.
			long driverEnd = System.currentTimeMillis() + (1 * 60 * 1000);
			for (Thread thread: threadDeviceMapping.keySet()) {
				// join(0) would wait forever, so once the deadline has passed each remaining
				// thread gets 1 ms. For example, if the first join returns after 40 s, the next
				// waits at most about 20 s.
				long timeout = 1;
				if (driverEnd > System.currentTimeMillis()){
					timeout = driverEnd - System.currentTimeMillis();
				}
				thread.join(timeout);
			}
			String hungDevicesNames = "";
			for (Map.Entry<Thread, Device2> threadAndDevice : threadDeviceMapping.entrySet()) {
				if (threadAndDevice.getKey().isAlive()) {
					// Each hung name is prefixed with a newline, so an empty string means no
					// thread was still alive.
					hungDevicesNames += "\n" + threadAndDevice.getValue().getDevice().getName();
					threadAndDevice.getKey().interrupt();
				}
			}
			
			if (!hungDevicesNames.equals("")) {
				String errorMessage = UiUtils.getString("launch.browser.error.dialog.message",hungDevicesNames);
				ErrorReporter.reportError(errorMessage,UiUtils.getString("launch.browser.error.dialog.title"));
				BrowserLaunchDialog.log.debug(errorMessage);
			}
			
		} catch (Exception e) {
			// Any failure is only logged at debug level, and the worker still returns null.
			BrowserLaunchDialog.log.debug(e.getMessage());
		}
		return null;
	}
	
	@Override
	protected void done() {
		// Runs however doInBackground ended, so the progress dialog is disposed after a failure
		// too.
		this.dialog.dispose();
		super.done();
	}
	@Override
	protected Object doInBackground() {
		return launchDevices();
	}
}
