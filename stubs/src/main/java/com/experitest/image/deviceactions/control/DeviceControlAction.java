// Stand-in for a device control button's action: a click sends the control to the (stand-in) device, which keeps it.
package com.experitest.image.deviceactions.control;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import com.experitest.device.Device2;
import com.experitest.image.agent.android.adb.screen.ui.ScreenControl;

public class DeviceControlAction {
	public final Device2 device;
	public final ScreenControl control;
	private boolean enabled = true;
	public final MouseListener mouseListener = new MouseAdapter() {
		@Override
		public void mouseClicked(MouseEvent e) {
			if (enabled) {
				device.setProperty("control.sent", control.name());
			}
		}
	};

	public DeviceControlAction(Device2 device, ScreenControl control) {
		this.device = device;
		this.control = control;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
