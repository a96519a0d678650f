// Stand-in for the Windows Phone connectivity monitor: marks Windows Phone devices online while the stand-in devices file lists them.
package com.experitest.image.agent.wp.connectivity;

import com.experitest.device.AdbBridge;
import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceStatus;
import com.experitest.image.agent.wp.WpDevice;

public class WindowsPhoneConnectivityMonitor {
	public boolean scheduled;

	public void check() {
		for (Device2 device : DeviceManager.getInstance().devices) {
			if (device instanceof WpDevice) {
				boolean listed = AdbBridge.getInstance().find(device.getProfile().getSerialNumber()) != null;
				DeviceStatus status = listed ? DeviceStatus.ONLINE : DeviceStatus.OFFLINE;
				if (device.status != status) {
					device.setStatus(status);
				}
			}
		}
	}
}
