// Stand-in for the device library's start-up of the device bridges: reads the stand-in devices file.
package com.experitest.device;

public class DeviceInitializer {
	public static void initialize() {
		AdbBridge.getInstance().getConnected();
	}
}
