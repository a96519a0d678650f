// Stand-in for the iOS bridge: lists the iOS stand-in devices of the stand-in devices file, on any host.
package com.experitest.image.agent.iphone.iosbridge;

import java.util.ArrayList;
import java.util.List;

import com.experitest.device.AdbBridge;
import com.experitest.device.DeviceGenericInfo;
import com.experitest.device.DeviceType;

public class IosBridge {
	private static final IosBridge instance = new IosBridge();
	/** Serial numbers of the connected iOS devices; devices and connectedDevices are the same list. */
	public final List<String> deviceIds = new ArrayList<>();
	public final List<String> devices = deviceIds;
	public final List<String> connectedDevices = deviceIds;

	public static IosBridge getInstance() {
		return instance;
	}

	public static void start() {
		instance.refresh();
	}

	public synchronized void refresh() {
		deviceIds.clear();
		for (DeviceGenericInfo info : AdbBridge.getInstance().getConnected(DeviceType.IPHONE, DeviceType.IPAD)) {
			deviceIds.add(info.serialNumber);
		}
	}

	public synchronized void close() {
		deviceIds.clear();
	}
}
