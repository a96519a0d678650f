// Stand-in for the image library's manager of the devices' participation modes: sets a device's mode.
package com.experitest.image.session.mode;

import com.experitest.device.Device2;

public class ModeManager {
	private static final ModeManager INSTANCE = new ModeManager();

	public static ModeManager getInstance() {
		return INSTANCE;
	}

	public void setMode(Device2 device, ParticipationMode mode) {
		synchronized (ModeLock.class) {
			device.mode = mode;
		}
	}

	public String getIconPath(ParticipationMode mode) {
		return "/talberen/resources/mode_" + mode.name().toLowerCase();
	}
}
