// Stand-in for the image library's icons of device types.
package com.experitest.image.manual.types;

import com.experitest.device.DeviceType;

public class DeviceTypeIcons {
	private static final DeviceTypeIcons INSTANCE = new DeviceTypeIcons();

	public static DeviceTypeIcons getInstance() {
		return INSTANCE;
	}

	public static String getIconPath(DeviceType type) {
		String name = type.name().toUpperCase();
		if (name.contains("ANDROID")) {
			return "/talberen/resources/android";
		}
		if (name.contains("IOS") || name.contains("IPHONE") || name.contains("IPAD")) {
			return "/talberen/resources/iosbridge";
		}
		if (type == DeviceType.BLACKBERRY) {
			return "/talberen/resources/z_bb";
		}
		if (type == DeviceType.WINDOWS_PHONE) {
			return "/talberen/resources/wp8";
		}
		return "/talberen/resources/device_function_icon_stub";
	}
}
