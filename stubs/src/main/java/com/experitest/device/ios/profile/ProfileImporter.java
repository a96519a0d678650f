// Stand-in for the device library's iOS profile importer: hands the files to the profile manager.
package com.experitest.device.ios.profile;

import java.io.File;

public class ProfileImporter {
	public static void importProfile(File provisionFile, File certificateFile, String password) {
		ProfileManager.getInstance().importProfile(provisionFile, certificateFile, password);
	}
}
