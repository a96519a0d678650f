// Stand-in for the device library's registry of devices found but not added, and of device descriptions.
package com.experitest.device;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceRegistry {
	private static final DeviceRegistry instance = new DeviceRegistry();
	private final List<Device2> found = new CopyOnWriteArrayList<Device2>();

	public static DeviceRegistry getInstance() {
		return instance;
	}

	public void add(Device2 device) {
		if (device != null && !found.contains(device)) {
			found.add(device);
		}
	}

	public void addDevice(Device2 device) {
		add(device);
	}

	public void release(Device2 device) {
		found.remove(device);
	}

	public Device2 find(String serial) {
		for (Device2 device : found) {
			if (serial.equals(device.getProfile().getSerialNumber())) {
				return device;
			}
		}
		return null;
	}

	// The devices found and the devices added, whatever the flag.
	public Device2[] getDevices(boolean flag) {
		List<Device2> all = new CopyOnWriteArrayList<Device2>(found);
		all.addAll(DeviceManager.getInstance().devices);
		return all.toArray(new Device2[0]);
	}

	// No device (support data without one) has no info.
	public DeviceGenericInfo getGenericInfo(Device2 device) {
		return device == null ? null : device.getGenericInfo();
	}

	public DeviceGenericInfo getInfo(Device2 device) {
		return device.getGenericInfo();
	}

	public DeviceGenericInfo getDeviceInfo(Device2 device) {
		return device.getGenericInfo();
	}
}
