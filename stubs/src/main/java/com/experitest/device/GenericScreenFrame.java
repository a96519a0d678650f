// Stand-in for the device library's screen window: the studio's DeviceScreenFrame showing the stand-in device's blank screen.
package com.experitest.device;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;
import javax.swing.JPanel;

import talberen.panels.DeviceScreenFrame;

public class GenericScreenFrame extends DeviceScreenFrame {
	boolean built;

	public GenericScreenFrame(Device2 device) {
		super(device, device.getPlatform());
		setTitle(device.getName());
		// the screen is shown scaled to the toolbar's width unless the device sets its own rate
		if (device.getProperty("screen.size") == null) {
			screenPanel.screenRate = Math.min(1.0, 240.0 / screenPanel.deviceSize.width);
		}
	}

	// Lays the window out once, as the library's frames do before their first show.
	void build() {
		if (!built) {
			built = true;
			initialize();
			buildLayout();
			addListeners();
			addDeviceCloseListener(device);
			buildPopupMenu();
		}
	}

	public String getDeviceName() {
		return device.getName();
	}

	public MouseAdapter createMouseAdapter() {
		return new MouseAdapter() {
		};
	}

	public ActionListener createActionListener() {
		return e -> { };
	}

	public JComponent createFooter() {
		for (JComponent c : new JComponent[] { homeButton, rotateButton, keyboardButton, logButton, null, zoomToggle,
				alwaysOnTopToggle }) {
			if (c == null) {
				toolBar.addSeparator();
			} else {
				toolBar.add(c);
			}
		}
		// the rest sit in the "More Actions" menu
		buttons.add(captureButton);
		buttons.add(networkButton);
		JPanel footer = new JPanel(new BorderLayout());
		footer.add(modeButtons, BorderLayout.NORTH);
		footer.add(toolBar, BorderLayout.CENTER);
		return footer;
	}

	// Named by the device's key, e.g. "adb:name", which follows a rename.
	public String getName() {
		return device == null ? super.getName() : device.getProfile().toString();
	}

	public String toString() {
		return getName();
	}
}
