// Stand-in for the device library's Android device: answers shell commands from its in-memory state; no real device.
package com.experitest.device;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;

import org.apache.commons.io.FileUtils;

import com.android.ddmlib.IDevice;

import talberen.DeviceProfile;

public class AndroidDevice extends Device {
	public static final String NEWLINE = "\n";
	private final IDevice iDevice;

	public AndroidDevice(DeviceProfile profile) {
		super(profile);
		// The ddmlib view of this device, answering from this object's state.
		iDevice = (IDevice) Proxy.newProxyInstance(IDevice.class.getClassLoader(), new Class<?>[] { IDevice.class },
				(proxy, m, args) -> {
					switch (m.getName()) {
					case "getSerialNumber": return profile.getSerialNumber();
					case "getName": return getName();
					case "isOnline": return isOnline();
					case "isOffline": return !isOnline();
					case "isEmulator": return isEmulator();
					case "getState": return isOnline() ? IDevice.DeviceState.ONLINE : IDevice.DeviceState.OFFLINE;
					case "getProperty": return getProperty((String) args[0]);
					case "toString": return getName();
					case "hashCode": return System.identityHashCode(proxy);
					case "equals": return proxy == args[0];
					default: throw new UnsupportedOperationException(m.getName() + " needs a real device");
					}
				});
	}

	// No adb runs here, so there is no timeout to set.
	public static void setTimeout(int t) {
	}

	public static void importApplication() {
	}

	public IDevice getIDevice() {
		return iDevice;
	}

	public double getAndroidVersion() {
		String v = getGenericInfo().getVersion();
		try {
			String[] p = (v == null ? "0" : v).split("\\.");
			return Double.parseDouble(p[0] + (p.length > 1 ? "." + p[1] : ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void connect() {
		if (!isOnline()) {
			throw new IllegalStateException("Device " + getName() + " is not connected");
		}
	}

	public void ensureConnected() {
		connect();
	}

	// Answers the shell commands whose output the project reads, in their usual shape.
	public synchronized String runShellCommand(String cmd, int timeout) {
		connect();
		log("shell " + cmd);
		StringBuilder out = new StringBuilder();
		if (cmd.trim().equals("pm list packages -f")) {
			for (String pkg : installed.keySet()) {
				out.append("package:/data/app/").append(pkg).append("-1.apk=").append(pkg).append(NEWLINE);
			}
		} else if (cmd.trim().equals("pm list packages")) {
			for (String pkg : installed.keySet()) {
				out.append("package:").append(pkg).append(NEWLINE);
			}
		} else if (cmd.trim().startsWith("dumpsys activity activities")) {
			for (String pkg : running) {
				String activity = installed.get(pkg);
				out.append("    realActivity=").append(pkg).append('/').append(activity == null ? "" : activity).append(NEWLINE);
			}
		}
		return out.toString();
	}

	public String executeShell(String cmd, int timeout) {
		return runShellCommand(cmd, timeout);
	}

	// Only "pull" is served: it writes the file it names (a blank file; no device content here).
	public void runAdb(int timeout, Object progress, String[] args) {
		connect();
		log("adb " + String.join(" ", args));
		if (args.length < 3 || !args[0].equals("pull")) {
			throw new UnsupportedOperationException("adb " + args[0] + " needs a real device");
		}
		File target = new File(args[2]);
		if (target.isDirectory()) {
			target = new File(target, new File(args[1]).getName());
		}
		try {
			FileUtils.touch(target);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot write " + target, e);
		}
	}

	public void playEvents(String script, String dir) {
		connect();
		log("play events in " + dir);
	}

	// Nothing is typed on a stand-in device: waits until the recorder is stopped.
	public void recordEvents(EventRecorder recorder) {
		while (!recorder.stopped) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
