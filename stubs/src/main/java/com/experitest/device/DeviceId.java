// Stand-in for the device library's device identity: name, serial, platform, host and how it connects.
package com.experitest.device;

import com.experitest.device.ios.ConnectionType;

import talberen.IPhoneDeviceDialog;

public class DeviceId {
	public String name;
	public String serialNumber;
	public DeviceType platform;
	public String host;
	public String remoteAgent;
	public ConnectionType connectionType;
	public String wpIdentifier;
	public Boolean emulator;
	public boolean online;

	public String getName() {
		return name != null ? name : serialNumber;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return 0;
	}

	public String getCloudHost() {
		return host;
	}

	public ConnectionType getConnectionType() {
		return connectionType;
	}

	public boolean isEmulator() {
		return emulator != null && emulator;
	}

	public boolean isOnline() {
		return online;
	}

	// A device is remote when it is reached through a host other than this machine (the iOS dialogs
	// save their USB text as the host of a local device).
	public boolean isRemote() {
		return host != null && !host.isEmpty() && !host.startsWith("127.0.0.1") && !host.equals("localhost")
				&& !host.equals(IPhoneDeviceDialog.usbHost);
	}

	// No device is licensed here.
	public boolean isLicensed() {
		return false;
	}
}
