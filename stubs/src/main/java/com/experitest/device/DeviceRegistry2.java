// Stand-in for the device library's registry of cloud device listeners; no network virtualisation server here.
package com.experitest.device;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.experitest.image.agent.model.AgentDevice;

public class DeviceRegistry2 {
	private static final DeviceRegistry2 instance = new DeviceRegistry2();
	private final List<DeviceListener> listeners = new CopyOnWriteArrayList<DeviceListener>();

	public static DeviceRegistry2 getInstance() {
		return instance;
	}

	public void addListener(DeviceListener listener) {
		listeners.add(listener);
	}

	public void removeListener(DeviceListener listener) {
		listeners.remove(listener);
	}

	public String getNetworkInfo(AgentDevice device, Object progress) {
		return "Network information is not available: no network virtualization server.";
	}
}
