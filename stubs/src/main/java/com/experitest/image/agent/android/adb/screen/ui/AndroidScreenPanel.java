// Stand-in for the Android device's screen panel, whose image is shown at scale.
package com.experitest.image.agent.android.adb.screen.ui;

import com.experitest.device.Device2;

import talberen.model.Platform;
import talberen.panels.DeviceScreenFrame;

public class AndroidScreenPanel extends ScreenPanel {
	public double scale = 1.0;

	public AndroidScreenPanel(DeviceScreenFrame frame, Device2 device, Platform platform) {
		super(frame, device, platform);
	}
}
