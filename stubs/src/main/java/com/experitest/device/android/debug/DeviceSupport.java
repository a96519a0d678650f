// Stand-in for the device library's Android debug support check.
package com.experitest.device.android.debug;

import com.experitest.device.AndroidDevice;
import com.experitest.device.Device2;

public class DeviceSupport {
	public static boolean isDebuggable(Device2 device) {
		return device instanceof AndroidDevice && device.isOnline();
	}
}
