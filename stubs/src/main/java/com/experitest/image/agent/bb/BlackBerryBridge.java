// Stand-in for the BlackBerry bridge: lists the BlackBerry stand-in devices of the stand-in devices file.
package com.experitest.image.agent.bb;

import java.util.ArrayList;
import java.util.List;

import com.experitest.device.AdbBridge;
import com.experitest.device.DeviceGenericInfo;
import com.experitest.device.DeviceType;

public class BlackBerryBridge {
	public static void initialize() {
		AdbBridge.getInstance().reset();
	}

	/** Each device as {id, name}. */
	public static List<String[]> listDevices() {
		List<String[]> devices = new ArrayList<>();
		for (DeviceGenericInfo info : AdbBridge.getInstance().getConnected(DeviceType.BLACKBERRY)) {
			devices.add(new String[] { info.serialNumber, info.name });
		}
		return devices;
	}
}
