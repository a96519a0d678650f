// Stand-in for the cloud server's application record: an application kept by the in-memory cloud server.
package com.experitest.cloudserver.api;

public class CloudServerApplicationInfo {
	private final String name, version, bundleIdentifier, mainActivity, packageName, osType;

	public CloudServerApplicationInfo(String name, String version, String bundleIdentifier, String mainActivity,
			String packageName, String osType) {
		this.name = name;
		this.version = version;
		this.bundleIdentifier = bundleIdentifier;
		this.mainActivity = mainActivity;
		this.packageName = packageName;
		this.osType = osType;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getBundleIdentifier() {
		return bundleIdentifier;
	}

	public String getMainActivity() {
		return mainActivity;
	}

	public String getPackageName() {
		return packageName;
	}

	/** "android", "ios" or "Windows Phone". */
	public String getOsType() {
		return osType;
	}
}
