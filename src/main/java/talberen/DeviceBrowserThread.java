/*
 * Runs one device's browser launch on its own named thread. It reads the URL prefix, URL field and
 * browser check box from the dialog held by its worker.
 */
package talberen;

import com.experitest.License.ErrorReporter;
import com.experitest.device.Device;
import com.experitest.device.Device2;

final class DeviceBrowserThread extends Thread
{

	private Device2 device;
	private BrowserLaunchWorker worker;
	
	DeviceBrowserThread(BrowserLaunchWorker worker, String name, Device2 device){
		super(name);
		this.worker = worker;
		this.device = device;
	}
	
	@Override
	public void run() {
		BrowserLaunchDialog.log.debug("Launching the browser");
		// Reports an error when a Device lacking browser support is asked for a browser; the
		// launch below still runs afterwards.
		if ((device instanceof Device) && (!((Device)device).supportsBrowser()) && worker.controller.browserCheckBox.isSelected()){
			ErrorReporter.reportError(UiUtils.getString("launch.browser.ios.error.message"), 
					UiUtils.getString("launch.browser.ios.error.title"));
		}
		// The URL is the prefix followed by the field text, and the device is opened only after
		// the browser launch call.
		device.launchBrowser(worker.controller.prefix + worker.controller.urlField.getText(), true, true);
		device.openDevice();
	}
	
}
