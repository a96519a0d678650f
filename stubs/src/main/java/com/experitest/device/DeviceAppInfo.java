// Stand-in for the device library's named application info.
package com.experitest.device;

public interface DeviceAppInfo {
	String getName();
}
