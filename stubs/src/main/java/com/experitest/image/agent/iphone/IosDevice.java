// Stand-in for the agent's iOS device: the application-reached iOS stand-in device, as its callers take it; deploying to it is not available.
package com.experitest.image.agent.iphone;

import java.io.File;

import com.experitest.image.agent.InternalException;
import com.experitest.image.agent.appiphone.AppIphoneDevice;

import talberen.DeviceProfile;

public class IosDevice extends AppIphoneDevice {
	/** The signing account user for deploying. */
	public String user;
	/** The signing account password for deploying. */
	public String password;

	public IosDevice(DeviceProfile profile) {
		super(profile);
	}

	public String[] getDeployParameters() {
		return new String[] { user, password };
	}

	public void deploy(Object progress, String[] parameters) {
		throw new InternalException(null, "Deploying to an iOS device is not available", InternalException.OPERATION_FAILURE);
	}

	/** The first *.app folder in the folder or below it, or null. */
	public static File findAppBundle(File folder) {
		File[] files = folder.listFiles();
		if (files == null) {
			return null;
		}
		for (File file : files) {
			if (file.isDirectory() && file.getName().endsWith(".app")) {
				return file;
			}
		}
		for (File file : files) {
			File found = file.isDirectory() ? findAppBundle(file) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
