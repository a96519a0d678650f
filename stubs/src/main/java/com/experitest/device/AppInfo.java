// Stand-in for the device library's application info: the platform an application is for.
package com.experitest.device;

public interface AppInfo {
	DeviceType getDeviceType();
}
