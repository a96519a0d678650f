// Stand-in for the device library's imported iOS provisioning profile: the profile and certificate files in one slot folder.
package com.experitest.device.ios.profile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import com.experitest.device.ios.provision.ProvisionProfile;

public class ProvisioningProfile {
	public final File profileFile;
	public File certificateFile;
	public final String name;
	public final Date expirationDate;
	public final String profileType;
	public final String bundleId;
	private final ProvisionProfile content;

	public ProvisioningProfile(File profileFile) throws IOException {
		this.profileFile = profileFile;
		try (InputStream in = new FileInputStream(profileFile)) {
			content = new ProvisionProfile(profileFile.getName(), in);
		}
		name = content.name;
		expirationDate = content.expirationDate;
		profileType = content.devices.isEmpty() ? "Distribution" : "Development";
		String id = content.identifier == null ? "*" : content.identifier;
		// the application identifier without its team prefix
		bundleId = content.teamId != null && id.startsWith(content.teamId + ".") ? id.substring(content.teamId.length() + 1) : id;
	}

	public boolean containsDevice(String serial) {
		return content.containsDevice(serial);
	}

	// The number of the folder the profile is kept in.
	public int getSlot() {
		try {
			return Integer.parseInt(profileFile.getParentFile().getName());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
