// Stand-in for a cloud device as the agent sees it: a cloud server device record and the connection it came from.
package com.experitest.image.agent.model;

import com.experitest.cloudserver.api.CloudServerDeviceInfo;
import com.experitest.image.agent.cloud.AgentMode;
import com.experitest.image.agent.cloud.DeviceConnection;

public class AgentDevice {
	/** CLOUD while a cloud server is connected. */
	public static volatile AgentMode mode = AgentMode.CONFIGURABLE;

	public final String name;
	public final String connectionId;
	public final DeviceConnection connection;
	public final CloudServerDeviceInfo deviceInfo;
	/** The device as the local agent knows it; the stand-in agent knows what the server says. */
	public final CloudServerDeviceInfo localInfo;
	public final Integer sortIndex;

	public AgentDevice(String connectionId, DeviceConnection connection, CloudServerDeviceInfo deviceInfo, int sortIndex) {
		this.connectionId = connectionId;
		this.connection = connection;
		this.deviceInfo = deviceInfo;
		this.localInfo = deviceInfo;
		this.name = deviceInfo.getName();
		this.sortIndex = sortIndex;
	}

	/** "reserved" or "unreserved" followed by the status, e.g. "unreserved online". */
	public String getDeviceStatus() {
		return (deviceInfo.getOwnerUsername() == null ? "unreserved " : "reserved ") + deviceInfo.getStatus();
	}

	/** "ANDROID", "IOS" or "WP8". */
	public String getDeviceType() {
		return deviceInfo.getDeviceType().name();
	}

	/** Held by the user of this device's connection. */
	public boolean isGrabbed() {
		return connection.userName != null && connection.userName.equals(deviceInfo.getOwnerUsername());
	}

	public String toString() {
		return name + " (" + deviceInfo.getSerialNumber() + ")";
	}
}
