// Stand-in for the device library's device categories.
package com.experitest.device;

public enum DeviceCategories {
	DEFAULT, PRIMARY, SECONDARY, NATIVE_ONLY, ANDROID_WATCH, CLOUD_CATEGORY;

	public static DeviceCategories parse(String s) {
		for (DeviceCategories c : values()) {
			if (c.name().equalsIgnoreCase(s)) {
				return c;
			}
		}
		return DEFAULT;
	}
}
