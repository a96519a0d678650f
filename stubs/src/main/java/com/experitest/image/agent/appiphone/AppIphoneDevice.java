// Stand-in for the agent's iOS device reached through an application: a device library stand-in device.
package com.experitest.image.agent.appiphone;

import com.experitest.device.Device;
import com.experitest.device.DeviceType;
import com.experitest.device.ios.ConnectionType;

import talberen.DeviceProfile;

public class AppIphoneDevice extends Device {
	public AppIphoneDevice(DeviceProfile profile) {
		super(profile);
	}

	/** iPad for a device whose model says so, else iPhone. */
	public ConnectionType getConnectionType() {
		String model = getGenericInfo() != null ? getGenericInfo().getModel() : null;
		return getDeviceType() == DeviceType.IPAD || (model != null && model.toLowerCase().contains("ipad"))
				? ConnectionType.IPAD : ConnectionType.IPHONE;
	}
}
