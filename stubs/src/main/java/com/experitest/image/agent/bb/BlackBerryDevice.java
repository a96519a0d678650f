// Stand-in for the agent's BlackBerry device: a device library stand-in device with its password.
package com.experitest.image.agent.bb;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import com.experitest.device.AdbBridge;
import com.experitest.device.Device;
import com.experitest.device.DeviceGenericInfo;
import com.experitest.device.DeviceType;
import com.experitest.image.agent.InternalException;

import talberen.DeviceProfile;

public class BlackBerryDevice extends Device {
	public static final String PASSWORD_KEY_PREFIX = "bb.password.";
	final String password;
	/** Set once the device is open, cleared when it closes. */
	public volatile boolean ready;
	public volatile boolean disconnected;

	public BlackBerryDevice(String id, String password) {
		super(new DeviceProfile(id, id, DeviceType.BLACKBERRY));
		this.password = password;
		DeviceGenericInfo info = AdbBridge.getInstance().find(id);
		if (info != null) {
			setGenericInfo(info);
		}
	}

	public void open() {
		super.open();
		disconnected = false;
		ready = true;
	}

	public void close() {
		super.close();
		ready = false;
		disconnected = true;
	}

	/** Takes the application into the applications folder as it is. */
	public static boolean installCod(File cod) {
		try {
			Files.copy(cod.toPath(), new File(getApplicationsDir(), cod.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			throw new InternalException(e, "Cannot take " + cod.getName() + ": " + e.getMessage(), InternalException.OPERATION_FAILURE);
		}
	}
}
