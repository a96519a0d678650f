// Stand-in for the device library's device description: name, serial, type, OS version, model, screen size.
package com.experitest.device;

public class DeviceGenericInfo {
	public final String name;
	public final String serialNumber;
	public final DeviceType type;
	public final String version;
	public final String model;
	public final String screenSize;
	public String host;

	public DeviceGenericInfo(String name, String serialNumber, DeviceType type, String version, String model, String screenSize) {
		this.name = name;
		this.serialNumber = serialNumber;
		this.type = type;
		this.version = version;
		this.model = model;
		this.screenSize = screenSize;
	}

	public String getName() {
		return name;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public String getHost() {
		return host;
	}

	public String getVersion() {
		return version;
	}

	public String getModel() {
		return model;
	}

	public String getManufacture() {
		return model == null || model.isEmpty() ? "" : model.split(" ")[0];
	}

	public String getScreenSize() {
		return screenSize;
	}

	public String getOs() {
		switch (type) {
		case IPHONE: case IPAD: case IPHONE_APP:
			return "iOS";
		case WINDOWS_PHONE:
			return "Windows Phone";
		case BLACKBERRY:
			return "BlackBerry";
		default:
			return type.name().startsWith("ANDROID") ? "Android" : type.name();
		}
	}

	@Override
	public String toString() {
		return name + " (" + serialNumber + ", " + getOs() + " " + version + ", " + model + ", " + screenSize + ")";
	}
}
