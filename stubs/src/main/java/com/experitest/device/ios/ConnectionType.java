// Stand-in for the device library's iOS device type, shown by its display name.
package com.experitest.device.ios;

public enum ConnectionType {
	IPHONE("iPhone"), IPAD("iPad");

	private final String displayName;

	ConnectionType(String displayName) {
		this.displayName = displayName;
	}

	public static ConnectionType fromString(String s) {
		for (ConnectionType t : values()) {
			if (t.name().equalsIgnoreCase(s) || t.displayName.equalsIgnoreCase(s)) {
				return t;
			}
		}
		return null;
	}

	public static ConnectionType fromDisplayName(String s) {
		return fromString(s);
	}

	public static String toDisplayName(ConnectionType t) {
		return t == null ? null : t.displayName;
	}

	@Override
	public String toString() {
		return displayName;
	}
}
