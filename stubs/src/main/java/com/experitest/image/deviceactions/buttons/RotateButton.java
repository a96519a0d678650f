// Stand-in for the device screen's rotate button: a key button sending the rotate key.
package com.experitest.image.deviceactions.buttons;

import com.experitest.device.Device2;
import com.experitest.image.agent.android.adb.screen.ui.ScreenKeys;

public class RotateButton extends KeyButton {
	public RotateButton(Device2 device, ScreenKeys key) {
		super(device, key);
	}
}
