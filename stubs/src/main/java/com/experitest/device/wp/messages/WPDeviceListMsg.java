// Stand-in for the device library's Windows Phone device list message.
package com.experitest.device.wp.messages;

import java.util.List;

import com.experitest.device.DeviceGenericInfo;

public class WPDeviceListMsg {
	private final List<DeviceGenericInfo> devices;

	public WPDeviceListMsg(List<DeviceGenericInfo> devices) {
		this.devices = devices;
	}

	public List<DeviceGenericInfo> getDevices() {
		return devices;
	}
}
