/*
 * Releases runtime resources on exit: the web server, the tray icon, every device, the iOS bridge,
 * the local driver outside manual mode, and the temp folder. Each step has its own try block, so a
 * failure is logged and the later steps still run.
 */
package talberen.actions;

import talberen.TalbeRenApp;
import talberen.app.tray.TrayManager;
import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.image.agent.AgentManager;
import com.experitest.image.agent.LocalDriver;
import com.experitest.image.agent.iphone.iosbridge.IosBridge;
import com.experitest.utils.AppPaths;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

final class ResourceCleanupThread extends Thread{
	ResourceCleanupThread(ExitAction exitAction, String name) {
		super(name);
	}

	public final void run() {

		try{
			AgentManager.getInstance().shutDownWebServer();
		}catch (Exception e) {
			ExitAction.log.error(e);
		}

		try {

			//Remove tray
			TrayManager.getInstance().remove();
		} catch (Exception e) {
			ExitAction.log.error(e);
		}

		try {

			//close all devices
			final DeviceManager deviceManager = DeviceManager.getInstance();
			// The raw cast lets the device list be read as Device2. Each device's executor is shut
			// down in the finally block even when close throws.
			for (Device2 device : (List<Device2>) (List) deviceManager.devices) {
				try {
					device.close();
				} catch (Exception e) {
					ExitAction.log.error(e);
				} finally {
					device.executor.shutdownNow();
				}
			}
			// The device list is replaced with an empty one after every device is closed.
			deviceManager.devices = new ArrayList<>();

			//close io bridge
			IosBridge.getInstance().close();
		} catch (Exception e) {
			ExitAction.log.error(e);
		}

		try {

			//Close the local driver
			if (!TalbeRenApp.manualMode) {
				LocalDriver.getInstance();
				LocalDriver.close();
			}
		} catch (Exception e) {
			ExitAction.log.error(e);
		}

		try {

			//Delete temp folder
			FileUtils.deleteQuietly(AppPaths.TEMP_DIR);
		}
		catch (Throwable e) {
			ExitAction.log.error(e);
		}
	}
}
