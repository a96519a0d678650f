// Stand-in for the agent's Windows Phone device: a device library stand-in device.
package com.experitest.image.agent.wp;

import java.io.File;

import com.experitest.device.Device;

import talberen.DeviceProfile;

public class WpDevice extends Device {
	private static volatile boolean enabled;
	private static volatile boolean discovering;

	public WpDevice(DeviceProfile profile) {
		super(profile);
	}

	public static void setEnabled(boolean value) {
		enabled = value;
	}

	public static void initialize() {
		WPDeviceManager.getInstance();
	}

	/** Discovery lists the stand-in devices; only an enabled device type discovers. */
	public static void startDiscovery() {
		discovering = enabled;
	}

	static boolean isDiscovering() {
		return discovering;
	}

	/** Windows Phone packages: .xap and .appx. */
	public static boolean isApplicationFile(String name) {
		String lower = name.toLowerCase();
		return lower.endsWith(".xap") || lower.endsWith(".appx");
	}

	/** The package is installed as it is. */
	public static File prepareApplication(File file) {
		return file;
	}
}
