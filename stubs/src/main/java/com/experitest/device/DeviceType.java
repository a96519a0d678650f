// Stand-in for the device library's device type: every constant the project names.
package com.experitest.device;

public enum DeviceType {
	ANDROID, ANDROID_EMULATOR, ANDROID_TABLET, ANDROID_VIRTUAL, ANDROID_WEAR, android, androidBrowser,
	IPHONE, IPAD, IPHONE_APP,
	WINDOWS_PHONE, BLACKBERRY, WINDOWS, DESKTOP, VNC, VARIANT, CLEARABLE, OTHER, UNKNOWN, NONE,
	FULL_CONTROL, BASIC_CONTROL, LIMITED_CONTROL, c, d, e, f
}
