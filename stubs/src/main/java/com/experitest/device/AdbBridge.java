// Stand-in for the device library's device bridge: reports as connected the devices listed in the file
// named by the system property "stub.devices" (none when unset); it talks to no real device.
package com.experitest.device;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdbBridge {
	public static final String DEVICES_PROPERTY = "stub.devices";
	// connected hosts -> their bridge object; no real adb bridge runs here
	public static final Map<String, Object> bridges = new ConcurrentHashMap<String, Object>();
	private static final AdbBridge instance = new AdbBridge();
	private List<DeviceGenericInfo> connected;

	public static AdbBridge getInstance() {
		return instance;
	}

	public void connect(String host) {
		getConnected();
	}

	public synchronized void reset() {
		connected = null;
	}

	// Lines "name | serial | type | OS version | model | screen size"; '#' starts a comment.
	public synchronized List<DeviceGenericInfo> getConnected() {
		if (connected == null) {
			connected = new ArrayList<DeviceGenericInfo>();
			String path = System.getProperty(DEVICES_PROPERTY);
			if (path != null && !path.isEmpty()) {
				try {
					for (String line : Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8)) {
						String[] f = line.split("\\|");
						if (line.trim().startsWith("#") || f.length < 6) {
							continue;
						}
						connected.add(new DeviceGenericInfo(f[0].trim(), f[1].trim(), DeviceType.valueOf(f[2].trim()),
								f[3].trim(), f[4].trim(), f[5].trim()));
					}
				} catch (IOException e) {
					throw new IllegalStateException("Cannot read the devices file " + path, e);
				}
			}
		}
		return connected;
	}

	public List<DeviceGenericInfo> getConnected(DeviceType... types) {
		List<DeviceGenericInfo> result = new ArrayList<DeviceGenericInfo>();
		for (DeviceGenericInfo info : getConnected()) {
			if (Arrays.asList(types).contains(info.type)) {
				result.add(info);
			}
		}
		return result;
	}

	public DeviceGenericInfo find(String serial) {
		for (DeviceGenericInfo info : getConnected()) {
			if (info.serialNumber.equals(serial)) {
				return info;
			}
		}
		return null;
	}
}
