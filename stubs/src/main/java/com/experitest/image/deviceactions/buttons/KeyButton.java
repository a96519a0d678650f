// Stand-in for the device screen's key button: a click sends its key to the (stand-in) device, which keeps it.
package com.experitest.image.deviceactions.buttons;

import javax.swing.JButton;

import com.experitest.device.Device2;
import com.experitest.image.agent.android.adb.screen.ui.ScreenKeys;

public class KeyButton extends JButton {
	public final Device2 device;
	public final ScreenKeys key;

	public KeyButton(Device2 device, ScreenKeys key) {
		this.device = device;
		this.key = key;
		addActionListener(e -> send());
	}

	public void send() {
		device.setProperty("key.sent", key.name());
	}
}
