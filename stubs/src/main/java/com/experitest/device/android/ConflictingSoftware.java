// Stand-in for the device library's list of PC programs that block Android USB connections.
package com.experitest.device.android;

public enum ConflictingSoftware {
	KIES("Samsung\\Kies\\Kies.exe", "Samsung Kies");

	public final String path;
	public final String appName;

	ConflictingSoftware(String path, String appName) {
		this.path = path;
		this.appName = appName;
	}
}
