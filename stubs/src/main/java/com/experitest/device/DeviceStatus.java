// Stand-in for the device library's device status: every constant the project names.
package com.experitest.device;

public enum DeviceStatus {
	ONLINE, OFFLINE, CONNECTED, DISCONNECTED, AVAILABLE, ACTIVE, BUSY, IN_USE, OPENED, RESERVED,
	REMOTE, TETHERED, EMULATOR, UNAUTHORIZED, ERROR, j;

	// the text shown for the status; the devices table sorts by reading it back with valueOf
	public final String displayValue = name();
}
