// Stand-in for the device library's device listener: what DeviceManager tells of its devices.
package com.experitest.device;

public interface DeviceListener {
	default void onDeviceStateChanged(Device2 device, DeviceStatus status) {
	}

	default void onDevicesChanged() {
	}

	default void onDeviceAdded(Device2 device) {
	}

	default void onDeviceRemoved(Device2 device) {
	}
}
