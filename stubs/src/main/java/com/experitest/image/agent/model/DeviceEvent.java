// Stand-in for a cloud device event: the device and its status at the time.
package com.experitest.image.agent.model;

public class DeviceEvent {
	public final AgentDevice device;
	public final String status;

	public DeviceEvent(AgentDevice device) {
		this.device = device;
		this.status = device.getDeviceStatus();
	}
}
