// Stand-in for the listener of the cloud agent's device and connection events.
package com.experitest.image.agent.cloud;

import com.experitest.image.agent.model.DeviceEvent;

public interface CloudAgentListener {
	void onDeviceAdded(String name, DeviceEvent event);

	void onDeviceRemoved(String name, DeviceEvent event);

	void onDeviceChanged(String name, DeviceEvent event);

	void onDeviceStatusChanged(String name, DeviceEvent event);

	void onStatusRefresh();
}
