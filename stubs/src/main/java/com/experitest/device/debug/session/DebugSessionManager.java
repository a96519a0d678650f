// Stand-in for the device library's debug session manager: one device debugged at a time, kept in memory.
package com.experitest.device.debug.session;

import com.experitest.device.Device2;

public class DebugSessionManager {
	private static final DebugSessionManager instance = new DebugSessionManager();
	public DebugSessionListener listener;
	private Device2 debugged;

	public static DebugSessionManager getInstance() {
		return instance;
	}

	// A device can be debugged when it is online and no other device is under debug.
	public static boolean canDebug(Device2 device) {
		Device2 current = instance.debugged;
		return device != null && device.isOnline() && (current == null || current == device);
	}

	public synchronized boolean isDebugging(Device2 device) {
		return device != null && debugged == device;
	}

	public synchronized boolean isUnderDebug(String serial) {
		return debugged != null && serial != null && serial.equals(debugged.getInfo().getSerialNumber());
	}

	public synchronized void startDebug(Device2 device) {
		if (!canDebug(device)) {
			throw new IllegalStateException("Debugging is not available for this device");
		}
		debugged = device;
		fire(device);
	}

	public synchronized void stopDebug() {
		debugged = null;
		if (listener != null) {
			listener.refresh();
		}
	}

	private void fire(Device2 device) {
		if (listener != null) {
			listener.onDebugStateChanged(device);
		}
	}
}
