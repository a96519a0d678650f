// Stand-in for the device library's iOS agent client: answers from the device's installed applications.
package com.experitest.device.ios;

import com.experitest.device.Device;
import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceRegistry;

public class IosAgentClient {
	private final Device2 device;

	private IosAgentClient(Device2 device) {
		this.device = device;
	}

	public static IosAgentClient forSerial(String serial) {
		Device2 d = DeviceManager.getInstance().findDevice(serial);
		return new IosAgentClient(d != null ? d : DeviceRegistry.getInstance().find(serial));
	}

	public boolean isInstalled(String id) {
		return device instanceof Device && ((Device) device).isInstalled(id);
	}
}
