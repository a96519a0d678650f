// Stand-in for the cloud server's device record: a stand-in device with its status and current owner.
package com.experitest.cloudserver.api;

public class CloudServerDeviceInfo {
	public enum OsType {
		ANDROID, IOS, WP8
	}

	private final String deviceId, name, osVersion, deviceModel, manufacturer;
	private final OsType deviceType;
	private final String agentHost, agentLocation;
	String status = "online";
	String ownerUsername, ownerHost;

	public CloudServerDeviceInfo(String deviceId, String name, OsType deviceType, String osVersion, String deviceModel,
			String manufacturer, String agentHost) {
		this.deviceId = deviceId;
		this.name = name;
		this.deviceType = deviceType;
		this.osVersion = osVersion;
		this.deviceModel = deviceModel;
		this.manufacturer = manufacturer;
		this.agentHost = agentHost;
		// A fixed value in this stub, whereas a real cloud server reports the location of the
		// device's own agent.
		this.agentLocation = "stand-in";
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getSerialNumber() {
		return deviceId;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return name + " (" + deviceModel + ")";
	}

	/** Stand-in devices are all of the default category. */
	public String getDeviceCategory() {
		return "DEFAULT";
	}

	public OsType getDeviceType() {
		return deviceType;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public String getAgentHost() {
		return agentHost;
	}

	public String getAgentLocation() {
		return agentLocation;
	}

	/** "online", "offline", "unauthorized" or "error". */
	public String getStatus() {
		return status;
	}

	public String getOwnerUsername() {
		return ownerUsername;
	}

	public String getOwnerHost() {
		return ownerHost;
	}
}
