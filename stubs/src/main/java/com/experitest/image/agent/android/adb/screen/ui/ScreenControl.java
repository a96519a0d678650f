// Stand-in for the device screen's control commands, each with the device types that have it, its text key and icon.
package com.experitest.image.agent.android.adb.screen.ui;

import com.experitest.device.DeviceType;

public enum ScreenControl {
	HOME("home", false), BACK("back", false), RECENT_APPS("recent_apps", false), ROTATE_LEFT("rotate", false),
	ROTATE_RIGHT("rotate", false), STANDARD("standard", false), ALTERNATE("alternate", false),
	// the controls of the remote-controlled desktop devices
	a("a", true), b("b", true), e("e", true);

	/** null: every device type. */
	public final DeviceType[] supportedTypes;
	/** The text key is keyPrefix and the lower-case name. */
	public final String keyPrefix = "screenControl.";
	public final String iconPath;

	ScreenControl(String icon, boolean controlledOnly) {
		iconPath = "/talberen/resources/ico_" + icon;
		supportedTypes = controlledOnly
				? new DeviceType[] { DeviceType.FULL_CONTROL, DeviceType.BASIC_CONTROL, DeviceType.LIMITED_CONTROL } : null;
	}
}
