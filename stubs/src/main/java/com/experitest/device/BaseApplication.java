// Stand-in for the device library's application: its files and the description read from its .properties file.
package com.experitest.device;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public abstract class BaseApplication implements AppInfo, DeviceAppInfo {
	public File file;
	public File extraFile;
	public File propertiesFile;
	public String originalName;
	public DeviceType deviceType;
	public String appName;
	public String displayName;
	public String packageName;
	public String mainActivity;
	public String bundleIdentifier;
	public String storedBundleId;
	public String versionName;
	public int version;
	public boolean primary;
	public boolean instrumented;

	// Writes an application's description in the form loadProperties reads.
	public static void writeProperties(File target, DeviceType type, String name, String packageName, String mainActivity,
			String bundleIdentifier, String versionName, String originalName, boolean instrumented) throws IOException {
		Properties p = new Properties();
		p.setProperty("deviceType", type.name());
		p.setProperty("name", name);
		set(p, "packageName", packageName);
		set(p, "mainActivity", mainActivity);
		set(p, "bundleIdentifier", bundleIdentifier);
		set(p, "versionName", versionName);
		set(p, "originalName", originalName);
		p.setProperty("instrumented", String.valueOf(instrumented));
		try (OutputStream out = new FileOutputStream(target)) {
			p.store(out, null);
		}
	}

	private static void set(Properties p, String key, String value) {
		if (value != null) {
			p.setProperty(key, value);
		}
	}

	public boolean loadProperties() {
		if (propertiesFile == null || !propertiesFile.isFile()) {
			return false;
		}
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(propertiesFile)) {
			p.load(in);
		} catch (IOException e) {
			return false;
		}
		try {
			deviceType = DeviceType.valueOf(p.getProperty("deviceType", "OTHER"));
		} catch (IllegalArgumentException e) {
			deviceType = DeviceType.OTHER;
		}
		appName = p.getProperty("name");
		displayName = p.getProperty("displayName", appName);
		packageName = p.getProperty("packageName");
		mainActivity = p.getProperty("mainActivity");
		bundleIdentifier = p.getProperty("bundleIdentifier");
		versionName = p.getProperty("versionName");
		version = Integer.parseInt(p.getProperty("version", "0"));
		originalName = p.getProperty("originalName");
		primary = Boolean.parseBoolean(p.getProperty("primary"));
		instrumented = Boolean.parseBoolean(p.getProperty("instrumented"));
		return appName != null;
	}

	@Override
	public DeviceType getDeviceType() {
		return deviceType;
	}

	@Override
	public String getName() {
		return appName;
	}

	public void setName(String name) {
		this.appName = name;
	}

	public String getAppId() {
		return bundleIdentifier != null ? bundleIdentifier : appName;
	}

	public String getBundleIdentifier() {
		return bundleIdentifier;
	}

	public void setBundleIdentifier(String bundleIdentifier) {
		this.bundleIdentifier = bundleIdentifier;
	}

	public String getPackageName() {
		return packageName != null ? packageName : bundleIdentifier;
	}

	public String getVersionName() {
		return versionName;
	}

	public File getFile() {
		return file;
	}

	public String getOriginalName() {
		return originalName;
	}

	public String getIconState() {
		return instrumented ? "instrumented" : "plain";
	}
}
