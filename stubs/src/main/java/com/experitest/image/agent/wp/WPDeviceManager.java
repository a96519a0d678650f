// Stand-in for the Windows Phone device manager: lists the Windows Phone stand-in devices of the stand-in devices file.
package com.experitest.image.agent.wp;

import java.util.ArrayList;

import com.experitest.device.AdbBridge;
import com.experitest.device.DeviceType;
import com.experitest.device.wp.messages.WPDeviceListMsg;

public class WPDeviceManager {
	private static final WPDeviceManager instance = new WPDeviceManager();

	public static WPDeviceManager getInstance() {
		return instance;
	}

	/** Empty until discovery has started. */
	public WPDeviceListMsg getDeviceList() {
		return new WPDeviceListMsg(WpDevice.isDiscovering() ? AdbBridge.getInstance().getConnected(DeviceType.WINDOWS_PHONE)
				: new ArrayList<>());
	}
}
