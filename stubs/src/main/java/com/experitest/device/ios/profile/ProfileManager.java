// Stand-in for the device library's iOS profile manager: lists the profiles kept in numbered folders under
// the device data folder's "profiles" folder, each with its signing certificate.
package com.experitest.device.ios.profile;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.io.FileUtils;

import com.experitest.device.Device2;

public class ProfileManager {
	private static ProfileManager instance;
	public final List<ProvisioningProfile> profiles = new CopyOnWriteArrayList<ProvisioningProfile>();

	public static synchronized ProfileManager getInstance() {
		if (instance == null) {
			instance = new ProfileManager();
			instance.load();
		}
		return instance;
	}

	static File getFolder() {
		return new File(Device2.getDataDirectory(), "profiles");
	}

	private void load() {
		File[] slots = getFolder().listFiles(File::isDirectory);
		if (slots == null) {
			return;
		}
		for (File slot : slots) {
			File[] files = slot.listFiles();
			ProvisioningProfile profile = null;
			File certificate = null;
			for (File f : files == null ? new File[0] : files) {
				try {
					if (f.getName().endsWith(".mobileprovision")) {
						profile = new ProvisioningProfile(f);
					} else {
						certificate = f;
					}
				} catch (IOException | RuntimeException e) {
					// not a readable profile: the slot is left out
				}
			}
			if (profile != null) {
				profile.certificateFile = certificate;
				profiles.add(profile);
			}
		}
	}

	public ProvisioningProfile getProfile(int index) {
		return profiles.get(index);
	}

	public boolean isImported(File provisionFile) {
		for (ProvisioningProfile p : profiles) {
			if (p.profileFile.getName().equals(provisionFile.getName())) {
				return true;
			}
		}
		return false;
	}

	// Copies the profile and its certificate into the next free slot folder.
	public synchronized ProvisioningProfile importProfile(File provisionFile, File certificateFile, String password) {
		int slot = 1;
		while (new File(getFolder(), String.valueOf(slot)).exists()) {
			slot++;
		}
		File dir = new File(getFolder(), String.valueOf(slot));
		try {
			FileUtils.copyFileToDirectory(provisionFile, dir);
			FileUtils.copyFileToDirectory(certificateFile, dir);
			ProvisioningProfile profile = new ProvisioningProfile(new File(dir, provisionFile.getName()));
			profile.certificateFile = new File(dir, certificateFile.getName());
			profiles.add(profile);
			return profile;
		} catch (IOException e) {
			FileUtils.deleteQuietly(dir);
			throw new IllegalStateException("Cannot import the profile " + provisionFile, e);
		}
	}
}
