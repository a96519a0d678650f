// Stand-in for the device library's agent-driven device (iOS and the like): keeps its state in memory; no real device.
package com.experitest.device;

import java.io.File;

import talberen.DeviceProfile;

public class Device extends Device2 {
	public static final String AGENT_ID = "LaunchAgent";
	private static String lastSerialNumber = "";
	private boolean nonInstrumented;
	private boolean readOnly;
	private boolean recording;

	public Device(DeviceProfile profile) {
		super(profile);
		if (profile.serialNumber != null) {
			lastSerialNumber = profile.serialNumber;
		}
	}

	public static String getLastSerialNumber() {
		return lastSerialNumber;
	}

	// Bundled applications come with a real installation; there are none here.
	public static void importApplication() {
	}

	public static void prepareNonInstrumented(String serial) {
	}

	public int getMajorVersion() {
		String v = getGenericInfo().getVersion();
		try {
			return v == null ? 0 : Integer.parseInt(v.split("\\.")[0].trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public int getOsMajorVersion() {
		return getMajorVersion();
	}

	// Installs an application file; it is known on the device by the file's base name.
	public void install(String path, boolean silent) {
		File f = new File(path);
		if (!f.isFile()) {
			throw new IllegalArgumentException("No application file " + path);
		}
		String name = f.getName();
		installApplication(name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name, silent);
	}

	public void uninstall(String id, boolean silent) {
		uninstallApplication(id, silent);
	}

	public boolean isInstalled(String id) {
		return installed.containsKey(id);
	}

	public boolean isDeployable() {
		return !isRemote();
	}

	public boolean supportsNonInstrumented() {
		return true;
	}

	public boolean supportsNonInstrumentedNative() {
		return nonInstrumented;
	}

	public boolean isNonInstrumented() {
		return nonInstrumented;
	}

	public void setNonInstrumented(boolean nonInstrumented) {
		this.nonInstrumented = nonInstrumented;
	}

	public boolean supportsBrowser() {
		return isInstalled("Browser");
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public void setRecording(boolean recording) {
		this.recording = recording;
		log(recording ? "recording on" : "recording off");
	}
}
